/*
 * Works out the current connectivity state from the system ConnectivityManager and caches it in
 * sConnectivityState. Each read of connectivityState queries the system and overwrites that cache,
 * and ConnectivityReceiver depends on this to compare the old state with the new one. The cache
 * gets its first value from the getter when the object is initialized.
 */
package com.yy.base.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import com.yy.base.connectivity.IConnectivityCore.ConnectivityState
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog

/**
 * @program: base
 *
 * @description 网络属性工具类
 *
 * **/
object ConnectvityUtil {
    /**
     * 当前连接状态
     */
    var sConnectivityState: ConnectivityState = connectivityState

    val connectivityState: ConnectivityState
        get() {
            val systemService = RuntimeContext.sApplicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
            var connMgr: ConnectivityManager? = null
            connMgr = if (systemService is ConnectivityManager) {
                systemService
            } else {
                // A missing service counts as no network, not as an error.
                MLog.warn(TAG, "unable to get ConnectivityManager")
                sConnectivityState = ConnectivityState.NetworkUnavailable
                return sConnectivityState
            }
            val activeNetInfo = connMgr.activeNetworkInfo
            // No active network and a network that is not connected both map to
            // NetworkUnavailable.
            if (activeNetInfo == null || !activeNetInfo.isConnected()) {
                sConnectivityState = ConnectivityState.NetworkUnavailable
                return sConnectivityState
            }
            MLog.info(TAG, "networt type " + activeNetInfo.type
                    + " state " + activeNetInfo.state + " isAvailable " + activeNetInfo.isAvailable
                    + " isConnected " + activeNetInfo.isConnected
            )
            // Only mobile and Wi-Fi get their own states; any other type, such as Ethernet, falls
            // to ConnectedViaOther.
            when (activeNetInfo.type) {
                TYPE_MOBILE -> sConnectivityState = ConnectivityState.ConnectedViaMobile
                TYPE_WIFI -> sConnectivityState = ConnectivityState.ConnectedViaWifi
                else -> sConnectivityState = ConnectivityState.ConnectedViaOther
            }
            return sConnectivityState
        }
}
