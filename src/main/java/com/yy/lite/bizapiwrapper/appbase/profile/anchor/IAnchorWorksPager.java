/*
 * Display callbacks for an anchor homepage list of live and recorded works. The first-page and
 * next-page methods deliver items along with a hasMore flag. The remaining methods switch between
 * loading, empty, timeout and bottom-entrance display states.
 */
package com.yy.lite.bizapiwrapper.appbase.profile.anchor;

import com.yy.appbase.ui.widget.IEntranceItem;

import java.util.List;

/**
 * anchor  主页
 */
public interface IAnchorWorksPager {

    void clear();

    int getItemCount();

    void hideStatus();

    /**
     * 首次加载开播录播
     */
    void onRequestFirstPageInner(List<Object> datas, boolean hasMore);

    /**
     * 更多开播录播
     */
    void onRequestMorePageInner(List<Object> datas, boolean hasMore);

    void requestTimeout();

    void showBottomEntrance(boolean isVisiable, IEntranceItem iEntranceItem);

    void showLoading();

    /**
     * 没数据
     */
    void showNoData();
}
