/*
 * One selectable recharge amount. It is either a listed product, or, when it has no product, the
 * custom entry whose label comes from the typed amount.
 */
package com.yy.yylite.pay.info;

public class RechargeAmount implements IRechargeInfo{
    public ProductInfo productInfo;
    public boolean isCustom = false;
    public int customAmount = 0;

    public RechargeAmount(ProductInfo productInfo){
        this.productInfo = productInfo;
    }

    public void setCustomAmount(int customAmount){
        this.customAmount = customAmount;
    }

    @Override
    public String getDisplayName() {
        // Without a product, the label depends on custom input. With customAmount 50 and isCustom
        // true it gives "50Y币". A zero or negative amount, or a non-custom entry, gives the
        // placeholder text.
        if(productInfo == null){
            if(isCustom && customAmount > 0)
                return customAmount + "Y币";
            else
                return "其他金额";
        }else{
            return productInfo.name;
        }
    }


    @Override
    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    @Override
    public String toString() {
        return "RechargeAmount{" +
                "productInfo=" + productInfo +
                ", isCustom=" + isCustom +
                ", customAmount=" + customAmount +
                '}';
    }
}
