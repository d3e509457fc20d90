/*
 * Shared string and number constants for the report code: field keys, storage path fragments, the
 * report endpoint, the SDK version string and the heartbeat event name. Fields of an interface are
 * implicitly public, static and final, so any class can read them or implement the interface to
 * use them unqualified.
 */
package com.yy.sdk.report.util;

public interface ReportConstants{
    final public static String NUM_KEY = "num";

    /**
     * Unlike SESSION_DATA_PATH and EVENT_PATH, this path has no leading slash.
     */
    final public static String ERROR_CRASH_PATH = "error/crash";

    final public static String SESSION_DATA_PATH = "/session_data";

    final public static String EVENT_PATH = "/event";

    final public static String ERROR_CODE_KEY = "errorCode";

    final public static String CONTENT_KEY = "content";

    final public static String CONTENT_ID_KEY = "contentId";

    final public static String PAS_KEY = "pas";

    final public static String GAS_KEY = "gas";

    final public static int TYPE_ONE = 1;

    final public static int TYPE_TWO = 2;

    final public static String NET_TYPE_KEY = "net_type";

    final public static String NET_WIFI = "wifi";

    final public static String NET_MOBILE = "mobile";

    final public static String REPORT_URL = "https://stat.report.example/data.do?__yafm=pbgzip";

    //换行符号.
    final public static String NEWLINE = "\n";

    final public static String SDK_VERSION = "2.0.7";

    final public static String ACT_KEY = "act";

    final public static String DTY_KEY = "dty";

    final public static String EID_KEY = "eid";

    final public static String SESSION_ID_KEY = "session_id";

    final public static String YYUID_KEY = "yyuid";

    final public static String ATI_KEY = "ati";

    final public static String MID_KEY = "mid";

    final public static String SRE_KEY = "sre";

    /**
     * 操作系统
     */
    final public static String OS_KEY = "os";

    final public static String MACHINE_KEY = "machine";


    final public static String PRO_KEY = "pro";

    final public static String CHA_KEY = "cha";

    final public static String RSO_KEY = "rso";

    /**
     * RSO_DESC_KEY and EID_DESC_KEY are the rso and eid keys with a _desc suffix added.
     */
    final public static String RSO_DESC_KEY = "rso_desc";

    final public static String IVE_KEY = "ive";

    final public static String DUR_KEY = "dur";

    final public static String COUNTRY_KEY = "country";

    final public static String GAM_KEY = "gam";

    final public static String GSE_KEY = "gse";

    final public static String SESSION_TYPE_KEY = "session_type";

    /**
     * This is the same string as CONTENT_KEY, so either constant yields the key content.
     */
    final public static String CONTENT_VALUE_KEY = "content";

    final public static String SDK_VER_KEY = "sdk_ver";

    final public static String EID_DESC_KEY = "eid_desc";

    final public static String STRATEGY_KEY = "strategy";

    /**
     * Matches the event name that HeartBeatReporter passes to buildEvent as a literal.
     */
    final public static String HEARTBEAT_VALUE = "heartbeat";
}
