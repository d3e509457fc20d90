/*
 * Declares currency and pay-type enums and the WeChat and Alipay entry points that take a page JS
 * callback.
 */
package com.yy.yylite.pay;

/**
 * 支付所需要的一些枚举类定义
 **/
public interface IPayService {

	public enum PayUnit {
		CNY,
		USD
	}

	public enum PayType {
		AliAppPay,
		WeiXin,
		UniComPay
	}

	 void payByWX(String payUrl, String wxPayJsCallback);

	 boolean isSupportWXPay();

	 void payByAli(String payUrl, String aliPayJsCallback);
}
