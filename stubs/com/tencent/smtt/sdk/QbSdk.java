package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

/**
 * Stands in for the X5 SDK's QbSdk: the host's settings and ids, and the version of the installed
 * core, which TbsDownloadConfig records (none installs on the JVM, so it reads 0).
 */
public class QbSdk {
    public static final String KEY_SET_SENDREQUEST_AND_UPLOAD = "SET_SENDREQUEST_AND_UPLOAD";
    static Map<String, Object> mSettings;
    static String mTID;
    static String mQQBuildNumber = "";

    public static Map<String, Object> getSettings() {
        return mSettings;
    }

    public static String getTID() {
        return mTID;
    }

    public static String getQQBuildNumber() {
        return mQQBuildNumber;
    }

    public static int getTbsVersion(Context context) {
        return TbsDownloadConfig.getInstance(context).mPreferences.getInt("tbs_core_version", 0);
    }

    /** Forgets the core's download state. */
    public static void reset(Context context) {
        TbsDownloadConfig.getInstance(context).mPreferences.edit().clear().commit();
    }
}
