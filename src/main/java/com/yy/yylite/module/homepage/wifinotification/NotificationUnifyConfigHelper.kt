/*
 * Decides whether the Wi-Fi notification service should run, and starts it. showNotification
 * registers a config listener and also checks at once, so the service starts either now or when
 * the basic config arrives later. isShowWifi prefers parsed remote config and copies that answer
 * into shared preferences; otherwise it falls back to the last stored answer. mShow records a
 * successful start.
 */
package com.yy.yylite.module.homepage.wifinotification

import android.content.Context
import android.content.Intent
import com.yy.base.logger.KLog
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.ConfigListener
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.data.BasicConfigData

object NotificationUnifyConfigHelper {

    private const val KEY_WIFI_NOTIFICATION = "KEY_WIFI_NOTIFICATION";
    private const val CONFIG_KEY = "showNotificationWifi"; //wifi是否开启通知显示
    private var mShow: Boolean = false

    /**
     * @Description 显示wifi通知
     */
    fun showNotification(context: Context) {

        KLog.i("NotificationWifi") {
            "showNotification"
        }

        UnifyConfig.registerListener(BssCode.BASIC_CONFIG, object : ConfigListener<BasicConfigData> {

            override fun onUpdateConfig(data: BasicConfigData) {
                KLog.i("NotificationWifi") {
                    "registerListener BasicConfigData $mShow"
                }

                // The mShow check stops later config updates from starting the service again after
                // one success.
                if (isShowWifi() && !mShow) {
                    startNotification(context)
                }
            }
        });

        if (isShowWifi()) {
            startNotification(context)
        }
    }

    internal fun startNotification(context: Context) {
        try {
            context.startService(Intent(context, NotificationNetStateService::class.java))
            // mShow is set only after startService returns, so a failed start leaves it false and
            // a later config update can retry.
            mShow = true
        } catch (e: Exception) {
            KLog.e("NotificationWifi", e) {
                "startNotification exception"
            }
        }
    }

    /**
     * 获得该配置
     */
    internal fun isShowWifi(): Boolean {

        (UnifyConfig.getConfigData(BssCode.BASIC_CONFIG) as? BasicConfigData)?.let {
                    if (it.isParsed()) {
                        return checkInBasicConfig(it)
                    }
                }
        // Used while the config is not loaded or parsed; false when nothing was ever stored.
        return SharedPreferencesUtils.getDefaultPrf().getBoolean(KEY_WIFI_NOTIFICATION, false);
    }

    private fun checkInBasicConfig(data: BasicConfigData): Boolean {
        data.configs?.let {
            var show = it[CONFIG_KEY]

            if (show != null) {
                return try {
                    // Only the string "1" means true; any other value counts as false, and the
                    // result is saved for the fallback path.
                    SharedPreferencesUtils.getDefaultPrf().edit().putBoolean(KEY_WIFI_NOTIFICATION, show == "1").apply()
                    show == "1"
                } catch (t: Throwable) {
                    KLog.e("NotificationWifi", t) { "checkInBasicConfig" }
                    false
                };
            }
        }
        // Reached when configs is null or lacks the key; the stored preference is left unchanged.
        KLog.w("NotificationWifi" ) { "checkInBasicConfig" }
        return false;
    }
}
