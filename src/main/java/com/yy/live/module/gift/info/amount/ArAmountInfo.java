/*
 * AR gift send quantity that also carries a required level and a lock flag; GiftAmountModel clones
 * these and sets the lock per call.
 */
package com.yy.live.module.gift.info.amount;

public class ArAmountInfo extends AmountInfo {

    public int level;
    /**
     * Set to true in getArAmountList when the nobleLevel passed in is below level; the presets
     * stay false.
     */
    public boolean isLock = false;

    public ArAmountInfo(int amount, String description, int level) {
        super(amount, description);
        this.level = level;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ArAmountInfo arAmountInfo = (ArAmountInfo) super.clone();
        arAmountInfo.level = level;
        arAmountInfo.isLock = isLock;
        return arAmountInfo;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ArAmountInfo{");
        sb.append("amount=").append(amount);
        sb.append(", level=").append(level);
        sb.append(", isLock=").append(isLock);
        sb.append(", description='").append(description).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
