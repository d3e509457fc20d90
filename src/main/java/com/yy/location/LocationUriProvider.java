/*
 * Holds base URL constants for location lookups, covering plain, IP-based, map-service and
 * outer-IP endpoints.
 */
package com.yy.location;

public class LocationUriProvider
{
    public final static String LOACTION_URL = "http://location.example";
    public final static String LOACTION_URL_IP = "http://location.example/ip";
    public final static String LOACTION_BAIDU_URL = "http://api.map.baidu.com";
    public final static String LOACTION_OUTERIP_URL = "http://nstool.netease.com/";
}
