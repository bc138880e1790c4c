package com.tencent.smtt.utils;

import android.content.Context;

/**
 * Stands in for the X5 SDK's address table. The report server's address is the system property
 * "tbs.report.url" (http://localhost:8081/ when unset), read at init; reports go to its report/
 * path, those under a stored token to report/token/.
 */
public class UrlConfig {
    public static final String REPORT_URL = "tbs.report.url";
    private static UrlConfig instance;
    private final String baseUrl;

    private UrlConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static synchronized void init(Context context) {
        instance = new UrlConfig(System.getProperty(REPORT_URL, "http://localhost:8081/"));
    }

    public static synchronized UrlConfig getInstance() {
        return instance;
    }

    public String getDefaultUploadUrl() {
        return baseUrl + "report/";
    }

    public String getTokenUploadUrl() {
        return baseUrl + "report/token/";
    }
}
