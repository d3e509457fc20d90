package com.yy.yyprotocol.base.v2;

/**
 * IEnt 核心的扩展接口
 *
 * 用于仅供框架层使用，但在应用层暂不使用接口
 */

public interface IEntCoreEx
        extends IEntCoreV2 {

    /**
     * Takes raw bytes tagged with a service type, not an unpacked IEntProtocol.
     */
    void onDateReceive(int svrType, byte[] data);

    /**
     * 为每一个 IEntCoreV2 设置回调
     */
    void setStateCallBack(IStateCallBack callBack);
}
