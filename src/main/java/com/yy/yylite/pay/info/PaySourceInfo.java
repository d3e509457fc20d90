/*
 * Describes the current payment source: whether paying goes through a web order URL or through the
 * local product list, plus the default selection, auto-renewal, extra pairs and the balance.
 */
package com.yy.yylite.pay.info;

import java.util.Map;

import org.json.JSONObject;

public class PaySourceInfo {
    /**
     * true:动态源，表示需要通过orderUrl通过web支付
     * false:静态源，表示使用本地商品列表sdk调用支付
     */
    public boolean isWeb;
    public String callback;
    /**
     * 基于当前支付源的支付url
     */
    public String orderUrl;
    /**
     * 默认勾选项
     */
    public int currentWebSource;
    /**
     * 默认勾选项扩展字段
     */
    public JSONObject currentWebSourceExtendObj;
    /**
     * 自动续费设置
     */
    public boolean autoRecharge;

    public Map<String, String> extendInfo;

    /**
     * 当前余额
     */
    public double balance;
}
