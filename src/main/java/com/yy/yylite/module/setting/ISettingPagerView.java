/*
 * View callbacks that set the push-notice and live-voice toggle states.
 */
package com.yy.yylite.module.setting;

public interface ISettingPagerView {
    void updatePushNotice(boolean b);

    void updateLiveVoice(boolean b);
}
