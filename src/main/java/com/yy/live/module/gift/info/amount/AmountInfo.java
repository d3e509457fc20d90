/*
 * One selectable send quantity paired with its label; GiftAmountModel keeps preset lists of these
 * and hands out clones.
 */
package com.yy.live.module.gift.info.amount;

public class AmountInfo implements Cloneable {
    public int amount;
    // 特权类礼物可能用个性化的描述
    public String description;

    public AmountInfo(int amount, String description) {
        this.amount = amount;
        this.description = description;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AmountInfo info = (AmountInfo) super.clone();
        info.amount = amount;
        info.description = description;
        return info;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AmountInfo{");
        sb.append("amount=").append(amount);
        sb.append(", description='").append(description).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
