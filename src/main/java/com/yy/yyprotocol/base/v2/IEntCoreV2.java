package com.yy.yyprotocol.base.v2;

import com.yy.base.yyprotocol.Uint16;
import com.yy.yyprotocol.base.EntRetryPolicy;
import com.yy.yyprotocol.base.IEntClient;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.core.v2.IChannelInfo;
import com.yy.yyprotocol.rxbus.IEmitter;

import java.util.Map;

/**
 * 无接收状态回调监听
 */
public interface IEntCoreV2 {

    /**
     * 发送用户协议请求
     *
     * @param pack {@link IEntProtocol}
     *
     * @return 此次协议数据携带唯一识别标识
     */
    String send(IEntProtocol pack);

    /**
     * @see #send(IEntProtocol)
     */
    String send(IEntProtocol pack, EntRetryPolicy retryPolicy);

    /**
     * @see #send(IEntProtocol)
     */
    String send(IEntProtocol pack, EntRetryPolicy retryPolicy,
                Map<Uint16, String> ptsExtendHeader);

    /**
     * 携带发送协议时的自定义唯一标识
     *
     * @param pack {@link #send(IEntProtocol)}
     *
     * @return {@link #send(IEntProtocol)}
     */
    String sendWithAppData(IEntProtocol pack, String appData);

    /**
     * @param emitter 用于应用层在发送协议后，倾听协议响应时的事件触发
     */
    String send(IEntProtocol pack, EntRetryPolicy retryPolicy,
                Map<Uint16, String> headerExtends, IEmitter<IEntProtocol> emitter,
                Class<? extends IEntProtocol> entProtocolClass);

    /**
     * Takes no ServiceApp, so this reports the state seen by this core as a whole.
     */
    IEntClient.SvcConnectState getSvcConnectState();

    /**
     * 使用协议头部携带拉流 回传 pts
     */
    Map<Uint16, String> getPtsExtendHeader(long pts);

    /**
     * Channel info is set separately from send, and this interface does not order the two calls.
     */
    void setChannelInfo(IChannelInfo channelInfo);

    /**
     * 取消
     *
     * @param appData 发送时返回的唯一识别标识
     */
    void cancel(String appData);

    void release();
}
