package com.tencent.smtt.utils;

import android.util.Log;

/** Stands in for the X5 SDK's TbsLog: writes to android.util.Log. */
public class TbsLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
