package com.yy.base.connectivity

import com.yy.base.connectivity.IConnectivityCore.ConnectivityState

/**
 * The current connectivity state, read from the system each time (see ConnectvityUtil).
 */
object ConnectivityHelper {
    @JvmStatic
    fun getConnectivityState(): ConnectivityState = ConnectvityUtil.connectivityState
}
