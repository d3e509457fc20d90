/*
 * Listener that ConnectivityReceiver calls with the previous and current connectivity states, only
 * when the two differ.
 */
package com.yy.base.connectivity

import com.yy.base.connectivity.IConnectivityCore.ConnectivityState

/**
 * @program: base
 *
 * @description 网络状态变换回调
 *
 * **/
public interface ConnectivityChangedCallBack {
    fun onConnectivityChanged(
        preState: ConnectivityState,
        curState: ConnectivityState
    )
}
