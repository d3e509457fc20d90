/*
 * Carries the result code of an Alipay payment: 1 means success, -2 means the backend is still
 * processing, and any other negative means failure.
 */
package com.yy.yylite.pay.event;

public final class OnAliPaySuccessEventArgs {

    /*code = 1,支付成功，code = -2,服务器等后台处理,code<0,支付失败*/

    private final int mCode;

    public OnAliPaySuccessEventArgs(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
