/*
 * Names a purchasable product with its display price and a separate price used for Unicom proxy
 * orders. No constructor sets the deprecated fields.
 */
package com.yy.yylite.pay.info;

public class ProductInfo {
    public String name;
    public String price;
    public String unicomPrice;//联通代下单价格

    @Deprecated
    public String currencyCode;

    @Deprecated
    public String date;

    @Deprecated
    public String store;

    @Deprecated
    public String productId;

    public ProductInfo() {
    }

    public ProductInfo(String name, String price, String unicomPrice) {
        this.name = name;
        this.price = price;
        this.unicomPrice = unicomPrice;
    }

    /**
     * Leaves unicomPrice null, so code that reads it, such as the recharge adapter in Unicom mode,
     * needs the three-argument form.
     */
    public ProductInfo(String name, String price) {
        this.name = name;
        this.price = price;
    }
}
