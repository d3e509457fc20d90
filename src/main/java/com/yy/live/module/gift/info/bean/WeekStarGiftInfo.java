/*
 * Describes a week-star gift as a paid BaseGiftInfo carrying a start time and an end time as
 * strings. convertTagToInfo copies both times from another WeekStarGiftInfo after the superclass
 * conversion. clone assigns them, along with giftId, onto the superclass clone, and equals
 * compares giftId and both times.
 */
package com.yy.live.module.gift.info.bean;

import com.yy.base.utils.DontProguardClass;
import com.yy.live.module.gift.info.GiftType;
import com.yy.live.module.gift.info.IGiftInfo;

@DontProguardClass
public class WeekStarGiftInfo extends BaseGiftInfo implements IGiftInfo {

    /**
     * Kept as text; these are compared as strings and never parsed here.
     */
    public String startTime = "";
    public String endTime = "";

    @Override
    public GiftType getGiftType() {
        return GiftType.WEEK_STAR;
    }

    @Override
    public boolean isFreeGift() {
        return false;
    }

    @Override
    public void convertTagToInfo(BaseGiftInfo srcGiftInfo) {
        super.convertTagToInfo(srcGiftInfo);

        if (srcGiftInfo instanceof WeekStarGiftInfo) {
            WeekStarGiftInfo srcWeekStarGiftInfo = (WeekStarGiftInfo) srcGiftInfo;
            startTime = srcWeekStarGiftInfo.startTime;
            endTime = srcWeekStarGiftInfo.endTime;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        WeekStarGiftInfo target = (WeekStarGiftInfo) super.clone();

        target.startTime = startTime;
        target.endTime = endTime;
        target.giftId = giftId;

        return target;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof WeekStarGiftInfo)) {
            return false;
        }

        WeekStarGiftInfo other = (WeekStarGiftInfo) o;
        if (giftId != other.giftId) {
            return false;
        }
        // A null time on this side passes without being compared against the other object's value.
        if (startTime != null && !startTime.equals(other.startTime)) {
            return false;
        }
        if (endTime != null && !endTime.equals(other.endTime)) {
            return false;
        }
        return true;
    }
}
