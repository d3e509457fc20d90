package com.yy.yyprotocol.base.v2;

import android.util.SparseArray;

import com.yy.yyprotocol.base.IEntClient;

/**
 * 根据应用标识获取对应核心协议对象
 */

public interface IEntCoreManagerV2 {

    /**
     * {@link IEntCoreEx}
     */
    SparseArray<IEntCoreEx> getEntCoreV2Mapper();

    /**
     * Takes no ServiceApp, so this reports one state for the whole manager.
     */
    IEntClient.SvcConnectState getSvcConnectState();

    /**
     * 获取对应协议核心对象
     *
     * @param serviceApp {@link ServiceApp}
     * @return 实例化了为{@link ServiceApp}设定服务标识的扩展核心协议对象
     */
    IEntCoreEx getEntCoreV2ByApp(ServiceApp serviceApp);
}
