/*
 * Reads and writes server-sent config strings kept in two SharedPreferences files: the config
 * file, whose writes also push each value to ConfigLiveDataStore, and the extend file, which is
 * only written here. Each getter reads one key with a default, turning numbers into Int with
 * safeParseInt or reading fields from the JSON in video_config. Both preference files and the JSON
 * parser are created on first use.
 */
package com.yy.yylite.unifyconfig

import com.google.gson.JsonParser
import com.yy.base.logger.KLog
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.StringUtils

object UnifyConfigRepository {
    private val configPreferenceLazy = lazy { SharedPreferencesUtils.getUnifyConfigPrf() }
    private val configPreference by configPreferenceLazy

    private val extendPreferenceLazy = lazy { SharedPreferencesUtils.getUnifyExtendPrf() }
    private val extendPreference by extendPreferenceLazy

    private val mJsonParserLazy = lazy { JsonParser() }
    private val mJsonParser by mJsonParserLazy

    fun saveConfigs(configs: Map<String, String>, extend: Map<String, String>) {
        val editor = configPreference.edit()
        configs.entries.forEach { entry ->
            val (k, v) = entry
            editor.putString(k, v)
            // The LiveData update is queued per entry before apply() below, so it does not wait
            // for the preference write.
            ConfigLiveDataStore.setConfigValue(k, v) // 发送event更新
        }
        editor.apply()

        // Neither editor is cleared, so keys absent from the maps keep their earlier values;
        // extend values reach no LiveData.
        val extendEditor = extendPreference.edit()
        extend.entries.forEach {
            extendEditor.putString(it.key, it.value)
        }
        extendEditor.apply()
    }

    fun isTeenagerModeOn(): Boolean {
        // With the key unset, the default "1" makes this true.
        return StringUtils.safeParseInt(configPreference.getString("teenager_mode_switch", "1")) == 1
    }

    fun getTeenagerModeMaxTime(): Int {
        return StringUtils.safeParseInt(configPreference.getString("teenager_mode_max_time", "40"))
    }

    fun getTeenagerModeForbidTime(): String? {
        return configPreference.getString("teenager_mode_forbid_time", "22:00-6:00")
    }

    fun getNewUserDialogMaxShowTimes(): Int {
        return StringUtils.safeParseInt(configPreference.getString("new_user_dialog_max_show_times", "1"))
    }

    fun getVideoPreloadPresent(): Int {
        val videoConfig = configPreference.getString("video_config", "")
        videoConfig?.takeIf { it.isNotEmpty() }?.let { config ->
            try {
                // Every failure falls to the default 10: non-JSON text, a non-object root, a
                // non-integer field or a JSON null value all throw and are caught. For example,
                // {"preload_present":20} gives 20, and {} gives 10.
                val jsonObject = mJsonParser.parse(config).asJsonObject
                jsonObject.get("preload_present")?.let {
                    return it.asInt
                }
            } catch (ex: Exception) {
                KLog.e("RepositoryEx", ex) { "getVideoPreloadPresent parse json error" }
            }
        }
        return 10
    }


    //获取视频播放上报的时间间隔 默认值5
    fun getLiveWatchReportInterval(): Int {
        val videoConfig = configPreference.getString("video_config", "")
        videoConfig?.takeIf { it.isNotEmpty() }?.let { config ->
            try {
                // Parsed the same way as getVideoPreloadPresent, with a default of 5.
                val jsonObject = mJsonParser.parse(config).asJsonObject
                jsonObject.get("live_watch_report_interval")?.let {
                    return it.asInt
                }
            } catch (ex: Exception) {
                KLog.e("RepositoryEx",ex){"getVideoPreloadPresent parse json error"}
            }
        }
        return 5
    }

    fun getConfig(key: String, defaultResult: String): String {
        // getString is typed nullable, so the default is applied again if it returns null.
        return configPreference.getString(key, defaultResult) ?: defaultResult
    }

    fun getHomeTaskAbTest(): String {
        return configPreference.getString("home_task_ab_test", "1") ?: "1"
    }

    fun getLiteWebviewDestroy(): String {
        return configPreference.getString("lite_webview_destroy", "0") ?: "0"
    }

    fun getDisplayAdTimeInterval(): Int {
        return StringUtils.safeParseInt(configPreference.getString("display_ad_time_interval", "30"))
    }

    fun isDanmuInvalidTime(): Boolean {
        // Only the exact string "1" gives true.
        return configPreference.getString("is_danmu_invalid_time", "0") == "1"
    }

    fun getInComeGameConfig(): String {
        return configPreference.getString("in_come_game_config", "") ?: ""
    }

    fun isTryPlayEntrance(): Boolean {
        return "1" == (configPreference.getString("try_play_entrance", "0") ?: "0")
    }

}
