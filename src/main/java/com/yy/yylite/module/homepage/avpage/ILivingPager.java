/*
 * Contract for a page view hosted by HomePagerAdapter: window lifecycle callbacks, selection
 * callbacks carrying the page id and position the adapter computes, plus accessors for the page's
 * nav biz, id and channel data.
 */
package com.yy.yylite.module.homepage.avpage;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.ui.widget.DirectionListView;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;

import java.util.List;

public interface ILivingPager {
    void onTabChange(boolean isShowSearchItem);

    void onWindowPause();

    void onWindowResume();

    void onHomeWindowShown();

    void refresh();

    void setOnScrollDirectionListener(DirectionListView.OnScrollDirectionListener onScrollDirectionListener);

    String getNavBiz();

    String getPageId();

    List<JoinChannelData> getChannelData();

    /**
     * HomePagerAdapter may send this late, from instantiateItem, when the page was selected before
     * its view existed.
     */
    void onSelected(String pageId, int position);

    void onUnselected(String pageId, int position);

    /**
     * 注册RecyclerView滚动事件监听器
     * @param onScrollListener 滚动监听器
     * @param add 为true添加，为false移除
     */
    void addOrRemoveScrollListener(RecyclerView.OnScrollListener onScrollListener, boolean add);

    /**
     * 处理返回键事件
     * @return 是否已处理
     */
    boolean onWindowBackKeyEvent();
}
