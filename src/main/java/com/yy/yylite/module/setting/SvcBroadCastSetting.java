/*
 * Pairs a broadcast environment setting with its int value.
 */
package com.yy.yylite.module.setting;

import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvSettings;

public class SvcBroadCastSetting {
    public EnvSettings.SvcBroadCastSetting svcBroadCastSetting;      // 枚举类型
    public int svcBroadCastSettingValue; // 枚举 -> Value
}
