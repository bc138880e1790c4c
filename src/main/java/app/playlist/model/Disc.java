/*
 * Holds one disc of an Album: its id, path, title, artist and the list of Tracks that Album walks
 * when it computes its size and duration.
 */
package app.playlist.model;

import java.util.List;

public class Disc {
	public String id;
	public String title;
	public String artist;
	public String path;
	public List<Track> tracks;

	/**
	 * Stores the caller's list itself. tracks stays null until this is called, and Album iterates
	 * getTracks directly, so it needs this to be set first.
	 */
	public void setTracks(List<Track> newTracks) {
		this.tracks = newTracks;
	}

	public String getTitle() {
		return title;
	}

	public String getId() {
		return id;
	}

	public void setPath(String _path) {
		this.path = _path;
	}

	public String getPath() {
		return path;
	}

	@Override
	public String toString() {
		// Joins decoded labels with each field; null fields print as "null", and the tracks list
		// prints through each Track's toString.
		return decodeString(0, 21, 22454) + id + "'" + decodeString(21, 31, 16708) + path + "'" + decodeString(31, 41, 21406) + title + "'" + decodeString(41, 47, 29053) + artist + "'" + decodeString(47, 60, 22597) + tracks + "}";
	}

	public String getArtist() {
		return artist;
	}

	public void setTitle(String _title) {
		this.title = _title;
	}

	public void setId(String _id) {
		this.id = _id;
	}

	public List<Track> getTracks() {
		return tracks;
	}

	public void setArtist(String _artist) {
		this.artist = _artist;
	}

	/**
	 * The decoded labels used by toString are sliced from this table.
	 */
	private static short[] encodedChars = new short[]{22523, 22405, 22499, 22414, 22498, 22469, 22527, 22488, 22480, 22489, 22477, 22493, 22483, 22479, 22496, 22487, 22490, 22467, 22483, 22411, 22417, 16744, 16740, 16681, 16673, 16688, 16684, 16683, 16672, 16761, 16739, 21426, 21438, 21493, 21499, 21479, 21451, 21484, 21495, 21411, 21433, 29009, 29021, 28980, 28971, 28992, 29018, 22633, 22629, 22568, 22646, 22544, 22653, 22545, 22582, 22537, 22572, 22582, 22577, 22648};
	private static String decodeString(int start, int end, int val) {
		char[] charArr = new char[end - start];
		for(int i = 0; i < end - start; i++) {
			charArr[i] = (char) (encodedChars[start + i] ^ val);
		}

		return new String(charArr);
	}
}
