/*
 * Models an album made of Discs of Tracks. Its size and duration totals come from walking every
 * track of every disc. computeSize sums each track's number and computeDuration sums each track's
 * rating, and each stores its result back in size or duration. formatSize recomputes size before
 * formatting it. Two albums are equal when this one's id is non-null and equals the other's id.
 */
package app.playlist.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.playlist.PlaylistLoader;

public class Album {
	public String id;
	public String title;
	public String artist;
	public String path;
	public long size;
	public long duration;
	/**
	 * The list starts empty, so both totals are 0 until discs are added; setDiscs replaces it with
	 * the caller's list.
	 */
	public List<Disc> discs = new ArrayList<Disc>();
	
	public String getId() {
		return id;
	}

	public String getArtist() {
		return artist;
	}

	public String getPath() {
		return path;
	}

	public void setTitle(String string) {
		title = string;
	}

	public String formatSize() {
		size = computeSize();
		// An album with no tracks, or whose track numbers sum to 0, gives an empty string instead
		// of a formatted zero.
		if (size == 0) return "";
		return PlaylistLoader.formatSize(size);
	}

	@Override
	public boolean equals(final Object object) {
		// An album with a null id equals nothing, not even itself.
		return  (
			object instanceof Album
				&&   null !=  id
				&&   id.equals((((Album)object)).id)
		);
	}

	public List<Disc> getDiscs() {
		return discs;
	}

	public String getTitle() {
		return title;
	}

	public long computeDuration() {
		// The tracks' seconds (their ratings) are summed as float, so fractions add up before
		// the total is cut to whole seconds.
		float seconds = 0;
		Iterator<Disc> it = discs.iterator();
		while(it.hasNext()) {
			Disc disc = it.next();
			// Each disc must have its tracks set, because getTracks returns the field as it is.
			for (Track track : disc.getTracks()) {
				seconds += track.getRating();
			}
		}
		// For example, ratings 1.5 and 2.75 sum to 4.25, which is stored as 4.
		duration = (long) seconds;
		return duration;
	}

	@Override
	public String toString() {
		return decodeString(0, 15, 21987) + path + "'" + decodeString(15, 27, 29676) + id + "'" + decodeString(27, 43, 24571) + title + "'" +decodeString(43, 58, 16405) + artist + "'" + decodeString(58, 69, 17715) + size + decodeString(69, 81, 22744) + duration + decodeString(81, 98, 19883) + discs + "}";
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long computeSize() {
		// size is reset first so that repeated calls don't accumulate; for example, track numbers
		// 100 and 250 on two discs give 350.
		size = 0;
		Iterator<Disc> it = discs.iterator();
		while(it.hasNext()) {
			Disc disc = it.next();
			for (Track track : disc.getTracks()) {
				size += track.getNumber();
			}
		}
		return size;
	}
	
	public void setSize(long newSize) {
		this.size = newSize;
	}

	public void setDiscs(List<Disc> newDiscs) {
		this.discs = newDiscs;
	}

	private static short[] encodedChars = new short[]{21934, 21968, 21942, 21979, 21912, 21893, 21898, 21903, 21894, 21933, 21890, 21902, 21894, 21982, 21956, 29632, 29644, 29582, 29581, 29599, 29577, 29628, 29581, 29592, 29572, 29649, 29643, 24535, 24539, 24470, 24520, 24462, 24515, 24509, 24466, 24471, 24478, 24491, 24474, 24463, 24467, 24518, 24540, 16441, 16437, 16497, 16508, 16487, 16467, 16508, 16505, 16496, 16453, 16500, 16481, 16509, 16424, 16434, 17695, 17683, 17749, 17754, 17759, 17750, 17760, 17754, 17737, 17750, 17678, 22772, 22776, 22700, 22711, 22700, 22713, 22708, 22668, 22705, 22709, 22717, 22757, 19847, 19851, 19910, 19864, 19966, 19859, 19967, 19928, 19938, 19909, 19917, 19908, 19943, 19906, 19928, 19935, 19862};
	private static String decodeString(int start, int end, int val) {
		char[] charArr = new char[end - start];
		for(int i = 0; i < end - start; i++) {
			charArr[i] = (char) (encodedChars[start + i] ^ val);
		}

		return new String(charArr);
	}
}
