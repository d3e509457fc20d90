/*
 * Pairs a decoded protocol object with the request context it arrived under. The constructor sets
 * both public, mutable fields.
 */
package com.yy.yyprotocol.base.event;

import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

/**
 * 当接收到对应协议数据时候，发送对应已解包协议对象到监听者
 */

public class IEntClientContext {

    public IEntProtocol entProtocol;
    public EntContextV2 entContext;

    public IEntClientContext(IEntProtocol entProtocol, EntContextV2 entContext) {
        this.entProtocol = entProtocol;
        this.entContext = entContext;
    }
}
