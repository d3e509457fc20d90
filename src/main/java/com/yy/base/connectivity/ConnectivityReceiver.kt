/*
 * Singleton broadcast receiver that asks ConnectvityUtil for the state on each broadcast. When the
 * state differs from the previous one, it pushes the new state to a LiveData, then to the
 * registered callbacks, then to NotificationCenter. Callbacks sit in a plain list managed by
 * addCallback and removeCallback. The private constructor leaves getInstance as the only way to
 * get the receiver.
 */
package com.yy.base.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.yy.base.connectivity.IConnectivityCore.ConnectivityState
import com.yy.base.logger.KLog
import com.yy.framework.core.EventIds2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.Notification2

const val TAG: String = "ConnectivityReceiver"
/**
 * @program: base
 *
 * @description 网络状态Receiver
 *
 * **/
public class ConnectivityReceiver private constructor() : BroadcastReceiver() {
    private val callBacks = mutableListOf<ConnectivityChangedCallBack>()
    val networkStateLiveData = MutableLiveData<ConnectivityState?>()

    override fun onReceive(context: Context?, intent: Intent?) {
        // This must be read before the next line. The connectivityState getter overwrites
        // sConnectivityState, so swapping the two lines would make both values equal and hide
        // every change.
        val preState = ConnectvityUtil.sConnectivityState
        val curState = ConnectvityUtil.connectivityState

        KLog.i(TAG) {
            "ConnectivityReceiver onReceive preState = $preState curState = $curState"
        }

        // Example: Wi-Fi to mobile compares ConnectedViaWifi with ConnectedViaMobile and
        // dispatches. A repeat broadcast with no change only logs.
        if (preState != curState) {
            networkStateLiveData.value = curState

            for (callBack in callBacks) {
                callBack.onConnectivityChanged(preState, curState)
            }

            NotificationCenter.inst().notify(Notification2.obtain(EventIds2.connectivityChanged, IConnectivityClient_onConnectivityChange_EventArgs(preState, curState)))
        }
    }

    fun addCallback(callBack: ConnectivityChangedCallBack) {
        callBacks.add(callBack)
    }

    fun removeCallback(callBack: ConnectivityChangedCallBack) {
        callBacks.remove(callBack)
    }

    companion object {
        private var mInstance: ConnectivityReceiver? = null
        fun getInstance(): ConnectivityReceiver {
            if (mInstance == null) {
                synchronized(ConnectivityReceiver::class.java) {
                    if (mInstance == null) {
                        mInstance = ConnectivityReceiver()
                    }
                }
            }
            return mInstance!!
        }
    }
}
