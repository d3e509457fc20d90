/*
 * Recharge option naming a payment method, and never a custom entry. payType defaults to the Ali
 * app type and enable defaults to true, but the constructor overwrites payType and name.
 */
package com.yy.yylite.pay.info;

import com.yy.yylite.pay.IPayService;

public class RechargeWay implements IRechargeInfo {
    public IPayService.PayType payType = IPayService.PayType.AliAppPay;
    public String name = "";
    public boolean enable = true;
    public RechargeWay(IPayService.PayType type, String name) {
        this.payType = type;
        this.name = name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean isCustom() {
        return false;
    }
}
