/*
 * Contract for access to protocol cores. It provides a default IEntCoreV2, one core per
 * ServiceApp, and LiveData tracking connection state. IYYProtocolCallBack listeners register
 * either for all broadcasts or for one IEntProtocol class.
 */
package com.yy.appbase.service;

import androidx.lifecycle.LiveData;

import com.yy.yyprotocol.base.IEntClient;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.IEntCoreV2;
import com.yy.yyprotocol.base.v2.ServiceApp;

public interface IYYProtocolService extends IService {

    /**
     * 获取默认的软编码账号相关状态监控
     */
    LiveData<IEntClient.SvcConnectState> getConnectStateLiveData();

    /**
     * 获取默认的软编码账号的 core 接口
     */
    IEntCoreV2 getYYProtocolCore();

    /**
     * 根据对应的软编码账号 APP 来获取对应的 core 接口
     */
    IEntCoreV2 getYYProtocolCoreByApp(ServiceApp app);

    /**
     * Each registerBroadcast overload has an unRegisterBroadcast with the same parameters; remove
     * a callback with the matching one.
     */
    void registerBroadcast(IYYProtocolCallBack broadcastCallBack);

    void registerBroadcast(Class<? extends IEntProtocol> broadcast, IYYProtocolCallBack broadcastCallBack);

    void unRegisterBroadcast(IYYProtocolCallBack callBack);

    void unRegisterBroadcast(Class<? extends IEntProtocol> broadcast, IYYProtocolCallBack callBack);
}
