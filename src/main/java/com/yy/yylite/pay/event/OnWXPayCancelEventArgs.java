/*
 * Immutable holder for the code reported when a WeChat payment is cancelled.
 */
package com.yy.yylite.pay.event;

public final class OnWXPayCancelEventArgs {

    private final int mCode;

    public OnWXPayCancelEventArgs(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
