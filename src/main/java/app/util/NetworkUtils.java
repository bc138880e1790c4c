/*
 * Reports the device's network state as 0 for Wi-Fi, 1 for mobile and 2 for none, and formats byte
 * counts for display. isNetworkConnected builds on getNetworkType, and formatBytes is independent
 * of both.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DecimalFormat;

public class NetworkUtils {
    private static short[] $ = {1245, 1232, 1230, 1230, 829, 9477, 5761, 4313, 5505, 5517, 5516, 5516, 5511, 5505, 5526,
            5515, 5524, 5515, 5526, 5531};

    /**
     * 检测网络是否可用
     *
     * @param context Context
     * @return 网络状态
     */
    public static boolean isNetworkConnected(Context context) {
        // Codes 0 and 1 both count as connected.
        return getNetworkType(context) < 2;
    }
    /**
     * 获取当前网络类型
     *
     * @param context Context
     * @return 0：WIFI网络 1：移动网络 2：没有网络
     */
    public static int getNetworkType(Context context) {

          // The result is cast to ConnectivityManager, so the name decoded here must select that
          // service or the cast throws.
          ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService($(8, 20, 5602));
          NetworkInfo.State wifiState = null;
          NetworkInfo.State mobileState = null;
            try {
                  // Each lookup is guarded on its own, so a missing network type (a null
                  // NetworkInfo) just leaves that state null instead of ending the method.
                  mobileState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            } catch (Exception e) {
            }
           try {
                 wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            } catch (Exception e) {
             }
            // Wi-Fi is checked first, so when both networks are up the result is 0. CONNECTING
            // counts the same as CONNECTED.
            if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                 return 0x00;
        }
            if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
                 return 0x01;
        }
        return 0x02;
    }
    /**
     * 格式化下载
     *
     * @param bytes 初始化字节数
     */
    public static String formatBytes(long bytes) {
          DecimalFormat df = new DecimalFormat($(0, 4, 1278));
           // Thresholds are 1024, 1048576 and 1073741824, and each tier gets its own one-character
           // suffix. For example, 1536 formats 1.5 with the decoded pattern and the second suffix.
           return bytes < 1024 ? df.format((double) bytes) + $(4, 5, 895) : bytes < 1048576 ? df.format(bytes / 1024.0) + $(5, 6, 9550) : bytes < 1073741824L ? df.format(bytes / 1048576.0) +$(6, 7, 5836):  df.format(bytes / 1073741824.0) + $(7, 8, 4254);
     }

    /**
     * XOR-decodes table[start..end) with key into a string.
     */
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

}
