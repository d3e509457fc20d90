/*
 * Holds the short-video playback switches for the whole process. The first read of the
 * continuous-play flag loads it from the short-video preferences. The AB test default is used only
 * when nothing has been stored yet, and the value is cached after that. Toggling goes through
 * changeContinuousPlayState, which writes the new value back with apply. The auto-play switch is
 * decided once by the AB test service.
 */
package com.yy.appbase.homepage

import com.yy.base.logger.KLog
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.router.RouterServiceManager

//是否持续播放
private const val CONTINUOUS_PLAY_CONFIG = "isContinuousPlay"
private const val TAG = "ShortVideoConfig";

object ShortVideoConfig {
    /**
     * The initializer is never returned, because the first get replaces the field with the loaded
     * value.
     */
    var mContinuousPlayIsOpen = true //持续播放开关，默认打开
        //获取是否开启持续播放配置
        get() {
            if (!hadLoadFromSp) {
                // Stays false when the AB test service is null; when the key already exists it is
                // passed only as an unused default.
                var defaultSwitch = false
                if (!SharedPreferencesUtils.getShortVideoPrf().contains(CONTINUOUS_PLAY_CONFIG)) {
                    val abTestService = RouterServiceManager.abTestService
                    defaultSwitch = abTestService?.getContinuousPlayDefault() ?: defaultSwitch
                }

                field = SharedPreferencesUtils.getShortVideoPrf().getBoolean(CONTINUOUS_PLAY_CONFIG, defaultSwitch)
                KLog.i(TAG) { "get continuous play config defaultSwitch = $defaultSwitch value = $field" }
                // Set after loading so that later reads return the cached field without touching
                // preferences.
                hadLoadFromSp = true
            }
            return field
        }
        private set(value) {
            // The setter leaves hadLoadFromSp alone; its only caller reads the getter first, so
            // loading always happens before a write.
            field = value
            //保存到shortVideoPrf中
            SharedPreferencesUtils.getShortVideoPrf()
                .edit()
                .putBoolean(CONTINUOUS_PLAY_CONFIG, value)
                .apply()
        }
    private var hadLoadFromSp = false

    /**
     * lazy evaluates this once per process, so later AB test changes are not seen; a missing
     * service gives false.
     */
    val isAutoPlayOpen: Boolean by lazy {
        val abTestService = RouterServiceManager.abTestService
        val abTestResult = abTestService?.getAutoPlaySwitch()
        val result = abTestResult ?: false
        KLog.i(TAG) { "[isAutoPlayOpen] result = $result abTestResult = $abTestResult" }
        result
    }

    //改变持续播放状态
    fun changeContinuousPlayState() {
        KLog.i(TAG) { "[changeContinuousPlayState] newState isOpen = ${!mContinuousPlayIsOpen}" }
        // Reading through the getter loads the stored value before it is inverted, so a stored
        // false becomes true and is persisted.
        mContinuousPlayIsOpen = !mContinuousPlayIsOpen
    }
}
