/*
 * Single-method hook that reports the current service connection state.
 */
package com.yy.yyprotocol.base.v2;

import com.yy.yyprotocol.base.IEntClient;

public interface IStateCallBack {

    IEntClient.SvcConnectState getState();
}
