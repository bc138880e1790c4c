/*
 * Builds Android intents that hand a file or a URL to another installed app, and picks the target
 * activity from whichever candidate package getAppInfo finds. getAppInfo checks a fixed list of
 * package names in order, respects a disable flag kept in private SharedPreferences, and returns
 * an AppInfo holding a kind code and version. openUrlWithWebView, isAppInstalled and the two
 * version checks all branch on that result. The URL entry points end in openUrlWithWebView, which
 * returns numeric status codes, while openFileWithIntent and openUrl return booleans. Every
 * action, extra key, package and class name is stored as encoded shorts and rebuilt by
 * decodeString on each call.
 */
package com.tencent.smtt.sdk.launch;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Every member is static, and the class keeps no mutable state between calls, so each call
 * re-reads package and preference data.
 */
public class IntentLauncher {
	// 打开文件
	public static boolean openFileWithIntent(Context context, String fileFullPath, int fileOpenMode, String mimeType, HashMap<String, String> argsmap,
			Bundle extras) {
		// Any exception in the block, including one thrown by startActivity, is caught below and
		// reported as false rather than rethrown.
		try {
			Intent newintent = new Intent(decodeString(618, 659, 9141));
			if (argsmap != null) {
				Set<String> set = argsmap.keySet();
				if (set != null) {
					// Each non-empty value in argsmap is copied as a string extra, and null or
					// empty values are skipped; a later putExtra with the same key replaces the
					// copied value.
					for (Iterator<String> iterator = set.iterator(); iterator.hasNext();) {
						String key = iterator.next();
						String value = argsmap.get(key);
						if (!TextUtils.isEmpty(value)) {
							newintent.putExtra(key, value);
						}
					}
				}
			}

			new File(fileFullPath);

			newintent.putExtra(decodeString(659, 676, 9232), 3);
			// fileOpenMode chooses which of two extra keys carries the path. Mode 0 and mode 1
			// each set their own key, and any other value sends the mode but no path extra.
			newintent.putExtra(decodeString(676, 695, 6812), fileOpenMode);
			if (fileOpenMode == 0) {
				newintent.putExtra(decodeString(695, 714, 3214), fileFullPath);
			} else if (fileOpenMode == 1) {
				newintent.putExtra(decodeString(714, 732, 2982), fileFullPath);
			}

			newintent.putExtra(decodeString(732, 753, 9654), mimeType);

			// FLAG_GRANT_READ_URI_PERMISSION lets the receiver read the content Uri. It is added only
			// when both the app target and the device are at API 24 or higher.
			if ((context != null) && (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)) {
				newintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			}

			Uri data = null;

			// When getFileUri returns null the method stops and returns false, so nothing is
			// launched.
			data = getFileUri(context, fileFullPath); // 通过FileProvider创建Uri
			if (null == data) {
				return false;
			}

			// The intent type is a four-character decoded prefix followed by mimeType exactly as
			// passed, while the extra set earlier carries mimeType without the prefix.
			newintent.setDataAndType(data, decodeString(753, 757, 9649) + mimeType);
			// Sends the caller's process code from getProcessKind (13, 14, 15, 24 or 26) as an int
			// extra.
			newintent.putExtra(decodeString(757, 766, 1866), getProcessKind(context.getApplicationContext()));
			if (extras != null) {
				newintent.putExtra(decodeString(766, 788, 3297), extras);
			}
			context.startActivity(newintent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/*
	 * 是否已经安装应用:
	 */
	public static boolean isAppInstalled(Context context) {
		// kind stays -1 when no candidate package was found, and also when the disable flag in
		// preferences is set, so that flag alone makes this return false.
		AppInfo info = getAppInfo(context);
		return info.kind == -1 ? false : true;
	}

	/**
	 * Returns true when the installed versionCode is at least 601500. Below that, it returns true
	 * only if versionName parses as a number of at least 6001500. For example, versionCode 601000
	 * with versionName "6001600" gives true, and a non-numeric name below that code gives false.
	 */
	public static boolean isCoreVersionSupported(Context context) {

		AppInfo appInfo = IntentLauncher.getAppInfo(context);
		boolean result = false;

		try {
			// Long.valueOf throws NumberFormatException for a null or non-numeric versionName;
			// that exception is logged and leaves result false.
			long versionId = Long.valueOf(appInfo.versionName).longValue();
			if (versionId >= 6001500)
				result = true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		if (appInfo.versionCode < 601500) {
			return result;
		}

		return true;
	}

	/**
	 * Compares the application's declared processName exactly against four decoded names, and
	 * returns 26 for any name that matches none of them.
	 */
	static public int getProcessKind(Context context) {
		String processName = context.getApplicationInfo().processName;
		if (processName.equals(decodeString(901, 921, 9342)))
			return 13;
		else if (processName.equals(decodeString(921, 930, 7282)))
			return 14;
		else if (processName.equals(decodeString(930, 947, 9674)))
			return 15;
		else if (processName.equals(decodeString(947, 961, 6532)))
			return 24;
		else
			return 26;
	}

	/**
	 * Creates the Uri through the SDK's own FileProvider helper; a null result makes
	 * openFileWithIntent return false.
	 */
	public static Uri getFileUri(Context context, String filePath) {
		return com.tencent.smtt.utils.FileProvider.getUriForFile(context, filePath);
	}

	/**
	 * 打开网址
	 */
	public static boolean openUrl(Context context, String url, HashMap<String, String> argsMap) {
		Uri uri = Uri.parse(url);
		Intent intent;
		intent = new Intent(decodeString(788, 814, 8976));
		// FLAG_ACTIVITY_NEW_TASK lets this launch start from a Context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The data type is a fixed decoded string; it is not derived from the URL.
		intent.setDataAndType(uri, decodeString(814, 821, 888));
		if (argsMap != null) {
			Set<String> set = argsMap.keySet();
			if (set != null) {
				for (Iterator<String> iterator = set.iterator(); iterator.hasNext();) {
					String key = iterator.next();
					String value = argsMap.get(key);
					if (!TextUtils.isEmpty(value)) {
						intent.putExtra(key, value);
					}
				}
			}
		}

		boolean isSuccess = false;
		try {
			// 先尝试指定组件启动，失败后再交给系统选择
			intent.putExtra(decodeString(821, 830, 3722), getProcessKind(context));
			// The explicit component names a decoded package and class. If startActivity throws
			// for any reason, isSuccess stays false and the implicit retry below runs.
			intent.setComponent(new ComponentName(decodeString(830, 845, 4433),
					decodeString(845, 898, 8622)));

			context.startActivity(intent);
			isSuccess = true;
		} catch (Throwable e) {
		}

		if (isSuccess == false) {
			try {
				// Clearing the component turns the same intent, extras included, into an implicit
				// one for the system to resolve; only a failure on this second try returns false.
				intent.setComponent(null);
				context.startActivity(intent);
			} catch (Throwable e) {
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}

	// Code :
	// 0 "成功打开"
	// 2 "URL非法或不能解析"
	// 3 "上下文Context参数错误"
	// 4 "无法找到合适应用"
	// 5 "版本太低不支持"
	public static int openUrlWithEncodedParam(Context context, String url, HashMap<String, String> argsMap, String from, WebView webView) {
		// isEncode becomes true only when a decoded package is installed with versionCode above
		// 601000. A missing package throws NameNotFoundException, which is caught quietly and
		// leaves isEncode false.
		boolean isEncode = false;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = null;
			if (packageManager != null)
				packageInfo = packageManager.getPackageInfo(decodeString(291, 306, 6758), 0);
			if (packageInfo != null && packageInfo.versionCode > 601000) {
				isEncode = true;
			}
		} catch (Throwable e) {
		}

		StringBuilder str = new StringBuilder();
		try {
			// The URL is always encoded with a decoded charset name, but the encoded form replaces
			// url only when isEncode is set. If encoding throws, isEncode is cleared so the
			// trailing segment is not appended.
			String encodedUrl = URLEncoder.encode(url, decodeString(306, 311, 2982));
			if (isEncode) {
				url = encodedUrl;
			}
		} catch (Exception e) {
			isEncode = false;
		}

		// The string is built in order: a decoded prefix, the url (encoded or not), fixed decoded
		// segments around the caller's package name and from, and a decoded tail added only when
		// encoding applied. A null from is appended as the text "null".
		str.append(decodeString(321, 338, 9054));
		str.append(url);
		str.append(decodeString(338, 347, 8340));
		str.append(decodeString(347, 350, 622));
		str.append(decodeString(350, 363, 1589));
		str.append(context.getPackageName());
		str.append(decodeString(363, 369, 2824));
		str.append(from);
		str.append(decodeString(369, 378, 7971));
		str.append(decodeString(378, 388, 5999));
		str.append(isEncode ? decodeString(311, 321, 968) : "");

		// The built string, not the caller's url, is what gets parsed and launched, and its status
		// code is returned unchanged.
		return openUrlWithWebView(context, str.toString(), argsMap, webView);
	}

	public static int openUrlWithWebView(Context context, String url, HashMap<String, String> argsMap, WebView webView) {
		// A null context is checked first and returns 3, before any parsing or package lookup.
		if (context == null)
			return 3;

		String urlPrefix = decodeString(0, 7, 1574);
		// A string that isUrl rejects gets a seven-character decoded prefix before it is parsed.
		if (!IntentLauncher.isUrl(url))
			url = urlPrefix + url;
		Uri uri = null;
		try {
			uri = Uri.parse(url);
		} catch (Exception e2) {
			return 2;
		}
		if (uri == null)
			return 2;
		// If no app was found (kind -1) the method returns 4 before any intent is built. For kind
		// 2, a versionCode under 33 returns 5.
		AppInfo appInfo = IntentLauncher.getAppInfo(context);
		if (appInfo.kind == -1)
			return 4;
		if (appInfo.kind == 2) {
			if (appInfo.versionCode < 33)
				return 5;
		}

		// The primary action is used with explicit class names for known version ranges. The
		// fallback action is used when the target comes from findTargetActivity.
		String primaryAction = decodeString(7, 33, 8215);
		String fallbackAction = decodeString(33, 66, 4263);

		// 按应用种类和版本选择启动的Activity
		Intent intent = new Intent(primaryAction);
		// Kind 2 maps versionCode 33–39 and 40–45 to two classes in one decoded package, and uses
		// a lookup for 46 and up. Kind 1 has classes only for versionCode 1 and 2. Kind 0 uses a
		// fixed class for 4–6 and a lookup above 6. Any case not covered, such as kind 1 with
		// versionCode 3, keeps the primary action with no class set.
		if (appInfo.kind == 2) {
			if (appInfo.versionCode >= 33 && appInfo.versionCode <= 39) {
				intent.setClassName(decodeString(66, 81, 2769), decodeString(81, 109, 8424));
			} else if (appInfo.versionCode >= 40 && appInfo.versionCode <= 45) {
				intent.setClassName(decodeString(66, 81, 2769), decodeString(109, 139, 567));
			} else if (appInfo.versionCode >= 46) {
				intent = new Intent(fallbackAction);
				ActivityTarget className = IntentLauncher.findTargetActivity(context, uri);
				// If the lookup finds nothing usable, the fallback action is sent with no class,
				// and the system resolves it implicitly.
				if (className != null && !TextUtils.isEmpty(className.activityName))
					intent.setClassName(className.packageName, className.activityName);
			}
		} else if (appInfo.kind == 1) {
			if (appInfo.versionCode == 1) {
				intent.setClassName(decodeString(139, 155, 4636), decodeString(155, 184, 7424));
			} else if (appInfo.versionCode == 2) {
				intent.setClassName(decodeString(139, 155, 4636), decodeString(184, 215, 9661));
			}
		} else if (appInfo.kind == 0) {
			if (appInfo.versionCode >= 4 && appInfo.versionCode <= 6) {
				intent.setClassName(decodeString(215, 230, 6464), decodeString(230, 260, 7113));
			} else if (appInfo.versionCode > 6) {
				intent = new Intent(fallbackAction);
				ActivityTarget className = IntentLauncher.findTargetActivity(context, uri);
				if (className != null && !TextUtils.isEmpty(className.activityName))
					intent.setClassName(className.packageName, className.activityName);
			}
		} else {
			intent = new Intent(fallbackAction);
			ActivityTarget className = IntentLauncher.findTargetActivity(context, uri);
			if (className != null && !TextUtils.isEmpty(className.activityName))
				intent.setClassName(className.packageName, className.activityName);
		}
		// The Uri is set after the branch because some branches replace intent with a new
		// instance, which would drop data set earlier.
		intent.setData(uri);
		if (argsMap != null) {
			Set<String> set = argsMap.keySet();
			if (set != null) {
				for (Iterator<String> iterator = set.iterator(); iterator.hasNext();) {
					String key = iterator.next();
					String value = argsMap.get(key);
					if (!TextUtils.isEmpty(value)) {
						intent.putExtra(key, value);
					}
				}
			}
		}

		try {
			intent.putExtra(decodeString(260, 269, 722), getProcessKind(context));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// When a webView is given, its scroll offset and its content size are each sent as a
			// Point extra; a null webView sends neither.
			if (webView != null) {
				Point point = new Point(webView.getScrollX(), webView.getScrollY());
				intent.putExtra(decodeString(269, 280, 7775), point);

				Point webSize = new Point(webView.getContentWidth(), webView.getContentHeight());
				intent.putExtra(decodeString(280, 291, 6513), webSize);
			}
			context.startActivity(intent);
			return 0;
		} catch (ActivityNotFoundException e) {
			return 4;
		}
	}

	/**
	 * Asks PackageManager for activities that handle a decoded action with this Uri, and returns
	 * null when there are none. If some activities match but none of their packages contains
	 * either decoded fragment, the returned target has empty names, which callers catch with
	 * TextUtils.isEmpty.
	 */
	public static ActivityTarget findTargetActivity(Context context, Uri uri) {
		Intent intent = new Intent(decodeString(555, 588, 8452));
		intent.setData(uri);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
		if (infos.size() <= 0)
			return null;

		// 第一个匹配的包立即返回，第二个匹配的包取最后一个
		ActivityTarget target = new ActivityTarget();
		for (ResolveInfo info : infos) {
			String packageName = info.activityInfo.packageName;
			if (packageName.contains(decodeString(588, 603, 8691))) {
				target.activityName = info.activityInfo.name;
				target.packageName = info.activityInfo.packageName;
				return target;
			} else if (packageName.contains(decodeString(603, 618, 6709))) {
				target.activityName = info.activityInfo.name;
				target.packageName = info.activityInfo.packageName;
			}
		}

		return target;
	}

	/**
	 * The private constructor means only this class creates instances. Both fields start as empty
	 * strings, not null, so callers test them with TextUtils.isEmpty.
	 */
	public static class ActivityTarget {
		public String activityName = "";
		public String packageName = "";

		private ActivityTarget() {
		}
	}

	/**
	 * Returns the same decoded package string that getAppInfo uses for kind 0, for callers in this
	 * package.
	 */
	static String kind0Package() {
		return decodeString(423, 438, 9953);
	}

	public static AppInfo getAppInfo(Context context) {
		String FALLBACK_PACKAGE = decodeString(388, 407, 9060);
		String KIND1_PACKAGE = decodeString(407, 423, 6187);
		String KIND0_PACKAGE = decodeString(423, 438, 9953);
		String REGEX = decodeString(438, 440, 9378);
		String DEFAULT_TAG = decodeString(440, 446, 4354);
		String KIND2_PACKAGE = decodeString(446, 461, 2453);
		// The disable flag is read from this app's private preferences before any package check.
		// When it is set, a default AppInfo with kind -1 is returned at once.
		SharedPreferences pref = context.getApplicationContext().getSharedPreferences(decodeString(461, 477, 8504),
				Context.MODE_PRIVATE);
		boolean isDisabled = pref.getBoolean(decodeString(477, 494, 6070), false);
		AppInfo info = new AppInfo();
		if (isDisabled)
			return info;

		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = null;

			try {
				// The kind-2 package is checked first but returned right away only when its
				// versionCode exceeds 420000. Otherwise the kind-2 fields stay set, and the chain
				// below runs and may overwrite them, so an installed kind-0 package can replace a
				// low-version kind-2 result.
				pi = pm.getPackageInfo(KIND2_PACKAGE, 0);
				info.kind = 2;
				info.packageName = KIND2_PACKAGE;
				info.tag = DEFAULT_TAG;
				if (pi != null && pi.versionCode > 420000) {
					info.versionCode = pi.versionCode;
					info.tag += pi.versionName.replaceAll(REGEX, "");
					info.versionName = pi.versionName.replaceAll(REGEX, "");
					return info;
				}

			} catch (NameNotFoundException e1) {
			}

			// 依次查找已安装的应用，都没有时按Uri解析出的Activity所在包
			try {
				// The chain tries the kind-0 package, then kind 1, then kind 2, then a second
				// package also reported as kind 2. Last, it takes whichever package
				// findTargetActivity resolves for a fixed decoded URL, again as kind 2.
				pi = pm.getPackageInfo(KIND0_PACKAGE, 0);
				info.kind = 0;
				info.packageName = KIND0_PACKAGE;
				info.tag = decodeString(494, 501, 5727);
			} catch (NameNotFoundException e2) {
				try {
					pi = pm.getPackageInfo(KIND1_PACKAGE, 0);
					info.kind = 1;
					info.packageName = KIND1_PACKAGE;
					info.tag = decodeString(501, 509, 1127);
				} catch (NameNotFoundException e3) {
					try {
						pi = pm.getPackageInfo(KIND2_PACKAGE, 0);
						info.packageName = KIND2_PACKAGE;
						info.kind = 2;
						info.tag = DEFAULT_TAG;
					} catch (NameNotFoundException e4) {
						try {
							pi = pm.getPackageInfo(FALLBACK_PACKAGE, 0);
							info.packageName = FALLBACK_PACKAGE;
							info.kind = 2;
							info.tag = DEFAULT_TAG;
						} catch (Exception e) {
							ActivityTarget className = IntentLauncher.findTargetActivity(context, Uri.parse(decodeString(509, 555, 5708)));
							if (className != null && !TextUtils.isEmpty(className.packageName)) {
								// If getPackageInfo throws here, the outer catch swallows it, and
								// info is returned with whatever fields were already set.
								pi = pm.getPackageInfo(className.packageName, 0);
								info.packageName = className.packageName;
								info.kind = 2;
								info.tag = DEFAULT_TAG;
							}
						}
					}
				}
			}

			// versionCode and versionName are copied from the package found, and tag becomes its
			// per-kind prefix followed by versionName with every REGEX match removed.
			if (pi != null) {
				info.versionCode = pi.versionCode;
				info.tag += pi.versionName.replaceAll(REGEX, "");
				info.versionName = pi.versionName.replaceAll(REGEX, "");
			}
		} catch (Exception e) {
		}

		return info;
	}

	/**
	 * Returns true when the trimmed, lowercased text contains a decoded three-character marker,
	 * but false when both the marker and the first '.' (char 46) come after index 0 and the marker
	 * comes after the dot. For example, '.' at 2 and the marker at 5 gives false, while the marker
	 * at 3 and '.' at 10 gives true.
	 */
	public static boolean isUrl(String urlString) {
		if (urlString == null || urlString.length() == 0)
			return false;
		String lurl = urlString.trim();
		String lowerUrl = lurl.toLowerCase();
		String marker = decodeString(898, 901, 7275);
		int markerIndex = lowerUrl.indexOf(marker);
		int dotIndex = lowerUrl.indexOf(46);
		if ((markerIndex > 0) && (dotIndex > 0) && (markerIndex > dotIndex))
			return false;
		if (lurl.toLowerCase().contains(marker)) {
			return true;
		}
		return false;
	}

	/**
	 * kind and versionCode both start at -1, meaning nothing was found. versionName starts as a
	 * string decoded from the one-entry table below.
	 */
	public static class AppInfo {
		public int kind = -1;
		public int versionCode = -1;
		public String tag = "";
		public String versionName = decodeDefault(0, 1, 2891);
		public String packageName = null;

		private static short[] encodedDefaults = { 2939 };

		// 用key异或解码encodedDefaults中[fromIndex, endIndex)的字符
		private static String decodeDefault(int fromIndex, int endIndex, int key) {
			// endIndex must be no smaller than fromIndex and no larger than the table length, or
			// array creation or indexing throws.
			char[] retStr = new char[endIndex - fromIndex];
			for (int i = 0; i < endIndex - fromIndex; i++) {
				retStr[i] = (char) (encodedDefaults[fromIndex + i] ^ key);
			}
			return new String(retStr);
		}
	}

	/**
	 * Same rule as isCoreVersionSupported with bounds chosen by the caller. A versionCode at or
	 * above endVersionName returns true whatever the name; below it, the result is whether the
	 * parsed versionName is at least startVersionName.
	 */
	public static boolean isVersionInRange(Context context, long startVersionName, long endVersionName) {
		AppInfo appInfo = IntentLauncher.getAppInfo(context);
		boolean result = false;

		try {
			long versionId = Long.valueOf(appInfo.versionName).longValue();
			if (versionId >= startVersionName)
				result = true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		if (appInfo.versionCode < endVersionName) {
			return result;
		}

		return true;
	}

	// 用key异或解码encodedStrings中[fromIndex, endIndex)的字符
	private static String decodeString(int fromIndex, int endIndex, int key) {
		// Each entry is XORed with key, and the char cast keeps the low 16 bits; a range outside
		// the table throws before any string is returned.
		char[] retStr = new char[endIndex - fromIndex];
		for (int i = 0; i < endIndex - fromIndex; i++) {
			retStr[i] = (char) (encodedStrings[fromIndex + i] ^ key);
		}
		return new String(retStr);
	}

	/**
	 * Call sites address this table by start and end index pairs with per-string keys, so
	 * inserting or removing entries shifts every later string and breaks those calls.
	 */
	private static short[] encodedStrings = { 1614, 1618, 1618, 1622, 1564, 1545, 1545, 8310, 8313, 8307, 8293, 8312, 8318, 8307, 8249, 8318, 8313, 8291, 8306, 8313, 8291, 8249, 8310, 8308, 8291, 8318, 8312, 8313, 8249, 8257, 8286, 8274, 8256, 4292, 4296, 4298, 4233, 4307, 4290, 4297, 4292, 4290, 4297, 4307, 4233, 4342, 4342, 4325, 4309, 4296, 4304, 4308, 4290, 4309, 4233, 4294, 4292, 4307, 4302, 4296, 4297, 4233, 4337, 4334, 4322, 4336, 2738, 2750, 2748, 2815, 2725, 2740, 2751, 2738, 2740, 2751, 2725, 2815, 2748, 2725, 2725, 8331, 8327, 8325, 8390, 8348, 8333, 8326, 8331, 8333, 8326, 8348, 8390, 8325, 8348, 8348, 8390, 8357, 8329, 8321, 8326, 8361, 8331, 8348, 8321, 8350, 8321, 8348, 8337, 596, 600, 602, 537, 579, 594, 601, 596, 594, 601, 579, 537, 602, 579, 579, 537, 612, 583, 603, 598, 580, 607, 630, 596, 579, 606, 577, 606, 579, 590, 4735, 4723, 4721, 4658, 4712, 4729, 4722, 4735, 4729, 4722, 4712, 4658, 4717, 4734, 4708, 4649, 7523, 7535, 7533, 7470, 7540, 7525, 7534, 7523, 7525, 7534, 7540, 7470, 7537, 7522, 7544, 7477, 7470, 7501, 7521, 7529, 7534, 7489, 7523, 7540, 7529, 7542, 7529, 7540, 7545, 9694, 9682, 9680, 9619, 9673, 9688, 9683, 9694, 9688, 9683, 9673, 9619, 9676, 9695, 9669, 9608, 9619, 9710, 9677, 9681, 9692, 9678, 9685, 9724, 9694, 9673, 9684, 9675, 9684, 9673, 9668, 6435, 6447, 6445, 6510, 6452, 6437, 6446, 6435, 6437, 6446, 6452, 6510, 6449, 6434, 6456, 7082, 7078, 7076, 7143, 7101, 7084, 7079, 7082, 7084, 7079, 7101, 7143, 7096, 7083, 7089, 7143, 7066, 7097, 7077, 7080, 7098, 7073, 7048, 7082, 7101, 7072, 7103, 7072, 7101, 7088, 702, 701, 693, 699, 700, 646, 683, 674, 695, 7710, 7729, 7740, 7735, 7728, 7725, 7695, 7728, 7734, 7729, 7723, 6450, 6430, 6431, 6405, 6420, 6431, 6405, 6434, 6424, 6411, 6420, 6661, 6665, 6667, 6728, 6674, 6659, 6664, 6661, 6659, 6664, 6674, 6728, 6667, 6674, 6674, 3059, 3058, 3040, 2955, 2974, 996, 941, 934, 939, 935, 940, 941, 940, 1013, 1017, 9011, 9002, 9002, 9020, 9004, 9009, 9001, 9005, 9019, 9004, 9060, 9073, 9073, 9003, 9004, 9010, 9059, 8376, 8420, 8422, 8443, 8432, 8417, 8439, 8416, 8361, 570, 556, 573, 1561, 1605, 1620, 1622, 1630, 1620, 1618, 1616, 1627, 1620, 1624, 1616, 1544, 2852, 2926, 2938, 2919, 2917, 2869, 7951, 8021, 8006, 8017, 8016, 8010, 8012, 8013, 7966, 5979, 5953, 5980, 5953, 5983, 5953, 5982, 5982, 5979, 5975, 8967, 8971, 8969, 9034, 8976, 8961, 8970, 8967, 8961, 8970, 8976, 9034, 8969, 8976, 8976, 9034, 8988, 9052, 9042, 6216, 6212, 6214, 6149, 6239, 6222, 6213, 6216, 6222, 6213, 6239, 6149, 6234, 6217, 6227, 6174, 9858, 9870, 9868, 9935, 9877, 9860, 9871, 9858, 9860, 9871, 9877, 9935, 9872, 9859, 9881, 9470, 9356, 4419, 4422, 4432, 4435, 4416, 4445, 2550, 2554, 2552, 2491, 2529, 2544, 2555, 2550, 2544, 2555, 2529, 2491, 2552, 2529, 2529, 8512, 8461, 8551, 8520, 8522, 8535, 8512, 8513, 8551, 8523, 8541, 8524, 8524, 8529, 8534, 8543, 6087, 6100, 6121, 6111, 6104, 6085, 6082, 6103, 6106, 6106, 6121, 6085, 6082, 6103, 6082, 6083, 6085, 5662, 5659, 5645, 5646, 5661, 5639, 5632, 1062, 1059, 1077, 1078, 1061, 1087, 1106, 1080, 5668, 5688, 5688, 5692, 5750, 5731, 5731, 5665, 5672, 5679, 5730, 5668, 5688, 5665, 5664, 5753, 5730, 5693, 5693, 5730, 5679, 5667, 5665, 5731, 5665, 5668, 5747, 5679, 5668, 5677, 5666, 5666, 5673, 5664, 5651, 5669, 5672, 5745, 5753, 5756, 5756, 5755, 5749, 5738, 5689, 5745, 8551, 8555, 8553, 8490, 8560, 8545, 8554, 8551, 8545, 8554, 8560, 8490, 8533, 8533, 8518, 8566, 8555, 8563, 8567, 8545, 8566, 8490, 8549, 8551, 8560, 8557, 8555, 8554, 8490, 8530, 8525, 8513, 8531, 8592, 8604, 8606, 8669, 8583, 8598, 8605, 8592, 8598, 8605, 8583, 8669, 8606, 8583, 8583, 6742, 6746, 6744, 6683, 6721, 6736, 6747, 6742, 6736, 6747, 6721, 6683, 6724, 6743, 6733, 9174, 9178, 9176, 9115, 9153, 9168, 9179, 9174, 9168, 9179, 9153, 9115, 9188, 9188, 9207, 9159, 9178, 9154, 9158, 9168, 9159, 9115, 9172, 9174, 9153, 9180, 9178, 9179, 9115, 9158, 9169, 9182, 9115, 9169, 9178, 9174, 9152, 9176, 9168, 9179, 9153, 9339, 9333, 9321, 9295, 9314, 9333, 9329, 9332, 9333, 9314, 9295, 9315, 9332, 9339, 9295, 9337, 9332, 6903, 6905, 6885, 6851, 6894, 6905, 6909, 6904, 6905, 6894, 6851, 6895, 6904, 6903, 6851, 6888, 6885, 6892, 6905, 3301, 3307, 3319, 3281, 3324, 3307, 3311, 3306, 3307, 3324, 3281, 3325, 3306, 3301, 3281, 3326, 3311, 3322, 3302, 3021, 3011, 3039, 3065, 3028, 3011, 3015, 3010, 3011, 3028, 3065, 3029, 3010, 3021, 3065, 3027, 3028, 3018, 9693, 9683, 9679, 9705, 9668, 9683, 9687, 9682, 9683, 9668, 9705, 9669, 9682, 9693, 9705, 9680, 9689, 9668, 9691, 9687, 9666, 9692, 9669, 9669, 9630, 1830, 1829, 1837, 1827, 1828, 1822, 1843, 1850, 1839, 3210, 3204, 3224, 3262, 3219, 3204, 3200, 3205, 3204, 3219, 3262, 3218, 3205, 3210, 3262, 3204, 3225, 3221, 3219, 3200, 3213, 3218, 9073, 9086, 9076, 9058, 9087, 9081, 9076, 9022, 9081, 9086, 9060, 9077, 9086, 9060, 9022, 9073, 9075, 9060, 9081, 9087, 9086, 9022, 9030, 9049, 9045, 9031, 782, 785, 796, 797, 791, 855, 850, 3814, 3813, 3821, 3811, 3812, 3806, 3827, 3834, 3823, 4402, 4414, 4412, 4479, 4389, 4404, 4415, 4402, 4404, 4415, 4389, 4479, 4412, 4389, 4389, 8653, 8641, 8643, 8576, 8666, 8651, 8640, 8653, 8651, 8640, 8666, 8576, 8643, 8666, 8666, 8576, 8652, 8668, 8641, 8665, 8669, 8651, 8668, 8576, 8664, 8647, 8650, 8651, 8641, 8576, 8678, 8603, 8696, 8647, 8650, 8651, 8641, 8698, 8646, 8668, 8650, 8653, 8655, 8642, 8642, 8687, 8653, 8666, 8647, 8664, 8647, 8666, 8663, 7249, 7236, 7236, 9245, 9233, 9235, 9296, 9226, 9243, 9232, 9245, 9243, 9232, 9226, 9296, 9235, 9233, 9244, 9239, 9234, 9243, 9231, 9231, 7185, 7197, 7199, 7260, 7171, 7176, 7197, 7196, 7191, 9641, 9637, 9639, 9700, 9662, 9647, 9636, 9641, 9647, 9636, 9662, 9700, 9629, 9608, 9638, 9637, 9645, 6631, 6635, 6633, 6570, 6640, 6625, 6634, 6631, 6625, 6634, 6640, 6570, 6633, 6633 };

};
