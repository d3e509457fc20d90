/*
 * Describes the free flower gift as a BaseGiftInfo with fixed defaults: gift id -1000, a starting
 * count of 3 and a GIF resource key. getGiftType reports FLOWER and isFreeGift always returns
 * true. clone assigns the id, count, name, paths and progress onto the superclass clone, while
 * equals compares only the id, the name and the two resource paths.
 */
package com.yy.live.module.gift.info.bean;

import com.yy.base.utils.DontProguardClass;
import com.yy.live.module.gift.info.GiftType;

/**
 * 鲜花礼物
 */
@DontProguardClass
public class FlowerGiftInfo extends BaseGiftInfo {

    /*
    免费鲜花起始数量 3
     */
    public int num = 3;
    public int maxNum = 3;
    public int giftId = -1000;
    public String name = "鲜花";
    public String gifPath = "flower_gif";
    public String iconPath = "";
    public int curProgress = 0;
    public int maxCountDown = 300;

    @Override
    public GiftType getGiftType() {
        return GiftType.FLOWER;
    }

    @Override
    public int getGiftId() {
        return giftId;
    }

    @Override
    public void convertTagToInfo(BaseGiftInfo srcGiftInfo) {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        FlowerGiftInfo target = (FlowerGiftInfo) super.clone();
        target.giftId = giftId;
        target.num = num;
        target.name = name;
        target.gifPath = gifPath;
        target.iconPath = iconPath;
        target.curProgress = curProgress;
        return target;
    }

    @Override
    public boolean equals(Object o) {
        // num and curProgress take no part in equality, so two flowers with different counts
        // compare equal. A null name or path on this side skips that check.
        if (o == null || !(o instanceof FlowerGiftInfo)) {
            return false;
        }

        FlowerGiftInfo other = (FlowerGiftInfo) o;
        if (giftId != other.giftId) {
            return false;
        }
        if (name != null && !name.equals(other.name)) {
            return false;
        }
        if (gifPath != null && !gifPath.equals(other.gifPath)) {
            return false;
        }
        if (iconPath != null && !iconPath.equals(other.iconPath)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isFreeGift() {
        return true;
    }

    @Override
    public String toString() {
        return "FlowerGiftInfo{" +
                "giftId=" + giftId +
                ", num=" + num +
                ", name='" + name + '\'' +
                ", gifPath='" + gifPath + '\'' +
                ", iconPath='" + iconPath + '\'' +
                ", curProgress=" + curProgress +
                '}';
    }
}
