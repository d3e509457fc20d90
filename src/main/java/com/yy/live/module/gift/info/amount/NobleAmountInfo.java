/*
 * Marks amount entries of the noble-only list; it adds no fields, so cloning is plain AmountInfo
 * cloning.
 */
package com.yy.live.module.gift.info.amount;

public class NobleAmountInfo extends AmountInfo {
    public NobleAmountInfo(int amount, String description) {
        super(amount, description);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
