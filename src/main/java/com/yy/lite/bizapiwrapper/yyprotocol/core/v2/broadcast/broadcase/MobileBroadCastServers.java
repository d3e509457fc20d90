/*
 * Builds sServiceBroadCastApp, the ServiceApp for the mobile broadcast service, from two
 * environment-to-appId tables filled in the static block. Both tables hold the same ids, so
 * getAppId and getYYAppId agree: environments 0 and 2 give 60074, and environment 1 gives 15029.
 */
package com.yy.lite.bizapiwrapper.yyprotocol.core.v2.broadcast.broadcase;

import com.yy.lite.bizapiwrapper.yyprotocol.base.v2.DefaultServiceApp;
import com.yy.yyprotocol.base.v2.ServiceApp;

import java.util.HashMap;
import java.util.Map;

public class MobileBroadCastServers {
  public static final String MOBILE_BROADCAST_SRV = "MOBILE_BROADCAST_SRV";
  public static final int SVC_BROADCAST_TYPE_DEV = 60074;
  public static final int SVC_BROADCAST_TYPE__TEST = 60074;
  public static final int SVC_BROADCAST_TYPE_PRODUCT = 15029;
  private static final Map<Integer, Integer> sMobileBroadcastServerMap = new HashMap<>(3);
  private static final Map<Integer, Integer> sMobileBroadcastYYServerMap = new HashMap<>(3);
  static {
    // 环境: 0 开发, 1 正式, 2 测试
    sMobileBroadcastServerMap.put(0, SVC_BROADCAST_TYPE_DEV);
    sMobileBroadcastServerMap.put(1, SVC_BROADCAST_TYPE_PRODUCT);
    sMobileBroadcastServerMap.put(2, SVC_BROADCAST_TYPE__TEST);

    sMobileBroadcastYYServerMap.put(0, SVC_BROADCAST_TYPE_DEV);
    sMobileBroadcastYYServerMap.put(1, SVC_BROADCAST_TYPE_PRODUCT);
    sMobileBroadcastYYServerMap.put(2, SVC_BROADCAST_TYPE__TEST);
  }
  /**
   * Declared after the static block, so both tables are already filled when this object is built.
   */
  public static final ServiceApp sServiceBroadCastApp = new DefaultServiceApp(sMobileBroadcastServerMap, sMobileBroadcastYYServerMap, MOBILE_BROADCAST_SRV);
}
