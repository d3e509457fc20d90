/*
 * Shared keys and codes for the WiFi notification: the intent extra name, action codes 1 to 4, and
 * a log tag.
 */
package com.yy.yylite.module.homepage.wifinotification

object NotificationActionDef {
    const val NOTIFICATION_MODE = "NOTIFICATION_MODE"

    const val WIFI_ACTION_OPEN_MAIN = 1

    const val WIFI_ACTION_CLOSE = 2
    const val WIFI_ACTION_OPEN_SETTING = 3
    const val WIFI_ACTION_OPEN_CALENDAR = 4

    const val TAG = "NotificationWifi"
    const val TAG_WIFI_SETTING = 17
}
