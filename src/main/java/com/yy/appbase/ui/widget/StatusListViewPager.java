/*
 * A frame that inflates a status layout, a pull-to-refresh layout and a recycler view, and sets up
 * the refresh header and a linear layout manager. It hands these views out through getters so
 * callers can fill and control them. autoRefresh and setToDefaultDragRate switch the header's
 * maximum drag rate between 1 and 7.
 */
package com.yy.appbase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.YYHeader;
import com.yy.appbase.R;
import com.yy.appbase.ui.recyclerview.YYLinearLayoutManager;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.appbase.ui.widget.status.StatusRecyclerView;
import com.yy.base.memoryrecycle.views.YYFrameLayout;

/**
 * 有状态和列表显示的pager view 如果有跟状态检查无关的也可以使用
 *
 */
public class StatusListViewPager extends YYFrameLayout {
    private CommonStatusLayout mCommonStatusLayout;
    private SmartRefreshLayout mSmartRefreshLayout;
    private StatusRecyclerView mRecyclerView;
    private YYLinearLayoutManager mYYLinearLayoutManager;

    public StatusListViewPager(Context context) {
        super(context);
        createView();
    }

    public StatusListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView();
    }

    public StatusListViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();
    }

    private void createView() {
        // Attaching to this view must happen before the findViewById calls below, which search
        // this view's descendants.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_status_listview_pager, this, true);
        mCommonStatusLayout = findViewById(R.id.pager_status_layout);
        mSmartRefreshLayout = findViewById(R.id.pager_refresh_layout);
        // Returns a fixed 100 from onFinish, replacing the parent's value, as the delay
        // SmartRefreshLayout waits before closing the header.
        mSmartRefreshLayout.setRefreshHeader(new YYHeader(getContext()) {
            @Override
            public int onFinish(RefreshLayout layout, boolean success) {
                super.onFinish(layout, success);
                return 100;
            }
        }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setToDefaultDragRate();
        mRecyclerView = findViewById(R.id.pager_recycler_view);
        mYYLinearLayoutManager = new YYLinearLayoutManager("StatusListViewPager.YYLinearLayoutManager", getContext());
        mRecyclerView.setLayoutManager(mYYLinearLayoutManager);
    }

    /**
     * 恢复到默认的拉动率
     */
    public void setToDefaultDragRate() {
        // Lets the header be dragged to seven times its own height.
        mSmartRefreshLayout.setHeaderMaxDragRate(7);
    }

    public StatusRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    public YYLinearLayoutManager getYYLinearLayoutManager() {
        return mYYLinearLayoutManager;
    }

    public CommonStatusLayout getCommonStatusLayout() {
        return mCommonStatusLayout;
    }


    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Drops the rate to 1 so the automatic pull goes only as far as the header's height; it
        // stays at 1 until setToDefaultDragRate is called.
        mSmartRefreshLayout.setHeaderMaxDragRate(1);
        // The argument is the delay in milliseconds before the refresh starts.
        mSmartRefreshLayout.autoRefresh(1);
    }
}
