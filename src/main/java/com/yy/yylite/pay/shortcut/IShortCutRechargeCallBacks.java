/*
 * Adds the actions the quick-recharge panel needs from its owner: confirming payment, opening a
 * picker, and reading the current suggested amount.
 */
package com.yy.yylite.pay.shortcut;

public interface IShortCutRechargeCallBacks extends IShortCutRechargeBehavior {

    /**
     * 确认充值
     */
    void onConfirmRecharge();

    /**
     * 展示自定义或者选项列表
     */
    void onShowItemDialog(boolean needAddCustomPrice, int type, int currentPayIndex);

    int getAotuPrice();


}
