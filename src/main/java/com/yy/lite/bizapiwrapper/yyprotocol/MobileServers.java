/*
 * Builds one shared ServiceApp, sMobileSrv, for the mobile framework service from two tables that
 * map an environment code (0, 1 or 2) to an appId and to a YY appId. The static block fills both
 * tables before sMobileSrv is built. sMobileSrv keeps these same map objects, so a later
 * initDevTypeAppid call changes what it returns for environment 0.
 */
package com.yy.lite.bizapiwrapper.yyprotocol;

import com.yy.lite.bizapiwrapper.yyprotocol.base.v2.DefaultServiceApp;
import com.yy.yyprotocol.base.v2.ServiceApp;

import java.util.HashMap;
import java.util.Map;

public final class MobileServers {
    /**
     * 框架服务
     */
    public static final String MOBILE_SRV = "MOBILE_SRV";

    /**
     * appId
     */
    public static int SVC_TYPE_DEV = 60252;
    public static int SVC_TYPE_YY_DEV = 60005;

    public static final int SVC_TYPE_PRODUCT = 10597;
    public static final int SVC_TYPE_YY_PRODUCT = 15013;

    public static final int SVC_TYPE_TEST = 60252;
    public static final int SVC_TYPE_YY_TEST = 60035;

    /**
     * 环境 -> appId
     */
    private static final Map<Integer, Integer> sMobileServerMap = new HashMap<>(3);
    private static final Map<Integer, Integer> sMobileYYServerMap = new HashMap<>(3);
    public static final ServiceApp sMobileSrv;

    static {
        // 环境: 0 开发, 1 正式, 2 测试
        sMobileServerMap.put(0, SVC_TYPE_DEV);
        sMobileServerMap.put(1, SVC_TYPE_PRODUCT);
        sMobileServerMap.put(2, SVC_TYPE_TEST);

        sMobileYYServerMap.put(0, SVC_TYPE_YY_DEV);
        sMobileYYServerMap.put(1, SVC_TYPE_YY_PRODUCT);
        sMobileYYServerMap.put(2, SVC_TYPE_YY_TEST);

        sMobileSrv = new DefaultServiceApp(sMobileServerMap,
                sMobileYYServerMap, MOBILE_SRV);
    }

    /**
     * 设置开发环境的appId
     */
    public static void  initDevTypeAppid(int devType){
        // Only the appId table's entry 0 changes; the YY table keeps SVC_TYPE_YY_DEV.
        SVC_TYPE_DEV=devType;
        sMobileServerMap.put(0, SVC_TYPE_DEV);
    }


}
