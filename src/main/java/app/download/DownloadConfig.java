/*
 * Stores and reads download settings through PreferenceUtils; every preference key is a slice of
 * the ENCODED table that decode turns back into text. create initializes PreferenceUtils with a
 * context and returns a fresh instance. Its setters write one value each and return the same
 * instance, so calls can be chained. The static getters read values back with built-in defaults.
 * All state lives in the preference store, not in instances.
 */
package app.download;

import android.content.Context;
import android.os.Environment;

import app.playlist.PreferenceUtils;

import java.io.File;

public class DownloadConfig {
	/**
	 * Must stay declared above the keyFirst to keyFifth fields. Static fields initialize in
	 * textual order, and those fields call decode on this array while the class initializes.
	 */
	private static short[] ENCODED = {3438, 3451, 3453, 3429, 3449, 3445, 3444, 3444, 3429, 3438, 3443, 3447, 3455, 3445,
			3439, 3438, 3429, 3447, 3337, 3439, 3330, 6339, 6358, 6352, 6344, 6341, 6354, 6358, 6355, 6344, 6339, 6366,
			6362, 6354, 6360, 6338, 6339, 6344, 6362, 6308, 6338, 6319, 8150, 8104, 8174, 8099, 8159, 8180, 8172, 8181,
			8183, 8180, 8186, 8191, 8190, 8169, 3735, 3714, 3716, 3740, 3728, 3714, 3733, 3718, 3740, 3719, 3722, 3729,
			3740, 3726, 3824, 3734, 3835, 6828, 6841, 6847, 6823, 6828, 6832, 6826, 6845, 6841, 6844, 6823, 6843, 6839,
			6829, 6838, 6828, 6823, 6837, 6859, 6829, 6848, 5705, 5724, 5722, 5698, 5721, 5720, 5727, 5704, 5722, 5698,
			5712, 5678, 5704, 5669, 121, 108, 106, 114, 110, 98, 99, 99, 114, 121, 100, 96, 104, 98, 120, 121, 114, 96,
			30, 120, 21, 2162, 2151, 2145, 2169, 2165, 2151, 2160, 2147, 2169, 2146, 2159, 2164, 2169, 2155, 2069, 2163,
			2078, 7705, 7692, 7690, 7698, 7689, 7688, 7695, 7704, 7690, 7698, 7680, 7806, 7704, 7797, 5098, 5119, 5113,
			5089, 5100, 5115, 5119, 5114, 5089, 5098, 5111, 5107, 5115, 5105, 5099, 5098, 5089, 5107, 5005, 5099, 4998,
			5042, 5031, 5025, 5049, 5042, 5038, 5044, 5027, 5031, 5026, 5049, 5029, 5033, 5043, 5032, 5042, 5049, 5035,
			5077, 5043, 5086, 59, 46, 40, 48, 60, 46, 57, 42, 48, 43, 38, 61, 48, 34, 92, 58, 87, 7438, 7451, 7453,
			7429, 7438, 7442, 7432, 7455, 7451, 7454, 7429, 7449, 7445, 7439, 7444, 7438, 7429, 7447, 7529, 7439, 7522,
			1867, 1886, 1880, 1856, 1884, 1872, 1873, 1873, 1856, 1867, 1878, 1874, 1882, 1872, 1866, 1867, 1856, 1874,
			1836, 1866, 1831, 1288, 1309, 1307, 1283, 1294, 1305, 1309, 1304, 1283, 1288, 1301, 1297, 1305, 1299, 1289,
			1288, 1283, 1297, 1391, 1289, 1380, 1309, 1288, 1294, 1302, 1293, 1292, 1291, 1308, 1294, 1302, 1284, 1402,
			1308, 1393};

	public static DownloadConfig create(Context context) {
		PreferenceUtils.init(context);
		return new DownloadConfig();
	}

	public static boolean isEnabled() {
		return PreferenceUtils.getBoolean(decode(94, 108, 5661), false);
	}

	public DownloadConfig setEnabled(boolean enable) {
		PreferenceUtils.putBoolean(decode(146, 160, 7757), enable);
		return this;
	}

	public DownloadConfig setRetryCount(int count) {
		PreferenceUtils.putInt(decode(73, 94, 6904), count);
		return this;
	}

	public DownloadConfig setTimeout(int timeout) {
		PreferenceUtils.putInt(decode(21, 42, 6295), timeout);
		return this;
	}
	/**
	 * Stores the folder under its own decoded key; getDefaultPath reads a key built from a
	 * different slice of the table.
	 */
	public DownloadConfig setFolder(String pathname) {
		PreferenceUtils.putString(decode(129, 146, 2086), pathname);
		return this;
	}
	/**
	 * The fallback is the external storage path, then a file separator, then a 14-character
	 * decoded name; a stored preference, when present, replaces the whole result.
	 */
	public static String getDefaultPath() {
		String defaultPath = Environment.getExternalStorageDirectory()
				.getPath() + File.separator + decode(42, 56, 8091);
		return PreferenceUtils.getString(decode(56, 73, 3779), defaultPath);
	}

	public DownloadConfig setThreadCount(int threadCount) {
		// Clamps the count to the range 1 to 5 before storing it: 8 becomes 5, 0 and -3 become 1,
		// and 3 is kept.
		threadCount = threadCount > 5 ? 5 : threadCount;
		threadCount = threadCount <= 0 ? 1 : threadCount;
		PreferenceUtils.putInt(decode(181, 202, 5094), threadCount);
		return this;
	}

	/**
	 * These keys are decoded once, when the class initializes, so each string is fixed for the
	 * process; the other keys are rebuilt by decode on every call.
	 */
	public static String keyFirst = decode(202, 219, 111);
	public static String keySecond = decode(219, 240, 7514);
	public static String keyThird = decode(240, 261, 1823);
	public static String keyFourth = decode(261, 282, 1372);
	public static String keyFifth = decode(282, 296, 1353);

	public static int getConnectTimeout() {
		// Returns 10000 when nothing is stored.
		return PreferenceUtils.getInt(decode(0, 21, 3386), 10000);
	}

	public static int getTimeout() {
		// Reads the same key that setTimeout writes; the default 30 * 60 * 1000 evaluates to
		// 1800000.
		return PreferenceUtils.getInt(decode(21, 42, 6295), 30 * 60 * 1000);
	}

	public static int getRetryCount() {
		// Shares its key with setRetryCount and falls back to 3.
		return PreferenceUtils.getInt(decode(73, 94, 6904), 3);
	}

	// 按异或解码字符串表中的片段
	private static String decode(int start, int end, int key) {
		// Takes end - start entries beginning at start and XORs each with key, so decode(21, 42,
		// 6295) yields a 21-character string; an end below start makes the array allocation throw.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char) (ENCODED[start + i] ^ key);
		}
		return new String(chars);
	}
}
