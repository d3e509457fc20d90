/*
 * Plain holder for one gift's AR lock state, returned by GiftUiCallback.getArGiftStatus. Its
 * toString lists every field.
 */
package com.yy.live.module.gift.ar;

public class ArGiftLockStatus {
    public int giftId;
    public int lockLevel;
    public int curLevelGiftNum;
    public long anchorId;
    public boolean isAnchorSup;

    @Override
    public String toString() {
        return "ArGiftLockStatus{" +
                "giftId=" + giftId +
                ", lockLevel=" + lockLevel +
                ", curLevelGiftNum=" + curLevelGiftNum +
                ", anchorId=" + anchorId +
                ", isAnchorSup=" + isAnchorSup +
                '}';
    }
}
