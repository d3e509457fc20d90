// Stand-in for SmartRefreshLayout 1.x's layout interface (com.scwang.smartrefresh.layout.api.RefreshLayout):
// what headers, footers and listeners may do with the layout.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshState getState();

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(int delayed, boolean success);

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(int delayed);

    RefreshLayout finishLoadmore(int delayed, boolean success);

    boolean autoRefresh();

    boolean autoLoadmore();

    boolean isRefreshing();

    boolean isLoading();
}
