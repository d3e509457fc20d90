package com.yy.base.connectivity

import com.yy.base.connectivity.IConnectivityCore.ConnectivityState

/**
 * Told when the connectivity state changes, with the old and the new state.
 */
interface IConnectivityListener {
    fun onConnectivityChange(preState: ConnectivityState, curState: ConnectivityState)
}
