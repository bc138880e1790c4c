package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stands in for the X5 SDK's TbsDownloadConfig: the core's download state, kept in the
 * "tbs_download_config" preferences.
 */
public class TbsDownloadConfig {
    public SharedPreferences mPreferences;

    private TbsDownloadConfig(Context context) {
        mPreferences = context.getSharedPreferences("tbs_download_config", Context.MODE_PRIVATE);
    }

    public static TbsDownloadConfig getInstance(Context context) {
        return new TbsDownloadConfig(context);
    }

    public int getDownloadInterruptCode() {
        return mPreferences.getInt("tbs_download_interrupt_code", 0);
    }

    /** A recorded interrupt code is reported once as a download event, then forgotten. */
    public void uploadDownloadInterruptCodeIfNeeded(Context context) {
        int code = getDownloadInterruptCode();
        if (code != 0) {
            TbsLogReport.TbsLogInfo info = TbsLogReport.getInstance(context).tbsLogInfo();
            info.setErrorCode(code);
            TbsLogReport.getInstance(context).eventReport(TbsLogReport.EventType.TYPE_DOWNLOAD, info);
            mPreferences.edit().remove("tbs_download_interrupt_code").commit();
        }
    }
}
