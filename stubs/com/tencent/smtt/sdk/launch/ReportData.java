package com.tencent.smtt.sdk.launch;

/** Stands in for the X5 SDK's report data: the fields of one usage report. */
public class ReportData {

    public static class Record {
        public String packageName;
        public String reportTime;
        public String clientId;
        public String eventDetail;
        public String eventInfo;
        public String deviceId;
        public String simId;
        public String hardwareId;
        public int code;
        public int coreMode;
        public String appVersion;
        public String extraInfo;
        public String deviceDescription;
        public String cpuDescription;
        public String signature;
        public String systemId;
        public long costTime;
        public int tbsVersion;
        public boolean overrideMode;
    }
}
