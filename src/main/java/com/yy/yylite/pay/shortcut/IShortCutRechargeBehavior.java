/*
 * Callbacks through which a recharge picker reports the chosen pay type or price, or asks to open
 * the full recharge page.
 */
package com.yy.yylite.pay.shortcut;

public interface IShortCutRechargeBehavior {
    void payTypeCallBack(String payType);

    void priceCallBack(double price);

    /**
     * 转入充值中心
     */
    void toRechargeCenter();
}
