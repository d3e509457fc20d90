/*
 * Holds a pair of HomeItemInfo cards for one double-column row and exposes them through
 * IDoubleItem as IChannelItem.
 */
package com.yy.yylite.module.homepage.model.livedata;

import com.yy.appbase.live.data.IChannelItem;
import com.yy.appbase.live.data.IDoubleItem;

/**
 * 描述：双排卡片数据实体
 */
public class DoubleItemInfo implements IDoubleItem {
    public int lineDataId;
    public int fromType;

    public HomeItemInfo first;
    public HomeItemInfo second;

    public int tagType = 2;//1单排2双排

    public DoubleItemInfo() {
        this.first = new HomeItemInfo();
        this.second = new HomeItemInfo();
    }

    /**
     * Equality uses only first and second, so lineDataId, fromType and tagType are ignored. first
     * is assumed non-null, as the constructor sets it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DoubleItemInfo that = (DoubleItemInfo) o;

        return this.first.equals(that.first)
                && (this.second == null ? that.second == null : this.second.equals(that.second));
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, with 0 for a null second, so equal
        // objects hash alike.
        int result = first.hashCode();
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    @Override
    public IChannelItem getFirst() {
        return first;
    }

    @Override
    public IChannelItem getSecond() {
        return second;
    }
}
