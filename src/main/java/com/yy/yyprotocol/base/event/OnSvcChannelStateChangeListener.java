package com.yy.yyprotocol.base.event;

import com.yy.yyprotocol.base.IEntClient;

/**
 * 当通道状态发生变化，通知到应用层监听者
 */
public interface OnSvcChannelStateChangeListener {

    /**
     * @param svcState 客户端当前连接状态
     */
    void onSvcChannelStateChangeListener(IEntClient.SvcConnectState svcState);
}
