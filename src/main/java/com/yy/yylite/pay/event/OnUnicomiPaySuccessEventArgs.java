/*
 * Immutable holder for one payment result code, read through getCode, using the same codes as the
 * Alipay event.
 */
package com.yy.yylite.pay.event;

public final class OnUnicomiPaySuccessEventArgs {
    /**
     * code = 1,支付成功，code = -2,服务器等后台处理,code<0,支付失败
     */
    private final int mCode;

    public OnUnicomiPaySuccessEventArgs(int code){
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
