package com.yy.base.connectivity

import com.yy.base.connectivity.IConnectivityCore.ConnectivityState

/**
 * Told when the connectivity state changes, with the old and the new state (a receiver's callback
 * under another name: ConnectivityReceiver calls it through onConnectivityChanged).
 */
interface IConnectivityListener : ConnectivityChangedCallBack {
    fun onConnectivityChange(preState: ConnectivityState, curState: ConnectivityState)

    override fun onConnectivityChanged(preState: ConnectivityState, curState: ConnectivityState) =
            onConnectivityChange(preState, curState)
}
