/*
 * Carries a verification challenge from the server: a strategy code, a risk-control id, a token to
 * send back afterwards, and display text. Each non-zero STRATEGY_ value is a distinct single bit.
 */
package com.yy.lite.bizapiwrapper.appbase.auth;

import com.yy.base.logger.MLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端下发的需要校验的实体
 */
public class DynamicAuth {

    /**
     * 策略：不需要校验
     */
    public static int STRATEGY_NONE = 0x0;

    /**
     * 策略：图形码校验
     */
    public static int STRATEGY_PICCODE = 0x1;

    /**
     * 策略：手机标识校验
     */
    public static int STRATEGY_MOBTOKEN = 0x2;

    /**
     * 策略：硬token校验
     */
    public static int STRATEGY_HWTOKEN = 0x4;

    /**
     * 策略：短信下行验证
     */
    public static int STRATEGY_SMS_DOWN = 0x8;

    /**
     * 策略：短信上行验证
     */
    public static int STRATEGY_SMS_UP = 0x20;

    /**
     * 校验策略
     */
    public int strategy;

    /**
     * 风控alter表的id
     */
    public int dataType;

    /**
     * 校验id值，校验完后业务接口需要携带
     */
    public String data;

    /**
     * 画面显示的标题
     */
    public String selectTitle = "";

    /**
     * 其他参数，根据strategy不同，对应的发生不同，比如图形码是一个url，手机验证下发的是手机号（或者返回为空，直接用客户端手机号）
     */
    public String promptTitle = "";
    /**
     * For STRATEGY_SMS_UP this holds a JSON object whose gateway and code fields are read by the
     * parsers below.
     */
    public String promptContent = "";

    /**
     * Returns the gateway field, or an empty string when it is absent; null comes back only after
     * a JSONException, which is logged.
     */
    public static String parseSMSUpSendToNum(String promptContent){
        String result = null;
        try {
            result = new JSONObject(promptContent).optString("gateway");
        } catch (JSONException e) {
            MLog.error("DynamicAuth", "parse STRATEGY_SMS_UP error! promptContent=%s", e, promptContent);
        }
        return result;
    }

    /**
     * Same parse for the code field; for {"gateway":"g","code":"c"} the two helpers return g and
     * c.
     */
    public static String parseSMSUpSendContent(String promptContent){
        String result = null;
        try {
            result = new JSONObject(promptContent).optString("code");
        } catch (JSONException e) {
            MLog.error("DynamicAuth", "parse STRATEGY_SMS_UP error! promptContent=%s", e, promptContent);
        }
        return result;
    }
}
