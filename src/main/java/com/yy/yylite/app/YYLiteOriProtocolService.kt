/*
 * Connects the live-protocol SDK to app code. Sends and service subscriptions go straight to
 * LiveProtocolApi, and incoming SDK callbacks are passed on to the app's listeners. The first
 * addOnDataReceiveListener call registers one shared SDK callback. After that, adding and removing
 * listeners only edits a copy-on-write list that the callback iterates, so listeners can change
 * while a callback is being delivered. init does nothing.
 */
package com.yy.yylite.app

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.IYYLiteOriProtocolService
import com.yy.appbase.service.OnYYLiteDateReceiveListener
import com.yy.base.logger.KLog
import com.yy.mobile.sdkwrapper.servicespi.OnDateReceiveListener
import com.yy.mobile.sdkwrapper.servicespi.ServiceManager
import com.yy.mobile.sdkwrapper.yylive.LiveProtocolApi

@Route(path = "/app/YYLiteOriProtocolService")
class YYLiteOriProtocolService : IYYLiteOriProtocolService {

    companion object {
        private const val TAG = "YYLiteOriProtocolService"
    }

    /**
     * A copy-on-write list lets each callback iterate over a snapshot, so listeners added or
     * removed during delivery do not disturb the loop.
     */
    private val listeners = CopyOnWriteArrayList<OnYYLiteDateReceiveListener>()

    // Registered with the SDK once and forwards every callback to all listeners
    private val onDateReceiveListener: OnDateReceiveListener by lazy {
        object : OnDateReceiveListener() {
            override fun onServiceApIp(apId: String?) {
                listeners.forEach { it.onServiceApIp(apId) }
            }

            override fun onChannelState(state: Int) {
                KLog.d(TAG) { "onChannelState: $state" }
                listeners.forEach { it.onChannelState(state) }
            }

            override fun onDateReceive(appId: Int, data: ByteArray?) {
                KLog.d(TAG) { "onDateReceive appid: $appId,data:$data" }
                listeners.forEach { it.onDateReceive(appId, data) }
            }
        }
    }

    override fun init(context: Context?) {

    }

    override fun addOnDataReceiveListener(listener: OnYYLiteDateReceiveListener) {
        KLog.i(TAG) { "hasInitDataReceiveListener: $dataReceiveAttached" }
        // The SDK callback is registered only on the first call; later calls skip this step and
        // only touch the list.
        if (!dataReceiveAttached) {
            ServiceManager.ServiceManagerHolder.getApi().addOnDataReceiveListener(onDateReceiveListener)
            dataReceiveAttached = true
        }

        // Adding a listener that is already in the list has no effect, so each listener receives
        // each callback once.
        if (!listeners.contains(listener)) {
            KLog.i(TAG) { "addOnDataReceiveListener: $listener" }
            listeners.add(listener)
        }
    }


    override fun removeOnDataReceiveListener(listener: OnYYLiteDateReceiveListener) {
        KLog.i(TAG) { "removeOnDataReceiveListener: $listener" }
        // This does not detach the SDK callback, which stays registered even when the list becomes
        // empty.
        listeners.remove(listener)
    }


    override fun sendData(
        data: ByteArray,
        svcType: Int,
        topSid: Long,
        subSib: Long
    ): Int {
        // The SDK call takes the payload last, so the arguments are reordered from this method's
        // signature.
        return LiveProtocolApi.LiveProtocolApiHolder.getApi()
            .sendData(
                svcType,
                topSid,
                subSib,
                data

            )

    }

    override fun subscribeApp(svcAppIds: IntArray): Int {
        // Subscribing and unsubscribing use the same SDK call, and only the boolean flag differs.
        return LiveProtocolApi.LiveProtocolApiHolder.getApi()
            .subscribeService(svcAppIds, true)
    }

    override fun unSubscribeApp(svcAppIds: IntArray): Int {
        return LiveProtocolApi.LiveProtocolApiHolder.getApi()
            .subscribeService(svcAppIds, false)
    }

    /**
     * This starts as false when the object is constructed, before any method runs, even though it
     * is declared last.
     */
    private var dataReceiveAttached: Boolean = false

}
