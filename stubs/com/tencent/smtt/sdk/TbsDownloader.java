package com.tencent.smtt.sdk;

import android.content.Context;

/** Stands in for the X5 SDK's TbsDownloader: the version of the shared (decoupled) core it recorded. */
public class TbsDownloader {

    public static int getCoreShareDecoupleCoreVersionByContext(Context context) {
        return TbsDownloadConfig.getInstance(context).mPreferences.getInt("tbs_decouplecoreversion", 0);
    }
}
