/*
 * Holds the state of one album download: its key, name, url, byte length, progress, status, album
 * and the callback to notify. Equality rests only on key, so two infos are equal when this one's
 * key is non-null and equals the other's key.
 */
package app.playlist.model;

import app.download.DownloadCallback;
import app.playlist.PlaylistLoader;

public class DownloadInfo {
	public Album album;
	public int status = 0;
	public long length;
	public String name, key;
	public float progress;
	public String url;
	public DownloadCallback callback;
	
	public void setCallback(DownloadCallback callback) {
		this.callback = callback;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return  url;
	}

	public Album getAlbum() {
		return  album;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(final Object object) {
		return  (
			object instanceof DownloadInfo
				&&   null !=  key
				&&   key.equals((((DownloadInfo)object).getKey()))
		);
	}

	public DownloadCallback getCallback() {
		return callback;
	}

	public float getProgress() {
		return progress;
	}

	public long getLength() {
		return length;
	}

	public int getStatus() {
		return status;
	}

	public String getKey() {
		return key;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Delegates to Album.formatSize, which recomputes the album size from its tracks on every
	 * call.
	 */
	public String albumSizeText() {
		if (album == null) return "";
		return album.formatSize();
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	
	public DownloadInfo(String _key) {
		this.key = _key;
	}

	public String formatLength() {
		// A length of 0 gives an empty string; any other length is formatted and followed by a
		// two-character suffix decoded from the table.
		if (length == 0) return "";
		return PlaylistLoader.formatSize(length) + decodeString(0, 2, 5618);
	}

	public void setProgress(float _progress) {
		progress = _progress;
	}

	public void setStatus(int _status) {
		status = _status;
	}

	public void setLength(long _length) {
		length = _length;
	}

	public void setAlbum(Album _album) {
		this.album = _album;
	}

	/**
	 * The key stays null here until setKey is called, and until then this info equals no other
	 * object.
	 */
	public DownloadInfo() {
	}

	private static short[] encodedChars = new short[]{5597, 5505};
	private static String decodeString(int start, int end, int val) {
		char[] charArr = new char[end - start];
		for(int i = 0; i < end - start; i++) {
			charArr[i] = (char) (encodedChars[start + i] ^ val);
		}

		return new String(charArr);
	}
}
