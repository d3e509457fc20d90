/*
 * Contract for protocol messages: each serialises to a byte string and is identified by a max and
 * min type pair.
 */
package com.yy.yyprotocol.base.protos;

import com.yy.base.yyprotocol.ByteStringable;
import com.yy.base.yyprotocol.Uint32;

/**
 * 协议通用行为接口
 */

public interface IEntProtocol
        extends ByteStringable {

    /**
     * 响应协议数据所有 IEntProtocol 具有唯一标识
     */
    Uint32 getMaxType();

    Uint32 getMinType();

}
