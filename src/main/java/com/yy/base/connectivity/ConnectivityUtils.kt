package com.yy.base.connectivity

import com.yy.base.connectivity.IConnectivityCore.ConnectivityState

/**
 * Connectivity state helpers.
 */
class ConnectivityUtils {
    companion object {
        /** The current state, read from the system (see ConnectvityUtil). */
        @JvmStatic
        fun getCurrentState(): ConnectivityState = ConnectvityUtil.connectivityState
    }
}
