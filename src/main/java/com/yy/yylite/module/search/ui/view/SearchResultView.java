/*
 * Shows one tab of search results. It inflates a refreshable list once, backs it with a
 * SearchResultAdapter, and sends user actions to a SearchResultPresenter that it creates itself.
 * Pull-to-refresh and a click on the status layout both run presenter searches. Results arrive
 * through onRequestHomePageInner, which replaces the list, or onRequestMorePageInner, which
 * appends and merges. fetchView must run before most other methods, because the presenter, adapter
 * and refresh layout are only created there.
 */
package com.yy.yylite.module.search.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yy.appbase.ui.recyclerview.YYLinearLayoutManager;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.PrimaryColorUtil;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.ui.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

import satellite.yy.com.Satellite;

public class SearchResultView implements ISearchBaseView {

    private static final String TAG = "MultiLineView";
    public static final String FRAGMENT_SUB_NAV = "LivingSubNavFragment";
    private View rootView;

    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mRefreshLayout;

    private CommonStatusLayout mStatusView;

    private SearchResultAdapter mSearchResultAdapter;

    private SearchResultPresenter mPresenter;

    private Context mContext;
    private Bundle mArgs;
    /**
     * Master switch for paging: when false, enableLoadMore always turns load-more off, whatever
     * the page state.
     */
    private boolean mHasMorePage = true;

    /**
     * Returned by onGetSearchType; the constructor always replaces the default of 1.
     */
    private int searchType = 1;

    private ISearchView searchRootView;

    public SearchResultView(Context context, int type, boolean hasMorePage, ISearchView searchRootView) {
        this.mHasMorePage = hasMorePage;
        this.mContext = context;
        this.searchType = type;
        this.searchRootView = searchRootView;
    }


    /**
     * Inflates on the first call and caches the view; later calls return the same view until
     * onDestroy clears it.
     */
    public View fetchView() {
        if (null == rootView) {
            rootView = onCreateView();
        }
        return rootView;
    }

    private void init() {
        mPresenter = new SearchResultPresenter(this);

    }

    /**
     * Order matters: init must create the presenter before the adapter, which takes it.
     * presenter.onViewCreated runs last, once the widgets and listeners are in place.
     */
    protected View onCreateView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_result, null);
        init();
        mRefreshLayout = rootView.findViewById(R.id.srl_result_refresh);
        mRecyclerView = rootView.findViewById(R.id.rv_result_content);
        mStatusView = rootView.findViewById(R.id.status_layout);

        YYLinearLayoutManager linearLayoutManager1 = new YYLinearLayoutManager("SearchResultView", mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager1);
        mSearchResultAdapter = new SearchResultAdapter(mPresenter);
        mRecyclerView.setAdapter(mSearchResultAdapter);

        setRefreshLoadmorelistenner();
        mStatusView.setOnStatusClickListener(mStatusOnClick);
        mPresenter.onViewCreated();
        return rootView;
    }


    /**
     * Replaces all items with the given page. The load-more spinner always stops. clearAll=true
     * also finishes the refresh and disables load-more; false enables it, subject to mHasMorePage.
     */
    public void onRequestHomePageInner(List<BaseSearchResultModel> info, boolean clearAll) {
        MLog.info(TAG, "onRequestFirstPageInner, position: %d, size: %d", mPresenter.getPositionInParent(), FP.size(info));
        mRefreshLayout.finishLoadmore(0);
        if (clearAll) {
            mRefreshLayout.finishRefresh(0);
            enableLoadMore(false);
        } else {
            enableLoadMore(true);
        }
        mSearchResultAdapter.setItems(info);
        mSearchResultAdapter.notifyDataSetChanged();

    }

    /**
     * 有待优化,如果不需要做这步拼合的话，可以去掉
     */
    public void onRequestMorePageInner(List info, boolean clearAll) {
        // Both spinners stop at once; clearAll disables load-more, and false leaves it unchanged.
        mRefreshLayout.finishLoadmore(0);
        mRefreshLayout.finishRefresh(0);
        if (clearAll) {
            enableLoadMore(false);
        }
        //已有的数据
        final List<?> items = mSearchResultAdapter.getItems();
        //拼合最后的数据
        if (!items.isEmpty() && info != null && !info.isEmpty()) {
            Object lastObj = items.get(items.size() - 1);
            Object moreObj = info.get(0);
            if (lastObj instanceof BaseSearchResultModel && moreObj instanceof BaseSearchResultModel) {
                // Example: existing items [A(docs a1,a2)] and info [B(docs b1), C] give A docs
                // a1,a2,b1, and info becomes [C], so the list ends as [A, C].
                List<BaseSearchResultModel> docsList = ((BaseSearchResultModel) moreObj).docsItems;
                // The first model of the new page continues the last existing group. Its docs are
                // moved into that group and the model is dropped from info, so the group shows
                // once. If its docs are empty, or the last group has no docs list, it stays as its
                // own item.
                if (null != docsList && docsList.size() > 0 && null != ((BaseSearchResultModel) lastObj).docsItems) {
                    ((BaseSearchResultModel) lastObj).docsItems.addAll(docsList);
                    // This removes the element from the caller's own list, not a copy.
                    info.remove(0);
                }
            }
        }


        if (info != null && !info.isEmpty()) {
            // Appends to the list returned by getItems; notifyDataSetChanged below runs even when
            // nothing was appended.
            mSearchResultAdapter.getItems().addAll(info);
        }
        mSearchResultAdapter.notifyDataSetChanged();

    }

    private void setRefreshLoadmorelistenner() {
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With a network and pages left, it asks the presenter for more and finishes the
                // spinner after 2000 ms. On the last page it stops and disables load-more. With no
                // network, checkNetToast shows a toast and the spinner stops.
                if (checkNetToast()) {
                    if (!mPresenter.isLastPage()) {
                        mPresenter.doSearchMore();
                        mRefreshLayout.finishLoadmore(2000);
                    } else {
                        mRefreshLayout.finishLoadmore(0);
                        enableLoadMore(false);
                    }
                } else {
                    mRefreshLayout.finishLoadmore(0);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load-more (still gated by mHasMorePage) and reruns the search; the
                // refresh indicator finishes after 2000 ms.
                mRefreshLayout.finishRefresh(2000);
                enableLoadMore(true);
                refreshList();
            }
        });
    }

    private void enableLoadMore(boolean enable) {
        mRefreshLayout.setEnableLoadmore(mHasMorePage && enable);
    }

    /**
     * touch去刷新的监听事件
     */
    private View.OnClickListener mStatusOnClick = new View.OnClickListener() {
        // Kept between clicks to drop double taps.
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            Satellite.INSTANCE.trackView(v, null);
            Log.d("ViewPlugin", "onclick sate!");

            /**
             * 数据加载中...状态刷新
             */
            long currentTime = System.currentTimeMillis();
            // Example: clicks at 1000 and 1200 ms differ by 200 < 250, so the second is ignored.
            // lastClickTime updates even on an ignored click, so a steady run of fast clicks stays
            // ignored.
            if (currentTime - lastClickTime < 250) {
                Log.d("ViewPlugin", "click abort!");
            } else {
                // autoRefresh triggers the onRefresh listener, which runs the search.
                mRefreshLayout.autoRefresh();
            }
            lastClickTime = currentTime;
        }
    };


    /**
     * Stops refresh, then shows the empty state. A null search key formats as the text "null".
     */
    public void showNoData() {
        mRefreshLayout.finishRefresh();
        // The HTML-escaped search key fills %s and shows in the primary color between black text.
        mStatusView.showNoData(R.drawable.icon_search_no_result,
                Html.fromHtml(String.format(
                        "<font color='#000000'>对不起，没有找到“</font><font color='" + PrimaryColorUtil.INSTANCE.getPrimaryColorStr() + "'>%s</font><font color='#000000'>”</font>",
                        mPresenter.getSearchKey() == null ? null : TextUtils.htmlEncode(mPresenter.getSearchKey()))), null);

    }

    public void hideStatus() {
        mStatusView.hideAllStatus();
    }


    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkStrictlyAvailable(mContext);
    }

    /**
     * Returns whether the network is available; the toast shows only on failure and only when a
     * context exists.
     */
    public boolean checkNetToast() {
        boolean ret = isNetworkAvailable();
        if (!ret) {
            if (null != mContext) {
                ToastUtils.showToast(mContext, R.string.str_network_not_capable, 0).show();
            }
        }
        return ret;
    }


    /**
     * When hidden, it also ends any running refresh so the spinner does not stay active
     * off-screen.
     */
    public void notifyHiddenChanged(boolean hidden) {
        mPresenter.onHiddenChanged(hidden);
        if (hidden && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }


    public void showLoading() {
        // The loading status shows only for an empty list; any existing results stay visible.
        if (mSearchResultAdapter.getItemCount() == 0) {
            mStatusView.showLoading();
        }
    }


    /**
     * Example with presenter position 2: 2→3 reports hidden, 1→2 reports visible, and 2→2 reports
     * visible because the first branch wins.
     */
    public void onPageChange(int oldPosition, int newPosition) {
        MLog.info(TAG, "onPageChange oldPosition: %d, newPosition : %d", oldPosition, newPosition);
        if (newPosition == mPresenter.getPositionInParent()) {
            mPresenter.onHiddenChanged(false);
        } else if (oldPosition == mPresenter.getPositionInParent() && (oldPosition != newPosition)) {
            mPresenter.onHiddenChanged(true);
        }
    }


    /**
     * Skipped while a refresh runs; otherwise autoRefresh also reruns the search.
     */
    public void scrollToTop() {
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            mRefreshLayout.autoRefresh();
            mRecyclerView.scrollToPosition(0);
        }
    }

    private void refreshList() {
        MLog.info(TAG, "RefreshLoadRecyclerView onRefresh");
        mPresenter.doSearch();
    }

    /**
     * False before fetchView creates the adapter.
     */
    public boolean hasContent() {
        return mSearchResultAdapter != null && mSearchResultAdapter.getItemCount() != 0;
    }


    /**
     * Stops both spinners and clears the status, then falls back to the no-data screen only if
     * nothing is listed.
     */
    public void requestTimeout() {
        mRefreshLayout.finishLoadmore(0);
        mRefreshLayout.finishRefresh(0);
        hideStatus();
        if (mSearchResultAdapter == null || mSearchResultAdapter.getItemCount() == 0) {
            showNoData();
        }
    }


    /**
     * Clearing rootView makes a later fetchView inflate again, and init then builds a new
     * presenter.
     */
    public void onDestroy() {
        rootView = null;
        mRefreshLayout.setOnRefreshLoadmoreListener(null);
        mPresenter.onDestroy();
    }


    public boolean hasMorePage() {
        return mHasMorePage;
    }


    @Override
    public int onGetSearchType() {
        return searchType;
    }

    /**
     * Empties the list before reset and search so old results don't show while the new query
     * loads.
     */
    public void doReSearch() {
        mSearchResultAdapter.setItems(new ArrayList<>());
        mSearchResultAdapter.notifyDataSetChanged();
        mPresenter.reset();
        mPresenter.doSearch();
    }

    /**
     * Returns a new empty list if fetchView has not yet created the adapter.
     */
    public List getAllItems() {
        if (mSearchResultAdapter != null) {
            return mSearchResultAdapter.getItems();
        }
        return new ArrayList();
    }
}
