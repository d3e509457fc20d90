/*
 * Event payload carrying the success flag and message of a gold-coin-to-money conversion.
 */
package com.yy.live.module.gift.event;

public class GoldCoinToMoneyEventArgs {
    public boolean mSuccess;
    public String message;

    public GoldCoinToMoneyEventArgs(boolean success, String message) {
        this.mSuccess = success;
        this.message = message;
    }
}
