/*
 * Singleton that holds whether audio focus should be on, updated by app lifecycle calls and by
 * enableAudioFocus. Going to the background applies configEnableAudioFocus, and coming to the
 * foreground forces false. audioFocusEnabled starts null, so no value is set until the first
 * enableAudioFocus call. initConfig runs its config pull once per process.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;

/**
 * 音频焦点开关管理
 * 在App进入后台和回到前台时更新
 * 且对外提供接口控制
 */

public class AudioMutexManager {

    private static final String TAG = "AudioMutexManager";
    //是否已经拉过配置初始化
    private boolean configInited = false;
    //配置的是否启用音频焦点
    private boolean configEnableAudioFocus = false;
    //当前设置的是否启用音频焦点
    private Boolean audioFocusEnabled;

    private static class AudioMutexManagerHolder {
        private static final AudioMutexManager INSTANCE = new AudioMutexManager();
    }

    private AudioMutexManager() {

    }

    public static AudioMutexManager getInstance() {
        return AudioMutexManagerHolder.INSTANCE;
    }

    public void initConfig() {
        // configInited is set after the pull, so a second call returns here without pulling again.
        if (configInited) {
            return;
        }
        MLog.info(TAG, "initConfig called");
        pullConfigAndUpdate();
        configInited = true;
    }

    private void pullConfigAndUpdate() {
        MLog.info(TAG, "pullConfigAndUpdate called");
    }

    /**
     * 设置是否启用音频焦点，与当前值相同时忽略
     *
     * @param enable 是否启用音频焦点
     */
    public void enableAudioFocus(boolean enable) {
        // Compares the new flag with the boxed current value; a match only logs and skips the
        // write.
        if (FP.eq(enable, audioFocusEnabled)) {
            MLog.info(TAG, "ignore enableAudioFocus, same value, current: %b, new: %b", audioFocusEnabled, enable);
            return;
        }

        MLog.info(TAG, "==========enableAudioFocus called with: enable = [" + enable + "]");
        audioFocusEnabled = enable;
    }

    /**
     * 在进入后台时调用，按配置设置音频焦点
     */
    public void onAppBackground() {
        MLog.info(TAG, "onAppBackground called: mConfigEnableAudioFocus: %b", configEnableAudioFocus);
        // configEnableAudioFocus starts false as declared here.
        enableAudioFocus(configEnableAudioFocus);
    }

    /**
     * 在回到前台时调用，关闭音频焦点
     */
    public void onAppForeground() {
        MLog.info(TAG, "onAppForeground called");
        enableAudioFocus(false);
    }
}
