/*
 * Gives the broadcast core login state, the account or anonymous user id, and the protocol core
 * used to send for a given service app.
 */
package com.yy.yyprotocol.core.v2.broadcast;

import com.yy.yyprotocol.base.v2.IEntCoreV2;
import com.yy.yyprotocol.base.v2.ServiceApp;

public interface IBroadCastCallBack {
    /**
     * 是否已经登陆
     */
    boolean isLogined();

    /**
     * 返回已登陆的YY号
     */
    long getUid();

    /**
     * 是否已经匿名登陆
     */
    boolean isAnoymousLogined();

    /**
     * 返回匿名登陆的YY号
     */
    long getAnoymousUid();

    /**
     * 根据指定app返回ent实例
     */
    IEntCoreV2 getEntCoreV2ByApp(ServiceApp app);

}
