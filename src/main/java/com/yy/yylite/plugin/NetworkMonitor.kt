/*
 * A lazily created singleton broadcast receiver that turns connectivity broadcasts into connected,
 * connecting or disconnected callbacks for registered listeners. Listeners are held by weak
 * reference in a concurrent queue, so registering does not keep them alive, and iteration
 * tolerates adds and removes running at the same time. onReceive acts only on CONNECTIVITY_ACTION
 * intents and returns early while no listener is registered.
 */
package com.yy.yylite.plugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log

import com.yy.base.logger.KLog

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Description : 网络状态监听
 */
class NetworkMonitor private constructor() : BroadcastReceiver() {
    public companion object {
        const val INVALID_TYPE = -1

        private var mInstance: NetworkMonitor? = null
        fun instance(): NetworkMonitor? {
            if (mInstance == null) {
                synchronized(NetworkMonitor::class.java) {
                    if (mInstance == null) {
                        mInstance = NetworkMonitor()
                    }
                }
            }
            return mInstance
        }
    }

    // 一些网络状态变化
    interface OnNetworkChange {
        // 网络已连接时回调
        abstract fun onConnected(type: Int)

        // 网络连接中时回调
        abstract fun onConnecting(type: Int)

        // 网络断开之类
        abstract fun onDisconnected(type: Int)
    }

    private val mListener = ConcurrentLinkedQueue<WeakReference<OnNetworkChange> >()

    fun addListener(listener: OnNetworkChange) {
        // Adding the same listener twice stores two references, so that listener is notified
        // twice.
        mListener.add(WeakReference(listener))
    }

    fun removeListener(listener: OnNetworkChange) {
        for (iter in mListener) {
            // Matches by identity and removes only the first reference to that listener; entries
            // whose referent was collected stay in the queue.
            if (iter != null && iter.get() === listener) {
                mListener.remove(iter)
                break
            }
        }
    }


    override fun onReceive(context: Context, intent: Intent) {
        if (mListener.isEmpty()) {
            return
        }

        Log.i("netlog","NetworkMonitor.onReceive, intent = " + intent)
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = manager.activeNetworkInfo
            // When there is no active network, every live listener is told it is disconnected,
            // with INVALID_TYPE (-1) as the type.
            if (networkInfo == null) {
                for (iter in mListener) {
                    iter?.get()?.onDisconnected(INVALID_TYPE)
                }
                return
            }
            if (networkInfo.isConnected) {
                KLog.w("NetworkMonitor") {"NetworkMonitor.onReceive, onConnect"}
                for (iter in mListener) {
                    iter?.get()?.onConnected(networkInfo.type)
                }
            } else if (!networkInfo.isConnectedOrConnecting) {
                for (iter in mListener) {
                    iter?.get()?.onDisconnected(networkInfo.type)
                }
            } else {
                for (iter in mListener) {
                    iter?.get()?.onConnecting(networkInfo.type)
                }
            }
        }
    }


}
