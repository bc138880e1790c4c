package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stands in for the X5 SDK's TbsDownloadUpload: the download codes kept for the next usage report,
 * in the "tbs_download_upload" preferences.
 */
public class TbsDownloadUpload {
    private final SharedPreferences preferences;
    private int needDownloadCode;
    private int startDownloadCode;
    private int needDownloadReturn;
    private int localCoreVersion;

    public TbsDownloadUpload(Context context) {
        preferences = context.getSharedPreferences("tbs_download_upload", Context.MODE_PRIVATE);
    }

    public void readTbsDownloadInfo(Context context) {
        needDownloadCode = preferences.getInt("tbs_needdownload_code", 0);
        startDownloadCode = preferences.getInt("tbs_startdownload_code", 0);
        needDownloadReturn = preferences.getInt("tbs_needdownload_return", 0);
        localCoreVersion = preferences.getInt("tbs_local_core_version", 0);
    }

    public int getNeedDownloadCode() {
        return needDownloadCode;
    }

    public int getStartDownloadCode() {
        return startDownloadCode;
    }

    public int getNeedDownloadReturn() {
        return needDownloadReturn;
    }

    public int getLocalCoreVersion() {
        return localCoreVersion;
    }

    /** Once a report got through, its codes are not sent again. */
    public void clearUploadCode() {
        preferences.edit().putInt("tbs_needdownload_code", 0).putInt("tbs_startdownload_code", 0)
                .putInt("tbs_needdownload_return", 0).commit();
    }
}
