/*
 * Gives raw byte-level access to the protocol channel: subscribe or unsubscribe service app ids,
 * send data and listen for incoming data, with each non-listener call returning an Int.
 */
package com.yy.appbase.service

interface IYYLiteOriProtocolService : IService {
    fun addOnDataReceiveListener(listener: OnYYLiteDateReceiveListener)

    fun removeOnDataReceiveListener(listener: OnYYLiteDateReceiveListener)

    fun subscribeApp(svcAppIds:IntArray):Int

    fun unSubscribeApp(svcAppIds:IntArray):Int

    fun sendData(data:ByteArray, svcAppId:Int, extra:Long, seq:Long):Int
}
