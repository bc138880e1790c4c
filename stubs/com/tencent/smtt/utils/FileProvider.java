package com.tencent.smtt.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Stands in for the X5 SDK's FileProvider helper: a content Uri for an existing file under the
 * app's provider authority (package name + ".fileprovider"), null when there is no such file.
 */
public class FileProvider {

    public static Uri getUriForFile(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".fileprovider")
                .path(file.getAbsolutePath()).build();
    }
}
