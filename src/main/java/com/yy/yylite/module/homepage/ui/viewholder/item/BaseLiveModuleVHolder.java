/*
 * Holds the item view given at construction and per-page values that callers set afterwards:
 * navigation items, page id, source tag, line data and Context. Subclasses read these fields while
 * binding or when the item is tapped, so a value set after binding only affects code that reads it
 * later, such as a click listener.
 */
package com.yy.yylite.module.homepage.ui.viewholder.item;

import android.content.Context;
import android.view.View;

import com.yy.appbase.live.data.LineData;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;

/**
 * @see {@link com.yy.yylite.module.homepage.ui.viewholder.item.EasyLiveViewHolder}
 */
public abstract class BaseLiveModuleVHolder implements EasyLiveViewHolder {
    protected View itemView;
    protected LiveNavInfoItem mNavInfo;
    protected LiveNavInfoItem mSubNavInfo;
    Context mContext;
    String mPageId;
    String mFrom;
    LineData mLineData;

    public BaseLiveModuleVHolder(View itemView) {
        this.itemView = itemView;
    }

    public void setPageId(String pageId) {
        this.mPageId = pageId;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setNavInfo(LiveNavInfoItem navInfo) {
        this.mNavInfo = navInfo;
    }

    public void setSubNavInfo(LiveNavInfoItem subNavInfo) {
        this.mSubNavInfo = subNavInfo;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public void setLineData(LineData lineData) {
        this.mLineData = lineData;
    }
}
