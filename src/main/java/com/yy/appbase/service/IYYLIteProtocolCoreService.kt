/*
 * Sends entertainment protocol requests as suspend calls resolving to a nullable Resp, and
 * registers broadcast callbacks keyed by protocol class.
 */
package com.yy.appbase.service

import com.yy.yyprotocol.base.protos.IEntProtocol

const val YYP_TIME_OUT_SECOND = 5000L
interface IYYLIteProtocolCoreService : IService {

    /**
     * @param entProtocolReq 需要发送的Protocol数据
     * @param entProtocolResp 期待返回的协议类型，不传，将以entProtocolReq同登记的EntProtocolResponse为准
     * @param tryTimes 超时自动重发次数，默认1次
     */
    suspend fun <T> sendProtocol(entProtocolReq:IEntProtocol, entProtocolResp:Class<out IEntProtocol>? = null) : Resp<T>?

    suspend fun <T> sendProtocol(entProtocolReq:IEntProtocol, entProtocolResp:Class<out IEntProtocol>?=null, tryTimes:Int?=1) : Resp<T>?

    /**
     * 注册协议回调
     */
    fun registerBroadcast(entProtoClz: Class<out IEntProtocol>?, callBack: IYYProtocolCallBack?)

    /**
     * 解绑之前注册的协议回调
     */
    fun unRegisterBroadcast(entProtoClz: Class<out IEntProtocol>?, callBack: IYYProtocolCallBack?)

}
