package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stands in for the X5 SDK's TbsShareManager. A third-party app uses the core that a host app
 * installed; the host core's version is the one recorded in TbsDownloadConfig (0: none).
 */
public class TbsShareManager {
    static boolean mCoreFormOwn;

    public static boolean isThirdPartyApp(Context context) {
        return getHostCoreVersions(context) > 0;
    }

    public static int getHostCoreVersions(Context context) {
        return TbsDownloadConfig.getInstance(context).mPreferences.getInt("tbs_host_core_version", 0);
    }

    public static boolean getCoreFormOwn() {
        return mCoreFormOwn;
    }
}
