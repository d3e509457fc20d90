/*
 * Holds a service type with its raw payload bytes, stored as given and not decoded.
 */
package com.yy.yyprotocol.base.event;

/**
 * 未定义下 IEntProtocol 的协议数据
 */

public class IEntClientSvcData {

    public int mSvcType;
    public byte[] mData;

    public IEntClientSvcData(int svcType, byte[] data) {
        mSvcType = svcType;
        mData = data;
    }
}
