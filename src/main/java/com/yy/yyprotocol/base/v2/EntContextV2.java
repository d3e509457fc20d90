/*
 * Carries one sent request's data so that handlers take a single argument. The service app, mobile
 * packet, retry policy and protocol are fixed at construction. The response class, emitter and the
 * send and receive times are filled in later through setters and read back by whoever handles the
 * response. getAppData reads from the packet head, so it needs a non-null packet.
 */
package com.yy.yyprotocol.base.v2;

import com.yy.yyprotocol.base.EntRetryPolicy;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.protos.PMobcli;
import com.yy.yyprotocol.rxbus.IEmitter;

/**
 * 协议的上下文，多数据传递封装载体，简化协议处理的入参
 */

public class EntContextV2 {

    private ServiceApp mServiceApp;
    private PMobcli.MobPacket mMobPacket;
    private EntRetryPolicy mEntRetryPolicy;
    private IEntProtocol mIEntProtocol;

    /**
     * 协议发送时间
     */
    private long mSendTime;
    /**
     * 协议响应时间
     */
    private long mReceiveTime;
    private Class<? extends IEntProtocol> mResponseClass;
    private IEmitter<IEntProtocol> mEmitter;

    public EntContextV2(ServiceApp serviceApp, PMobcli.MobPacket mobPacket,
                        EntRetryPolicy entRetryPolicy, IEntProtocol entProtocol) {
        mServiceApp = serviceApp;
        mMobPacket = mobPacket;
        mEntRetryPolicy = entRetryPolicy;
        mIEntProtocol = entProtocol;
    }

    public PMobcli.MobPacket getMobPacket() {
        return mMobPacket;
    }

    public EntRetryPolicy getEntRetryPolicy() {
        return mEntRetryPolicy;
    }

    public IEntProtocol getEntProtocol() {
        return mIEntProtocol;
    }

    public ServiceApp getServiceApp() {
        return mServiceApp;
    }

    public String getAppData() {
        return mMobPacket.head.getAppData();
    }

    /**
     * 标注发送时间
     */
    public void markSendTime() {
        // Records wall-clock milliseconds; the value stays 0 until this is called.
        mSendTime = System.currentTimeMillis();
    }

    /**
     * {@link #markSendTime()}
     */
    public long getSendTime() {
        return mSendTime;
    }

    public long getReceiveTime() {
        return mReceiveTime;
    }

    /**
     * 标注接收响应数据时间
     */
    public long setReceiveTime(long receiveTime) {
        // Returns its argument so a caller can store and use the time in one expression.
        mReceiveTime = receiveTime;
        return receiveTime;
    }

    public Class<? extends IEntProtocol> getResponseClass() {
        return mResponseClass;
    }

    /**
     * Takes a raw IEmitter, so the element type is not checked here.
     */
    public void setEmitter(IEmitter emitter) {
        mEmitter = emitter;
    }

    public IEmitter<IEntProtocol> getEmitter() {
        return mEmitter;
    }

    public void setResponseClass(Class<? extends IEntProtocol> responseClass) {
        mResponseClass = responseClass;
    }
}
