package com.tencent.smtt.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** Stands in for the X5 SDK's device-info helper: what the platform tells about the device. */
public class DeviceInfoUtils {

    public static String getCpuDescription() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.HARDWARE;
    }

    public static String getDeviceDescription(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The app's manifest meta-data under the name, null when there is none. */
    public static String getExtraInfo(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getHardwareId(Context context) {
        return Build.HARDWARE;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSimId(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? null : telephony.getSimOperator();
    }

    public static String getSystemId(Context context) {
        return Build.ID;
    }
}
