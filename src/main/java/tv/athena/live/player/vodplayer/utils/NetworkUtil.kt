/*
 * Classifies the active network through ConnectivityManager capabilities into the small integer
 * codes that statistics report.
 */
package tv.athena.live.player.vodplayer.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * 统计用的网络类型
 *
 * @suppress 不开放
 */
object NetworkUtil {
    private const val TAG = "NetworkUtil"

    const val TYPE_UNKNOWN = -1
    const val TYPE_NONE = 0
    const val TYPE_WIFI = 1
    const val TYPE_MOBILE = 2
    const val TYPE_ETHERNET = 3

    /**
     * 当前网络类型：无上下文或读取失败为 -1，无网络 0，wifi 1，移动网络 2，有线 3。
     */
    fun getNetworkType(context: Context?): Int {
        if (context == null) {
            return TYPE_UNKNOWN
        }
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return TYPE_UNKNOWN
            // Having no active network, or no capabilities for it, counts as no network (0). This
            // is not the same as unknown (-1).
            val network = cm.activeNetwork ?: return TYPE_NONE
            val caps = cm.getNetworkCapabilities(network) ?: return TYPE_NONE
            // The checks run in order, so a network that reports both Wi-Fi and cellular transport
            // is classed as Wi-Fi.
            when {
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> TYPE_WIFI
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> TYPE_MOBILE
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> TYPE_ETHERNET
                else -> TYPE_UNKNOWN
            }
        } catch (e: Exception) {
            // Any failure, for example a SecurityException when the network-state permission is
            // missing, is logged and reported as unknown.
            PlayerLog.errorWithThrowable(TAG, "getNetworkType", e)
            TYPE_UNKNOWN
        }
    }
}
