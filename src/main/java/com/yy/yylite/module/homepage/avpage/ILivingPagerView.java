/*
 * View side of a living-list page, driven by its presenter: it receives list data in replace or
 * append mode, reports refresh and load-more progress, and switches between loading, empty, error
 * and content states.
 */
package com.yy.yylite.module.homepage.avpage;

import com.yy.appbase.live.data.LineData;
import com.yy.yylite.module.homepage.autorefresh.IAutoRefreshWhenAuthChanged;

import java.util.List;

public interface ILivingPagerView extends IAutoRefreshWhenAuthChanged {

    boolean isDataEmpty();

    boolean isRefreshing();

    @Override
    void clearLivingData();

    /**
     * isRefresh tells the view whether data replaces the list or is appended to it.
     */
    void setLivingData(List<LineData> data, boolean isRefresh);

    void onRefreshFinish(int firstPos);

    void showLoadMore();

    void onLoadMoreFinish();

    void preLoadingMore(List<LineData> data);

    void scrolltop();

    void stopShortVideoBeforeChannel();

    void showNoData();

    void showError(boolean isNetError);

    @Override
    void showLoading();

    void hideStatus();

    void backFromLiveRoom();

    void updateSubscribe(long uid, boolean isSubscribed);
}
