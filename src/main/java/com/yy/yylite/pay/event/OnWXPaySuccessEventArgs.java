/*
 * Immutable holder for the result code of a WeChat payment, read via getCode.
 */
package com.yy.yylite.pay.event;

public final class OnWXPaySuccessEventArgs {
    private final int mCode;

    public OnWXPaySuccessEventArgs(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
