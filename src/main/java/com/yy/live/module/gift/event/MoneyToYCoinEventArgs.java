/*
 * Event payload with the success flag and message of a money-to-Y-coin conversion.
 */
package com.yy.live.module.gift.event;

public class MoneyToYCoinEventArgs {
    public boolean mSuccess;
    public String message;

    public MoneyToYCoinEventArgs(boolean success, String message) {
        this.mSuccess = success;
        this.message = message;
    }
}
