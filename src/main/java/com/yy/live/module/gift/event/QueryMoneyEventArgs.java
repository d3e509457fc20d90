/*
 * Event payload for a money query: success flag, money balance, rate, gold-coin count and
 * remaining limit. The constructor sets all of them.
 */
package com.yy.live.module.gift.event;

public final class QueryMoneyEventArgs {
    public boolean mSuccess;
    public double mMoneyBalance;
    public int mRate;
    public int mGoldCoin;
    public double mLimitLeft;

    public QueryMoneyEventArgs(boolean success, double balance, int rate, int goldCoin, double limitLeft) {
        this.mSuccess = success;
        this.mMoneyBalance = balance;
        this.mRate = rate;
        this.mGoldCoin = goldCoin;
        this.mLimitLeft = limitLeft;
    }
}
