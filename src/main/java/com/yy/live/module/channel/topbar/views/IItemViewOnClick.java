/*
 * Defines the item ids for the top bar controls and the single callback through which the bars
 * report taps. FunctionItemsView passes the tapped item's id with its MenuItemData tag as data,
 * while LandscapeTopBar's recommend button passes ITEM_RECOMMEND with null data.
 */
package com.yy.live.module.channel.topbar.views;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * 观众端与主播端统一的主导航栏功能点击回调
 */
public interface IItemViewOnClick {
    /**
     * 分享ItemId
     */
    int ITEM_SHARE = 0;
    /**
     * 猜你喜欢ItemId
     */
    int ITEM_RECOMMEND = 1;
    /**
     * 更多ItemId
     */
    int ITEM_MORE = 2;
    /**
     * 返回ItemId
     */
    int ITEM_LEFT_BACK = 3;
    /**
     * 退出ItemId
     */
    int ITEM_EXIT = 4;
    /**
     * 周星榜ItemId
     */
    int ITEM_WEEK_STAR = 5;
    /**
     * 神豪上镜ItemId
     */
    int ITEM_RICH_TOP = 6;
    /**
     * 贵族席ItemId
     */
    int ITEM_NOBLE_SEAT = 7;

    /**
     * 清晰度ItemId
     */
    int ITEM_CLARITY = 8;
    /**
     * 频道号ItemId
     */
    int ITEM_CHANNEL_ID = 9;
    /**
     * 主播区域ItemId
     */
    int ITEM_ANCHOR_AREA = 10;
    /**
     * 关注ItemId
     */
    int ITEM_ATTENTION = 11;
    /**
     * 贵族入口ItemId
     */
    int ITEM_NOBLE = 12;
    /**
     * 玉玺ItemId
     */
    int ITEM_TRUE_LOVE = 13;

    /**
     * With source retention this annotation only guides lint checks on the itemType argument and
     * does not exist at runtime.
     */
    @IntDef({ITEM_SHARE, ITEM_RECOMMEND, ITEM_ATTENTION,ITEM_MORE, ITEM_LEFT_BACK,
            ITEM_EXIT,ITEM_WEEK_STAR, ITEM_RICH_TOP, ITEM_NOBLE_SEAT, ITEM_CHANNEL_ID,
            ITEM_ANCHOR_AREA,ITEM_NOBLE,ITEM_TRUE_LOVE
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface ClickType {
    }

    /**
     * 点击功能区回调,请注意data和extraData需注意空指针
     *
     * @param itemType  item类型
     * @param data      额外数据，目前仅支持返回当前view的tag
     * @param extraData 保存的额外数据
     */
    void onItemViewClick(@ClickType int itemType, @Nullable Object data, @Nullable Map<String, Object> extraData);
}
