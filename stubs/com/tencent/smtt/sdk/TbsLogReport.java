package com.tencent.smtt.sdk;

import android.content.Context;

import com.tencent.smtt.utils.TbsLog;

/**
 * Stands in for the X5 SDK's TbsLogReport. Its log server can't be had, so an event report is
 * written to the log under the tag "TbsLogReport": its type, error code and detail.
 */
public class TbsLogReport {

    public enum EventType {
        TYPE_DOWNLOAD
    }

    public static class TbsLogInfo {
        private int errorCode;
        private String failDetail = "";

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setFailDetail(String failDetail) {
            this.failDetail = failDetail;
        }

        public void setFailDetail(Throwable throwable) {
            this.failDetail = String.valueOf(throwable);
        }
    }

    public static TbsLogReport getInstance(Context context) {
        return new TbsLogReport();
    }

    public TbsLogInfo tbsLogInfo() {
        return new TbsLogInfo();
    }

    public void eventReport(EventType type, TbsLogInfo info) {
        TbsLog.e("TbsLogReport", type + " error " + info.errorCode + ": " + info.failDetail);
    }
}
