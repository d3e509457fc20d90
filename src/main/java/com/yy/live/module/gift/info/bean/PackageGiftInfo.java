/*
 * Describes a gift held in the package, adding count, countdown, availability, order and
 * freeze-message state to BaseGiftInfo. convertTagToInfo pulls these values from another
 * PackageGiftInfo after the superclass conversion. clone assigns them onto the superclass clone,
 * and equals layers them over the superclass comparison. getShowGiftType always reports PACKAGE.
 */
package com.yy.live.module.gift.info.bean;

import com.yy.base.utils.DontProguardClass;
import com.yy.live.module.gift.info.GiftType;

@DontProguardClass
public class PackageGiftInfo extends BaseGiftInfo {

    public int num = 0;
    public int countDown = 0;
    public int remain = 0;
    public boolean isCountDown = true;
    public boolean isAvailable = true;
    public int business = 0;
    public int orderId = 0;
    public String freezeMsg = "";

    public enum Type {
        // 免费
        FREE,
        // 普通预付费
        PRE_PAID,
        // 未知
        UNKNOWN,
    }

    /**
     * Starts as UNKNOWN. convertTagToInfo sets it to FREE whenever the source is a
     * PackageGiftInfo, instead of copying the source's type.
     */
    public Type type = Type.UNKNOWN;

    @Override
    public void convertTagToInfo(BaseGiftInfo srcGiftInfo) {
        // Base fields are converted first. The package fields below are copied only when the
        // source is itself a PackageGiftInfo; otherwise they keep their current values.
        super.convertTagToInfo(srcGiftInfo);

        if (srcGiftInfo instanceof PackageGiftInfo) {
            PackageGiftInfo srcPkgGiftInfo = (PackageGiftInfo) srcGiftInfo;
            num = srcPkgGiftInfo.num;
            business = srcPkgGiftInfo.business;
            orderId = srcPkgGiftInfo.orderId;
            countDown = srcPkgGiftInfo.countDown;
            isCountDown = srcPkgGiftInfo.isCountDown;
            remain = srcPkgGiftInfo.remain;
            isAvailable = srcPkgGiftInfo.isAvailable;
            type = Type.FREE;
            freezeMsg = srcPkgGiftInfo.freezeMsg;
        }
    }

    @Override
    public GiftType getShowGiftType() {
        return GiftType.PACKAGE;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {

        PackageGiftInfo target = (PackageGiftInfo) super.clone();

        target.num = num;
        target.countDown = countDown;
        target.isCountDown = isCountDown;
        target.isAvailable = isAvailable;
        target.business = business;
        target.orderId = orderId;
        target.freezeMsg = freezeMsg;

        return target;
    }

    @Override
    public boolean equals(Object o) {

        // Superclass equality must hold first. The checks below then compare giftId, num,
        // countDown, isAvailable, business, orderId and freezeMsg; remain, isCountDown and type
        // take no part.
        if (!super.equals(o)) {
            return false;
        }

        if (o == null || !(o instanceof PackageGiftInfo)) {
            return false;
        }

        PackageGiftInfo other = (PackageGiftInfo) o;

        if (this.giftId != other.giftId) {
            return false;
        }

        if (this.num != other.num) {
            return false;
        }

        if (this.countDown != other.countDown) {
            return false;
        }

        if (this.isAvailable != other.isAvailable) {
            return false;
        }

        if (this.business != other.business) {
            return false;
        }

        if (this.orderId != other.orderId) {
            return false;
        }

        if (this.freezeMsg != null && !this.freezeMsg.equals(other.freezeMsg)) {
            return false;
        }

        return true;
    }
}
