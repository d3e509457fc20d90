/*
 * Pairs an svc environment setting with its int value.
 */
package com.yy.yylite.module.setting;

import com.yy.lite.bizapiwrapper.appbase.envsetting.BaseEnvSettings;

public class SvcSetting {
    public BaseEnvSettings.SvcSetting svcSetting;      // 枚举类型
    public int svcSettingValue; // 枚举 -> Value
}
