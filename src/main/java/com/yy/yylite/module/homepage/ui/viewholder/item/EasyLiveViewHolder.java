/*
 * Contract for holders that fill one live-stream item view from a HomeItemInfo and its ids.
 */
package com.yy.yylite.module.homepage.ui.viewholder.item;

import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo;

/**
 * 简单直播条目VH接口，实现如{@link LiveCommonModuleVHolder}
 */
public interface EasyLiveViewHolder {
    void bindItemLive(HomeItemInfo info, int bizType, int moduletypeId, int lineDataId);
}
