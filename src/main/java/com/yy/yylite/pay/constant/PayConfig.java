/*
 * Static payment settings: production and test gateway addresses, plus default and WeChat app IDs;
 * the two addresses are not final, so other code can reassign them.
 */
package com.yy.yylite.pay.constant;

/**
 * 支付相关的配置项
 */
public class PayConfig {
    public static String PAY_URL = "https://pay-gateway.example";

    public static String PAY_URL_TEST = "https://pay-gateway-test.example";

    public static final String DEFAULT_APP_ID = "PAY_APP_ID_PLACEHOLDER";


    //微信支付appid
    public static final String WECHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
}
