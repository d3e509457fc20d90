/*
 * Carries the result of a balance query: a result code, where 1 (the same value as
 * PayConstant.ERROR_CODE_OK) means success, and the MoneyBalance, which the constructor stores as
 * given without any check.
 */
package com.yy.yylite.pay.event;

import com.yy.yylite.pay.info.MoneyBalance;

public final class OnQueryMoneyBalanceEventArgs {
    /**
     * 返回码，1为成功，其余为失败
     */
    private final int mResult;
    /**
     * 余额
     */
    private final MoneyBalance mMoneyBalance;

    public OnQueryMoneyBalanceEventArgs(int resCode, MoneyBalance moneyBalance) {
        mResult = resCode;
        mMoneyBalance = moneyBalance;
    }

    public int getResult() {
        return mResult;
    }

    public MoneyBalance getMoneyBalance() {
        return mMoneyBalance;
    }
}
