/*
 * Lists an anchor's works in a two-column grid with pull-to-refresh and load-more, acting as the
 * view side of a ProgramController. The controller gets this page as its ProgramPageCallback and
 * calls back into it with setWorks, appendWorks, showLoading, onRequestFailed, clearWorks and the
 * network checks. The page in turn drives the controller with refresh, loadMore, onShow and
 * onHide. The status layout shows loading or no-data only while the list is empty, and its click
 * retries with a refresh.
 */
package com.yy.yylite.module.profile.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.network.ProcessUtils;
import com.yy.live.module.program.ProgramController;
import com.yy.live.module.program.ProgramPageCallback;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoEventBuilder;
import com.yy.yylite.commonbase.hiido.HiidoReporter;

import java.util.ArrayList;
import java.util.List;

public class AnchorWorksPager extends YYFrameLayout implements ProgramPageCallback {
    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommonStatusLayout statusLayout;
    private WorksAdapter worksAdapter;
    private ProgramController programController;
    /**
     * Makes the statistics event in onShow fire only once per instance, however often the page is
     * shown.
     */
    private boolean hasReported = false;

    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            requestRefresh();
        }
    };

    public AnchorWorksPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnchorWorksPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * programController is assigned before initView because initView passes it to the
     * WorksAdapter. setCallback makes the controller report its results to this page.
     */
    public AnchorWorksPager(Context context, ProgramController controller) {
        super(context);
        programController = controller;
        controller.setCallback(this);
        initView(context);
    }


    @Override
    public void onShow() {
        super.onShow();
        if (!hasReported) {
            HiidoReporter.report(HiidoEventBuilder
                    .obtain().setEventId("50901")
                    .setLabel("0005")
                    .put("key1", String.valueOf(programController.getAnchorUid())));
            hasReported = true;
        }
        programController.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
        programController.onHide();
    }

    @Override
    public void onRelease() {
        // The listener is cleared before super.onRelease, so pull gestures can no longer reach the
        // controller through this page after release.
        refreshLayout.setOnRefreshLoadmoreListener(null);
        super.onRelease();
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_search_result, this);
        refreshLayout = rootView.findViewById(R.id.srl_result_refresh);
        recyclerView = rootView.findViewById(R.id.rv_result_content);
        statusLayout = rootView.findViewById(R.id.status_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        worksAdapter = new WorksAdapter(getContext(), programController);
        recyclerView.setAdapter(worksAdapter);
        // 我的作品按两列网格展示
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));

        initRefreshLayout();

        statusLayout.setOnStatusClickListener(retryListener);
    }

    @Override
    public void setWorks(List<Object> list,boolean showStatusLayout) {
        // Passing 0 closes whichever indicator started the request right away. When
        // showStatusLayout is true, load-more is switched off until the next pull-to-refresh turns
        // it back on.
        refreshLayout.finishLoadmore(0);
        refreshLayout.finishRefresh(0);
        if(showStatusLayout){refreshLayout.setEnableLoadmore(false);}
        worksAdapter.setData(list);
        worksAdapter.notifyDataChanged();
    }
    @Override
    public void appendWorks(List list,boolean showStatusLayout) {
        refreshLayout.finishLoadmore(0);
        refreshLayout.finishRefresh(0);
        if(showStatusLayout){refreshLayout.setEnableLoadmore(false);}
        // Same as setWorks except that the new items are appended to the existing ones instead of
        // replacing them.
        worksAdapter.addData(list);
        worksAdapter.notifyDataChanged();
    }

    private void initRefreshLayout(){
        refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                // Offline: checkNetwork shows a toast and the indicator closes at once. Online
                // with more to fetch: loadMore is called and the indicator is set to close after
                // 2000 ms, unless appendWorks or onRequestFailed closes it sooner. Everything
                // loaded: the indicator closes and load-more is disabled.
                if (checkNetwork()) {
                    if (!programController.isAllLoaded()) {
                        programController.loadMore();
                        refreshLayout.finishLoadmore(2000);
                    } else {
                        refreshLayout.finishLoadmore(0);
                        refreshLayout.setEnableLoadmore(false);
                    }
                } else {
                    refreshLayout.finishLoadmore(0);
                }
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                // The 2000 ms close covers a slow or missing reply; setWorks or onRequestFailed
                // closes the indicator sooner with 0. Load-more is enabled again because a fresh
                // list may have more pages.
                refreshLayout.finishRefresh(2000);
                refreshLayout.setEnableLoadmore(true);
                requestRefresh();
            }
        });
    }

    @Override
    public void showNoData() {
        refreshLayout.finishRefresh();
        statusLayout.showNoData(R.drawable.icon_no_mobilelive_data, getContext().getString(R.string.no_mobile_live_data), null);
    }

    @Override
    public int getItemCount() {
        return worksAdapter.getDataCount();
    }

    private void requestRefresh() {
        Logger.info("AnchorWorksPager", "RefreshLoadRecyclerView onRefresh");
        programController.refresh();
    }

    @Override
    public void onRequestFailed() {
        refreshLayout.finishLoadmore(0);
        refreshLayout.finishRefresh(0);
        hideStatus();
        // Items already on screen stay visible after a failure; the no-data view appears only when
        // there is nothing to show.
        if (worksAdapter == null || worksAdapter.getDataCount() == 0){
            showNoData();
        }
    }

    @Override
    public void showLoading() {
        // Loading is shown only on an empty list, so refreshing an existing list does not cover
        // its items.
        if (worksAdapter.getDataCount() == 0){
            statusLayout.showLoading();
        }
    }

    @Override
    public void hideStatus() {
        statusLayout.hideAllStatus();
    }

    @Override
    public void clearWorks() {
        if (worksAdapter != null) {
            // Replaces the data with a new empty list before showing the no-data view.
            worksAdapter.setData(new ArrayList<Object>());
            worksAdapter.notifyDataChanged();
        }
        showNoData();
    }

    @Override
    public boolean isNetworkAvailable() {
        return ProcessUtils.isNetworkAvailable(getContext());
    }

    @Override
    public boolean checkNetwork() {
        boolean isConnect = isNetworkAvailable();
        // The toast needs a context and appears only when offline; the connection state is
        // returned in both cases.
        if(!isConnect&&getContext()!=null){
            Toast.makeText(getContext(),R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
        }
        return isConnect;
    }
}
