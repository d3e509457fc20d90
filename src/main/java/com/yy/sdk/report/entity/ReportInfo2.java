/*
 * Plain holder of an app key, an app version and an enabled flag, with getters and setters that do
 * no checks on the values.
 */
package com.yy.sdk.report.entity;

public class ReportInfo2 {
    private String appKey;
    private String appVersion;
    /**
     * Defaults to false until setEnabled is called.
     */
    private boolean enabled;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
