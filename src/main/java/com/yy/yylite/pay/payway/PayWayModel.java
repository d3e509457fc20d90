/*
 * Payment method entry for the pay-way list. It holds a pay type, an icon resource id, a display
 * name and two optional hint strings. It is never a custom entry, and its display name is the same
 * value getName returns.
 */
package com.yy.yylite.pay.payway;

import com.yy.yylite.pay.IPayService;
import com.yy.yylite.pay.info.IRechargeInfo;

public class PayWayModel implements IRechargeInfo{
    /**
     * Defaults to the Ali app type, but both constructors overwrite it.
     */
    public IPayService.PayType payType = IPayService.PayType.AliAppPay;
    private String name;
    private int resId;
    private String hotHint;
    private String subHint;

    /**
     * Leaves hotHint and subHint null, so views that show hints must handle null.
     */
    public PayWayModel(IPayService.PayType payType, int resId, String name) {
        this.payType = payType;
        this.resId = resId;
        this.name = name;
    }

    public PayWayModel(IPayService.PayType payType, int resId, String name, String hotHint, String subHint) {
        this.payType = payType;
        this.resId = resId;
        this.name = name;
        this.hotHint = hotHint;
        this.subHint = subHint;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHotHint() {
        return hotHint;
    }

    public void setHotHint(String hotHint) {
        this.hotHint = hotHint;
    }

    public String getSubHint() {
        return subHint;
    }

    public void setSubHint(String subHint) {
        this.subHint = subHint;
    }

    /**
     * Reads the same field as getName, so setName also changes what lists display.
     */
    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean isCustom() {
        return false;
    }
}
