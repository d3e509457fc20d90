/*
 * Pairs a protocol object with the error reported for it. The constructor sets both public,
 * mutable fields.
 */
package com.yy.yyprotocol.base.event;

import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;

/**
 * 协议对象及其对应的错误信息
 */

public class IEntClientError {

    public IEntProtocol entProtocol;
    public EntError entError;

    public IEntClientError(IEntProtocol entProtocol, EntError entError) {
        this.entProtocol = entProtocol;
        this.entError = entError;
    }
}
