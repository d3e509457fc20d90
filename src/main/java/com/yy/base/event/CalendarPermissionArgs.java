/*
 * Event payload with two public, mutable flags that the constructor sets: granted and
 * to-setting-page.
 */
package com.yy.base.event;

/**
 * <p>
 *  日历权限申请结果
 */
public class CalendarPermissionArgs {
    public boolean isGranted;
    public boolean isToSettingPage;
    public CalendarPermissionArgs(boolean isGranted, boolean toSettingPage) {
        this.isGranted = isGranted;
        this.isToSettingPage = toSettingPage;
    }
}
