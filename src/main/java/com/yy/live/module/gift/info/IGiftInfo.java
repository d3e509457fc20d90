/*
 * Contract each gift record meets: id, category, free flag, field copy from a BaseGiftInfo source,
 * cloning and equality.
 */
package com.yy.live.module.gift.info;

import com.yy.live.module.gift.info.bean.BaseGiftInfo;

public interface IGiftInfo extends Cloneable{

    int getGiftId();

    GiftType getGiftType();

    boolean isFreeGift();

    void convertTagToInfo(BaseGiftInfo source);

    Object clone() throws CloneNotSupportedException;

    boolean equals(Object o);

}
