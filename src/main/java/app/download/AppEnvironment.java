/*
 * Keeps the application Context in a static field and, in initialize, passes it to DownloadConfig
 * along with a folder under external storage, and enables that configuration. The folder name and
 * a second name, cacheName, are decoded from a table of shorts when the class loads.
 */
package app.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppEnvironment {
	public static Context appContext;
	public static Context getAppContext() {
		return appContext;
	}

	public static void initialize(final Context context) {
		appContext = context;
		DownloadConfig.create(context)
			.setFolder(storageDir)
			.setEnabled(true);
	}
	
	// must be initialized before the strings below are decoded
	private static short[] encodedChars = new short[]{6271, 6145, 6215, 6154, 6262, 6237, 6213, 6236, 6238, 6237, 6227, 6230, 6231, 6208, 1223, 1221, 1234, 1225, 1224, 1273, 1236, 1219, 1216, 1236, 1219, 1237, 1230};

	public static String cacheName = decodeString(14, 27, 1190);
	/**
	 * Computed once, when the class loads, so initialize always passes the folder that was built
	 * at that point.
	 */
	public static String storageDir = Environment.getExternalStorageDirectory().getPath() + File.separator + decodeString(0, 14, 6194);

	/**
	 * Each character is the short at encodedChars[start + i] XORed with val, for i from 0 up to
	 * end - start; end must not exceed the array length.
	 */
	private static String decodeString(int start, int end, int val) {
		char[] charArr = new char[end - start];
		for(int i = 0; i < end - start; i++) {
			charArr[i] = (char) (encodedChars[start + i] ^ val);
		}

		return new String(charArr);
	}
}
