package com.yy.sdk.config;

import com.yy.sdk.common.EssentialInfo;

/**
 * The essential info an app hands to its reporter, with the app's name. An app that names no
 * external source (rso) reports under "default".
 */
public class ReportConfig extends EssentialInfo {
    public String appName;

    public ReportConfig() {
        rso = "default";
    }
}
