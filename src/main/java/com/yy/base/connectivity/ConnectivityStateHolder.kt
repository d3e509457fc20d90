package com.yy.base.connectivity

import com.yy.base.connectivity.IConnectivityCore.ConnectivityState

/**
 * The current connectivity state, read from the system each time (see ConnectvityUtil).
 */
object ConnectivityStateHolder {
    @JvmStatic
    fun getConnectivityState(): ConnectivityState = ConnectvityUtil.connectivityState
}
