package com.tencent.smtt.sdk;

/** Stands in for the X5 SDK's TbsCoreLoadStat: the last core load error, -1 while none was loaded. */
public class TbsCoreLoadStat {
    public static int mLoadErrorCode = -1;
}
