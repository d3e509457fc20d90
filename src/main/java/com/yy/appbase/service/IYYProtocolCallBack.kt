package com.yy.appbase.service

import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

/**
 * All three methods are abstract, so every implementer must handle errors, plain receives and
 * receives with context.
 */
interface IYYProtocolCallBack {

    /**
     * 失败的 回调
     * @param entError 错误信息
     */
    fun onError(entProtocol: IEntProtocol?,entError: EntError?)


    /**
     * 成功的 回调
     * @param entProtocol 返回的 数据
     */
    fun onReceive(entProtocol: IEntProtocol?)

    /**
     * 成功的 回调
     * @param entProtocol 返回的 数据
     * @param entContextV2 返回 结果的 上下文
     * 使用此回调必须 将 sendProtocol(entProtocolReq:IEntProtocol, entProtocolResp:Class<out IEntProtocol>?=null) 的请求强转为IEntProtocolV2
     *
     */
    fun onReceiveWithContext(entProtocol: IEntProtocol?, entContextV2: EntContextV2?)
}
