/*
 * A frame layout that shows one home-feed tab as a refreshable list with an overlay for loading,
 * empty and error states. Its presenter, created lazily in getPresenter, loads the rows and
 * reports back through the view methods setLivingData, showNoData, showError, onRefreshFinish and
 * onLoadMoreFinish. A pull-to-refresh or refresh() reaches presenter.onRefresh, and paging is
 * started by the extra scroll listener or the load-more footer, both gated by canLoadMore. Tab
 * selection, a delayed first-load runnable, a helper that inserts pushed short videos, a
 * connectivity callback and a fragment lifecycle observer all work on the same adapter rows and
 * refresh layout.
 */
package com.yy.yylite.module.homepage.avpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yy.appbase.ad.IAdItemCallBack;
import com.yy.appbase.homepage.ShortVideoConfig;
import com.yy.appbase.live.data.LineData;
import com.yy.appbase.ui.recyclerview.YYLinearLayoutManager;
import com.yy.appbase.ui.widget.DirectionListView;
import com.yy.appbase.ui.widget.EndlessListScrollListener;
import com.yy.appbase.ui.widget.LivingSmartRefreshLayout;
import com.yy.appbase.ui.widget.LivingSmartRefreshLayoutKt;
import com.yy.appbase.ui.widget.StatusListViewPager;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.appbase.ui.widget.status.StatusRecyclerView;
import com.yy.base.connectivity.ConnectivityChangedCallBack;
import com.yy.base.connectivity.ConnectivityReceiver;
import com.yy.base.connectivity.IConnectivityCore;
import com.yy.base.image.IViewPageSelectedReporter;
import com.yy.base.imageloader.GifHandler;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.monitor.MonitorCenter;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ScreenUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.ui.mvvm.YYViewModelProviders;
import com.yy.infrastructure.nav.NavManager;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.R;
import com.yy.yylite.app.push.PushLandingHelper;
import com.yy.yylite.launch.AppSessionManager;
import com.yy.yylite.module.AutoPlayController;
import com.yy.yylite.module.homepage.mainui.viewmodel.MainViewModel;
import com.yy.yylite.module.homepage.model.HomeLivingModel;
import com.yy.yylite.module.homepage.model.livedata.DoubleItemInfo;
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo;
import com.yy.yylite.module.homepage.model.livedata.LivingPageData;
import com.yy.yylite.module.homepage.presenter.LivingPagerPresenter;
import com.yy.yylite.module.homepage.scroll.LivingPageExtraScrollListener;
import com.yy.yylite.module.homepage.ui.viewholder.IViewHolderCallback;
import com.yy.yylite.tobemergedwithad.impl.feed.FeedVideoAdManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The instance is passed to the adapter as its row callback and to the presenter as its view, so
 * one object handles both list events and presenter updates.
 */
public class LivingPager extends YYFrameLayout implements
        IViewPageSelectedReporter, ILivingPager, ILivingPagerView, IViewHolderCallback {
    /**
     * Created in createView; the list, refresh layout, layout manager and status layout below are
     * all taken from this container rather than built separately.
     */
    private StatusListViewPager mStatusListViewPager;
    private StatusRecyclerView mListView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private YYLinearLayoutManager mRecyclerLayoutManager;
    private LivingPageExtraScrollListener mExtraScrollListener;
    private LivingListRecycleAdapter mAdapter;
    private CommonStatusLayout mCommonStatusLayout;

    private String mShortVideoPlayUrl = "";
    /**
     * Filled on the first call to getFragmentLifeCycleOwner and kept afterwards, so the observers
     * bind to whichever fragment was current when the view was created.
     */
    private LifecycleOwner mFragmentLifeCycleOwner;
    /**
     * 标志 LivingPager 选中状态。
     */
    private boolean mCurrentSelected = false;

    /**
     * May still be null before the first getPresenter call, so code goes through getPresenter
     * instead of reading this field.
     */
    protected LivingPagerPresenter mPresenter;
    /**
     * One-shot request: the next setLivingData scrolls to the guess-you-like title row and clears
     * the flag.
     */
    private boolean mIsScrollToGuessYouLike = false;

    /**
     * Posted one second after onSelected and removed in onUnselected, so swiping past the tab
     * quickly does not start a first load.
     */
    private Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            showFirstLoading();
        }
    };
    /**
     * Started in onSelected and finished with status 2 from showNoData, 3 from showError, or the
     * presenter's status in onRefreshFinish.
     */
    private PageLoadStatistics mPageLoadStatistics = new PageLoadStatistics();
    /**
     * False until the teenager-mode observer has fired once; from then on every emission refreshes
     * the page.
     */
    private boolean canTeenagerCloseRefresh = false;
    private final int continuousPlayAnimationFactor = 2000;

    /**
     * Minimum gap in milliseconds between error toasts; lastToastTime is static, so the throttle
     * is shared by every pager instance.
     */
    private static final int MIN_DELAY_TIME = 850;
    private static final String FROM = "LivingPager";
    private static long lastToastTime = 0;
    private static final String TAG = "LivingPager";

    /**
     * Connects the push-landing helper to this page: it supplies the bottom tab, page id and nav
     * biz, finds where short videos begin, and decides whether a pushed video can be inserted now.
     */
    private PushLandingHelper mPushLandingHomePageHelper = new PushLandingHelper(new PushLandingHelper.PushLandingCallback() {
        @NotNull
        @Override
        public String getBottomTab() {
            return getPresenter().getTagOfBarItemBelongsTo();
        }

        @Override
        public int findFirstShortVideoHolderPos() {
            // Linear scan that returns the index of the first row whose payload is a
            // ShortVideoInfo; it returns -1 when the adapter is missing, empty, or has no such
            // row.
            if (mAdapter != null && mAdapter.getmData().size() > 0) {
                for (int i = 0; i < mAdapter.getmData().size(); i++) {
                    if (mAdapter.getmData().get(i).data instanceof ShortVideoInfo) {
                        return i;
                    }
                }
            }
            return -1;
        }

        @NotNull
        @Override
        public String getPageId() {
            return getPresenter().getPageId();
        }

        /**
         * 获取nav的biz
         * @return
         */
        @NotNull
        @Override
        public String getBiz() {
            return getNavBiz();
        }

        // Returns true only when the video is placed directly into the list. During a refresh the
        // push is skipped. While a status view is showing, the helper takes the video through its
        // network-checked path, but false is still returned.
        @Override
        public boolean insertPushVideo(@NonNull ShortVideoInfo shortVideoInfo, int position, boolean isFirst) {
            if (mAdapter == null) {
                MLog.info("PushLanding", tag() + ": the adapter is null");
                return false;
            }

            if (mSmartRefreshLayout.isRefreshing()) {
                MLog.info("PushLanding", tag() + ": is refreshing ,not insert");
                return false;
            }

            if (mListView.isShowStatus()) {
                MLog.info("PushLanding", tag() + ": is show status , insert on page status");
                mPushLandingHomePageHelper.insertPushWithNetworkCheck(mListView, mAdapter, shortVideoInfo, position);
                return false;
            }
            mPushLandingHomePageHelper.insertPushVideoAt(mListView, mAdapter, shortVideoInfo, position, isFirst);
            return true;
        }
    });



    /**
     * Every constructor ends in createView, so each inflation path builds the same view tree and
     * registers with the presenter.
     */
    public LivingPager(Context context) {
        super(context);
        createView();
    }

    public LivingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView();
    }

    public LivingPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();
    }

    /**
     * Returns true when a first load is already handled. The default tab defers to
     * defaultTabLoading. Other tabs start an auto refresh only when the list is empty, not
     * refreshing and not showing a status view. For example, itemCount 0 with neither flag set
     * triggers autoRefresh and returns true; itemCount 5 returns false.
     */
    private boolean showFirstLoading() {
        boolean isRefreshing = mSmartRefreshLayout.isRefreshing();
        boolean isShowStatus = mListView.isShowStatus();
        int itemCount = mAdapter.getItemCount();

        MLog.info(tag(), "showFirstLoading: refreshing=%b, showStatus=%b, itemCount=%d", isRefreshing, isShowStatus,
                itemCount);

        // The default tab is matched by page id first, so it never reaches the auto-refresh branch
        // below, even when its list is empty.
        if (TextUtils.equals(getPresenter().getDefaultSelectedPageId(), getPageId())) {
            return defaultTabLoading();
        }

        if (itemCount == 0 && !isRefreshing && !isShowStatus) {
            mStatusListViewPager.autoRefresh();
            mCommonStatusLayout.hideAllStatus();
            return true;
        }
        return false;
    }

    public void setTagOfBarItemBelongsTo(@Nullable String tagOfBarItemBelongsTo) {
        getPresenter().setTagOfBarItemBelongsTo(tagOfBarItemBelongsTo);
    }

    private String tag() {
        return "LivingPager " + getPresenter().getPageId();
    }

    /**
     * Returns true if less than 850 ms have passed since the previous call, and records the
     * current time either way. Calls at t=1000 and t=1500 give false then true. A third call at
     * t=2400 gives false, because the gap is measured from 1500, not 1000.
     */
    private static boolean isFastToast() {
        long currentTime = System.currentTimeMillis();
        boolean result = (currentTime - lastToastTime) < MIN_DELAY_TIME;
        lastToastTime = currentTime;
        return result;
    }

    /**
     * Order matters: the container is added, its parts are pulled out, the adapter is attached,
     * listeners are installed, nav info is copied to the adapter, then the presenter's
     * onCreateView runs and the lifecycle observers are registered.
     */
    private void createView() {
        // tag() goes through getPresenter, so this first log line is what creates the presenter.
        MLog.info(tag(), "createView()");

        setBackgroundColor(Color.TRANSPARENT);
        mStatusListViewPager = new StatusListViewPager(getContext());
        // Both -1 values are MATCH_PARENT, so the container fills this layout.
        addView(mStatusListViewPager, -1, -1);

        mListView = mStatusListViewPager.getRecyclerView();
        mSmartRefreshLayout = mStatusListViewPager.getSmartRefreshLayout();
        mRecyclerLayoutManager = mStatusListViewPager.getYYLinearLayoutManager();
        mCommonStatusLayout = mStatusListViewPager.getCommonStatusLayout();
        mAdapter = new LivingListRecycleAdapter(this);
        mListView.setAdapter(mAdapter);

        initListView();

        if (getPresenter() != null) {
            mAdapter.setNavInfo(getPresenter().getNavInfo(), getPresenter().getSubNavInfo(), FROM);
            mAdapter.setPageId(getPresenter().getPageId());
        }
        getPresenter().onCreateView();
        addLifeCycleObserver();
    }
    /**
     * 监听生命周期。
     */
    LifecycleObserver mLifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                LivingPager.this.onFragmentDestroy();
                source.getLifecycle().removeObserver(mLifecycleObserver);
                MLog.info(TAG, " onFragment Destroy and remove lifeCycle Observer");
            }
        }
    };
    /**
     * Removing before adding means repeated calls never register the observer twice.
     * isAtLeast(INITIALIZED) is false only for DESTROYED, so an already destroyed fragment gets no
     * observer.
     */
    private void addLifeCycleObserver() {
        LifecycleOwner lifecycleOwner = getFragmentLifeCycleOwner();
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(mLifecycleObserver);
            if (lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
                lifecycleOwner.getLifecycle().addObserver(mLifecycleObserver);
                MLog.info(TAG, " onAttachedToWindow" + " and add lifeCycle Observer ");
            }
            // The first emission refreshes only when teenager mode is on; every later emission
            // refreshes whatever the value, because the flag is set to true after the first one.
            Observer<Boolean> observer = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isTeenager) {
                    if (canTeenagerCloseRefresh || isTeenager) {
                        refresh();
                    }
                    canTeenagerCloseRefresh = true;
                }
            };
            // Observed with the fragment as owner, so delivery stops once that fragment is
            // destroyed.
            RouterServiceManager.INSTANCE.getTeenagerModeService().isTeenagerModeLiveData()
                    .observe(lifecycleOwner, observer);
        }

    }
    /**
     * Only the LivingSmartRefreshLayout subtype stores a page id. Called from setNavInfo after the
     * presenter has the new nav info, so getPageId returns the updated id.
     */
    private void setListViewPageId() {
        if(mSmartRefreshLayout instanceof LivingSmartRefreshLayout) {
            ((LivingSmartRefreshLayout)mSmartRefreshLayout).setPageId(getPageId());
        }
    }

    private void initListView() {
        if (null == mListView) {
            return;
        }
        // Load-more starts disabled and is re-enabled from presenter.canLoadMore when a refresh or
        // a load-more finishes.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The auto-play error index is cleared even if the refresh is then skipped because
                // the page is still loading.
                handleWhenPullToRefresh();

                // The model's shared status map is keyed by page id; a missing entry counts as not
                // loading.
                Boolean hasLoading = HomeLivingModel.PAGE_LOADING_STATUS.get(getPageId());
                if (hasLoading != null && hasLoading) {
                    // 还在加载
                    return;
                }

                mPushLandingHomePageHelper.clearAddedRecords();
                getPresenter().onRefresh();

            }
        });
        // If the scroll listener is already paging, nothing happens. Otherwise it either hands the
        // load to the scroll listener, which calls presenter.onLoadMore through onLoadData, or
        // closes the footer and resets the enable flag from the presenter.
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (null != getPresenter()) {
                    if (mExtraScrollListener.isEndlessScrollLoading()) {
                        return;
                    }
                    if (canLoadMore()) {
                        MLog.info(FROM, "SmartRefresh on onLoadMore");
                        mExtraScrollListener.onLoadingMore();
                    } else {
                        mSmartRefreshLayout.finishLoadmore();
                        mSmartRefreshLayout.setEnableLoadmore(getPresenter().canLoadMore());
                    }
                }
            }
        });
        // Registered once per view here and removed only in onFragmentDestroy.
        ConnectivityReceiver.Companion.getInstance().addCallback(mConnectivityChangedCallBack);
        iniScrollListener();
    }

    /**
     * Lazy creation lets tag() and createView use the presenter during construction.
     */
    protected LivingPagerPresenter getPresenter() {
        if (null == mPresenter) {
            mPresenter = new LivingPagerPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public boolean isDataEmpty() {
        return null == mAdapter || mAdapter.getItemCount() == 0;
    }

    @Override
    public void scrolltop() {
        // While the footer is loading, the jump to the top is skipped so the list does not move in
        // the middle of a page load.
        if (mSmartRefreshLayout.isLoading()) {
            return;
        }
        mListView.scrollToPosition(0);
    }

    public void setNavInfo(LiveNavInfoItem navInfo, LiveNavInfoItem subNavInfo) {
        MLog.info(tag(), "setNavInfo : navInfo=" + navInfo + " ,subNavInfo=" + subNavInfo);
        getPresenter().setNavInfo(navInfo, subNavInfo);
        // Runs after the presenter gets the new nav info, so the page id pushed into the refresh
        // layout is the new one.
        setListViewPageId();
        if (null != mAdapter) {
            mAdapter.setNavInfo(navInfo, subNavInfo, FROM);
            mAdapter.setPageId(getPresenter().getPageId());
        }
    }

    /**
     * Clears overlays, shows the rows to the push helper, and sets the preload distance before the
     * adapter gets the data. A null list or a missing adapter changes nothing beyond hiding the
     * overlay.
     */
    @Override
    public void setLivingData(List<LineData> lineDataInfo, boolean refresh) {
        mCommonStatusLayout.hideAllStatus();
        if (null != mAdapter && null != lineDataInfo) {
            mPushLandingHomePageHelper.onPageDataSet(lineDataInfo, refresh);
            preLoadingMore(lineDataInfo);
            if (refresh) {
                // Exposure data is reset only when the new first row differs by equals from the
                // current first row; a refresh with the same head keeps the existing exposure
                // state.
                if (mAdapter.getmData().size() > 0 && lineDataInfo != null && lineDataInfo.size() > 0 && lineDataInfo.get(0) != null
                        && !lineDataInfo.get(0).equals(mAdapter.getmData().get(0))) {
                    if (mExtraScrollListener != null) {
                        mExtraScrollListener.refreshExposureData();
                    }
                }
                reportIfNeed();
            }
            // Runs after the head comparison above, which needs the old first row still in the
            // adapter.
            mAdapter.setData(lineDataInfo, refresh);
            if (mIsScrollToGuessYouLike) {
                // The position is looked up in the list just applied, then the flag is cleared so
                // only one scroll happens.
                mListView.getLayoutManager().scrollToPosition(findGuessYouLikePos(lineDataInfo));
                mIsScrollToGuessYouLike = false;
            }
        }
    }

    /**
     * 为下次刷新做了预加载
     *
     * @param lineDataInfo
     */
    @Override
    public void preLoadingMore(List<LineData> lineDataInfo) {
        try {
            Object bean = null;
            int size = lineDataInfo.size();
            if (size == 0) {
                bean = null;
            } else if (size == 1) {
                bean = lineDataInfo.get(0).data;
            } else {
                bean = lineDataInfo.get(size - 2).data;
            }
            if (bean != null && bean instanceof ShortVideoInfo) {
                setPreLoading(((ShortVideoInfo) bean).getPreFetchNum());
            } else {
                setPreLoading(10);
            }
        } catch (Exception e) {
            MLog.info(FROM, "[setLivingData] catch");
            setPreLoading(10);
        }
    }


    public void setScrollToGuessYouLike(boolean scrollToGuessYouLike) {
        mIsScrollToGuessYouLike = scrollToGuessYouLike;
    }

    /**
     * The position is taken from the adapter's current rows now, while the smooth scroll is posted
     * to the main thread. The flag is cleared at once so a later setLivingData does not scroll
     * again.
     */
    public void forceScrollToGuessYouLike() {
        final int pos = findGuessYouLikePos(mAdapter.getmData());
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                mListView.smoothScrollToPosition(pos);
            }
        });
        mIsScrollToGuessYouLike = false;
    }

    /**
     * Returns the index of the first row with moduleType 101 whose CommonTitleInfo name starts
     * with the fixed title prefix. It returns 0 when there is no match, so the caller scrolls to
     * the top.
     */
    private int findGuessYouLikePos(List<LineData> lineDataInfo) {
        if (lineDataInfo != null && !lineDataInfo.isEmpty()) {
            for (int i = 0; i < lineDataInfo.size(); i++) {
                LineData lineData = lineDataInfo.get(i);
                if (lineData.moduleType == 101 && lineData.data instanceof CommonTitleInfo) {
                    CommonTitleInfo commonTitleInfo = (CommonTitleInfo) lineData.data;
                    if (commonTitleInfo.name.startsWith("猜你喜欢")) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Each call stops the home-page show timer, but a report is sent only when the recorded delay
     * is over 2000 ms.
     */
    private void reportIfNeed() {
        long delayToShowHomePage  = MonitorCenter.INSTANCE.stopRecord("HOMEPAGE_SHOW_TIME");
        if (delayToShowHomePage > 2000) {
            MonitorCenter.INSTANCE.report("HomePager-DelayToShow", null,
                    String.format("首页显示耗时：%d", delayToShowHomePage));
        }
    }

    @Override
    public void clearLivingData() {
        if (null != mAdapter) {
            mAdapter.clearData();
        }
    }

    @Override
    public void showLoading() {
        MLog.info(tag(), "list set loading state");
        if (!showFirstLoading()) {
            MLog.info(tag(), "list not first loading");
            mStatusListViewPager.autoRefresh();
            mCommonStatusLayout.hideAllStatus();
        }
    }

    /**
     * Shows the empty status, blocks paging, and closes the load statistics with status 2.
     */
    @Override
    public void showNoData() {
        MLog.info(tag(), "list set no data");

        showNoLivingData();
        mSmartRefreshLayout.setEnableLoadmore(false);
        mPageLoadStatistics.finish(2);
        mPushLandingHomePageHelper.onPageShowNoData();
    }

    /**
     * The status view, refresh header, footer and statistics are updated before the throttle
     * check, so a throttled call skips only the toast.
     */
    @Override
    public void showError(boolean isNetworkError) {
        MLog.info(tag(), "showError");
        mCommonStatusLayout.hideAllStatus();
        showErrorWhenEmpty(isNetworkError);
        mSmartRefreshLayout.finishRefresh();
        onLoadMoreFinish();
        MLog.info(tag(), "list set error state");
        LivingSmartRefreshLayoutKt.logState(mSmartRefreshLayout, tag() + " onError");
        mPageLoadStatistics.finish(3);
        if(isFastToast()){
            return;
        }
        if (isNetworkError) {
            ToastUtils.showToast(getContext(), ResourceUtils.getString(R.string.pull_to_refresh_network_error), 0);
        } else {
            ToastUtils.showToast(getContext(), ResourceUtils.getString(R.string.pull_to_refresh_service_error), 0);
        }
    }

    /**
     * A full-page error status appears only when the list has no rows; with rows, the current
     * content stays and only the toast reports the failure.
     */
    private void showErrorWhenEmpty(boolean isNetworkError) {
        mCommonStatusLayout.hideAllStatus();
        if (mAdapter.getItemCount() == 0) {
            if (isNetworkError) {
            mListView.showNetWorkErrorStatus(ResourceUtils.getString(R.string.pull_to_refresh_network_error));
            } else {
                mListView.showServiceErrorStatus(ResourceUtils.getString(R.string.pull_to_refresh_service_error));
            }
            mSmartRefreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void showLoadMore() {
        mSmartRefreshLayout.autoLoadmore();
    }

    /**
     * Only logs; showNoLivingData calls it after setting the empty status, so it does not clear
     * that status.
     */
    @Override
    public void hideStatus() {
        MLog.info(tag(), "hideStatus");
    }

    private void showNoLivingData() {
        mCommonStatusLayout.hideAllStatus();
        mListView.showEmptyStatus(ResourceUtils.getString(R.string.no_living_data));
        this.hideStatus();
    }

    /**
     * Releases feed video ads for this page when the host context is an Activity. It then closes
     * the header if it is still refreshing, restores the container's default drag rate, and
     * reopens paging only if the presenter allows it.
     */
    @Override
    public void onRefreshFinish(int status) {
        MLog.info(tag(), "list on Refresh Finish isRefreshing = %s", isRefreshing());
        if (getContext() instanceof Activity) {
            FeedVideoAdManager.INSTANCE.releaseAd2((Activity) getContext(), String.valueOf(200),
                    getPageId());
        }
        LivingSmartRefreshLayoutKt.logState(mSmartRefreshLayout, tag() + " onRefreshFinish");
        mCommonStatusLayout.hideAllStatus();
        if (isRefreshing()) {
            mSmartRefreshLayout.finishRefresh(1);
        }
        mStatusListViewPager.setToDefaultDragRate();
        mSmartRefreshLayout.setEnableLoadmore(getPresenter().canLoadMore());
        mPageLoadStatistics.finish(status);
    }

    /**
     * Closes the footer, tells the scroll listener that paging ended, then syncs load-more with
     * the presenter. showError also calls this to close an open footer.
     */
    @Override
    public void onLoadMoreFinish() {

        MLog.info(tag(), "onLoadMoreFinish");
        mSmartRefreshLayout.finishLoadmore();
        mExtraScrollListener.onLoadComplete();
        mSmartRefreshLayout.setEnableLoadmore(getPresenter().canLoadMore());
    }

    /**
     * The loading overlay appears only when the list is empty, not refreshing and not showing a
     * status view. An empty pageId falls back to the presenter's own id before it is passed on. A
     * delayed first-load check is queued, and push insertion is watched only while the tab is
     * selected.
     */
    @Override
    public void onSelected(String pageId, int from) {
        MLog.info(FROM,"onSelected pageid = %s", pageId);
        mPageLoadStatistics.start(pageId);
        LivingSmartRefreshLayoutKt.logState(mSmartRefreshLayout, tag() + " onSelected");
        boolean isRefreshing = mSmartRefreshLayout.isRefreshing();
        boolean isShowStatus = mListView.isShowStatus();
        int itemCount = mAdapter.getItemCount();
        if (isRefreshing || itemCount != 0 || isShowStatus) {
            //nothing to do
        } else {
            mCommonStatusLayout.showLoading();
        }
        mCurrentSelected = true;

        if (null != getPresenter()) {
            if (TextUtils.isEmpty(pageId)) {
                pageId = getPresenter().getPageId();
            }
            getPresenter().onSelected(pageId, from);
        }
        GifHandler.restartGif(this);
        YYTaskExecutor.postToMainThread(showLoadingRunnable, 1000L);
        if (null != mExtraScrollListener) {
            mExtraScrollListener.onSelected(pageId, from);
        }
        mPushLandingHomePageHelper.startObserve();
    }


    /**
     * Mirrors onSelected: clears the flag, stops gifs, cancels the pending first-load runnable,
     * and stops watching for pushes.
     */
    @Override
    public void onUnselected(String pageId, int from) {
        mCurrentSelected = false;
        if (null != getPresenter()) {
            getPresenter().onUnselected(pageId, from);
        }
        GifHandler.stopGif(this);
        YYTaskExecutor.removeTask(showLoadingRunnable);
        if (null != mExtraScrollListener) {
            mExtraScrollListener.onUnselected(pageId, from);
        }
        mPushLandingHomePageHelper.stopObserve();
    }

    /**
     * fragment 生命周期结束，销毁数据
     */
    private void onFragmentDestroy() {
        ConnectivityReceiver.Companion.getInstance().removeCallback(mConnectivityChangedCallBack);
        getPresenter().onFragmentDestroy();
    }

    @Override
    public void backFromLiveRoom() {

    }

    @Override
    public void onPageSelected(boolean fromUserJump) {

    }

    @Override
    public void onHomeWindowShown() {
        if (null != getPresenter()) {
            getPresenter().onHomeWindowShown();
        }
    }

    @Override
    public boolean onWindowBackKeyEvent() {
        return false;
    }

    @Override
    public String getNavBiz() {
        return getPresenter().getNavBiz();
    }

    /**
     * Programmatic refresh: it sets the header max drag rate to 1, starts the auto refresh, and
     * clears the auto-play error index the same way a pull does.
     */
    @Override
    public void refresh() {
        MLog.info(tag(), "refresh");
        mSmartRefreshLayout.setHeaderMaxDragRate(1);
        mStatusListViewPager.autoRefresh();
        handleWhenPullToRefresh();
        LivingSmartRefreshLayoutKt.logState(mSmartRefreshLayout, tag() + " onRefresh");
    }

    @Override
    public void addOrRemoveScrollListener(RecyclerView.OnScrollListener scrollListener, boolean remove) {
        if (mListView != null) {
            if (remove) {
                removeScrollListener(scrollListener);
            } else {
                addScrollListener(scrollListener);
            }
        }
    }

    /**
     * After each draw while a launch report is pending, a task is posted to the front of the
     * current thread's queue so the report runs before other queued work. Every draw in that
     * window posts another task.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (AppSessionManager.isReportPending()) {
            new Handler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    AppSessionManager.reportLaunchTime();
                }
            });
        }
    }

    public @NonNull
    LivingListRecycleAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * Returns false before the list exists.
     */
    @Override
    public boolean isRefreshing() {
        if(null == mListView) return false;
        return mSmartRefreshLayout.isRefreshing();
    }

    @Override
    public String getPageId() {
        return getPresenter().getPageId();
    }

    private void addScrollListener(RecyclerView.OnScrollListener scrollListener) {
        mListView.addOnScrollListener(scrollListener);
    }

    private void removeScrollListener(RecyclerView.OnScrollListener scrollListener) {
        mListView.removeOnScrollListener(scrollListener);
    }

    /**
     * The endless listener asks canLoadMore before loading and then calls presenter.onLoadMore.
     * The same listener is also the target of onLoadMoreFinish and setPreLoading.
     */
    private void iniScrollListener() {
        mExtraScrollListener = new LivingPageExtraScrollListener(mListView);
        mExtraScrollListener.setEndlessListener(new EndlessListScrollListener.EndlessListener() {
            @Override
            public void onLoadData() {
                if (null != getPresenter()) {
                    getPresenter().onLoadMore();
                }
            }

            @Override
            public boolean shouldLoadData() {
                return canLoadMore();
            }
        });
        addOrRemoveScrollListener(mExtraScrollListener, false);

    }

    /**
     * Loads only when the presenter allows it, the scroll listener is not already paging, and no
     * refresh is running. For example, a running refresh blocks paging even when the presenter has
     * more pages.
     */
    private boolean canLoadMore() {
        boolean isRefreshing = mSmartRefreshLayout.isRefreshing();
        boolean shouldLoad = getPresenter() != null && getPresenter().canLoadMore()
                && !mExtraScrollListener.isEndlessScrollLoading() && !isRefreshing;
        MLog.info(tag(), "should load more data = %b", shouldLoad);
        return shouldLoad;
    }

    /**
     * 默认 tab 是否处于加载中或已有缓存数据
     */
    private boolean defaultTabLoading() {
        String pageId = getPageId();
        if (pageId == null) {
            pageId = "";
        }
        Boolean isLoading = HomeLivingModel.PAGE_LOADING_STATUS.get(pageId);
        if (isLoading == null) {
            MLog.info(tag(), "[defaultTabLoading] LodingStatus=null,pageId=%s", pageId);
            return false;
        }
        LivingPageData cacheData = getCacheLivingPageData();
        if (!isLoading && (cacheData == null || FP.empty(cacheData.getLineDataList()))) {
            MLog.info(tag(), "[defaultTabLoading] cachedata=null,pageId=%s", pageId);
            return false;
        }
        MLog.info(tag(), "[defaultTabLoading] return true,pageId=%s", pageId);
        return true;
    }

    private LivingPageData getCacheLivingPageData() {
        return HomeLivingModel.INSTANCE.getLivingPageData(getPageId());
    }

    public void setPreLoading(int preLoading) {
        if (mExtraScrollListener != null) {
            mExtraScrollListener.setPreLoading(preLoading);
        }
    }

    /**
     * Shared by the pull listener and refresh() so both paths reset auto-play errors.
     */
    private void handleWhenPullToRefresh() {
        AutoPlayController.INSTANCE.clearErrorIndex();
    }

    /**
     * Changes subscription flags in place on rows for the given uid. The casts depend on
     * moduleType 2022, 2020, 2026 and 2030 rows carrying those payload types. For 2020 rows both
     * halves are checked separately. Short-video rows are updated but do not set needRefresh, and
     * the full redraw runs only when needRefresh was set.
     */
    @Override
    public void updateSubscribe(long uid, boolean subscribe) {
        boolean needRefresh = false;
        for (LineData lineData : mAdapter.getmData()) {
            if (lineData.moduleType == 2022) {
                HomeItemInfo homeItemInfo = (HomeItemInfo) lineData.data;
                if (homeItemInfo.uid == uid && homeItemInfo.isSubscribed != subscribe) {
                    homeItemInfo.isSubscribed = subscribe;
                    needRefresh = true;
                }
            } else if (lineData.moduleType == 2020) {
                DoubleItemInfo doubleItemInfo = (DoubleItemInfo) lineData.data;
                if (doubleItemInfo.first.uid == uid) {
                    if (doubleItemInfo.first.isSubscribed != subscribe) {
                        doubleItemInfo.first.isSubscribed = subscribe;
                        needRefresh = true;
                    }
                }
                if (doubleItemInfo.second.uid == uid) {
                    if (doubleItemInfo.second.isSubscribed != subscribe) {
                        doubleItemInfo.second.isSubscribed = subscribe;
                        needRefresh = true;
                    }
                }
            } else if (lineData.moduleType == 2026
                    || lineData.moduleType == 2030) {
                ShortVideoInfo shortVideoInfo = (ShortVideoInfo) lineData.data;
                if (shortVideoInfo.getUid() == uid && shortVideoInfo.isSubscribed() != subscribe) {
                    shortVideoInfo.setSubscribed(subscribe);
                }
            }
        }

        if(needRefresh) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each moduleType 1005 row adds two entries, first then second, in list order; an empty list
     * gives an empty result.
     */
    @Override
    public List<JoinChannelData> getChannelData() {
        List<JoinChannelData> result = new ArrayList<>();
        List<LineData> list = mAdapter.getmData();
        if (list != null && list.size() > 0) {
            for (LineData lineData : list) {
                if (lineData.moduleType == 1005) {
                    DoubleItemInfo info = (DoubleItemInfo) lineData.data;
                    JoinChannelData first = LiveTabDataParser.INSTANCE.parseHomeItemToJoinData(info.first);
                    JoinChannelData second = LiveTabDataParser.INSTANCE.parseHomeItemToJoinData(info.second);
                    result.add(first);
                    result.add(second);
                }
            }
        }
        return result;
    }

    /**
     * 获取{@link LivingPager} 的选中状态。
     * @return 如果当前 LivingPager 被选中，则返回 {@code true}，反之则返回 {@code false}。
     */
    @Override
    public boolean isCurSelected() {
        return mCurrentSelected;
    }

    /**
     * A current request of -1 means no video is playing, so nothing happens. Otherwise the request
     * is reset and all rows are rebound so players stop.
     */
    @Override
    public void stopShortVideoBeforeChannel() {
        MLog.info("HomePlayList", "stopShortVideoBeforeChannel, currentIndex: %d, this: %s",
                AutoPlayController.INSTANCE.getMCurrentRequest(), this);
        if (null == mAdapter || AutoPlayController.INSTANCE.getMCurrentRequest() == -1) {
            return;
        }
        MLog.info(tag(), "stopShortVideoBeforeChannel");
        AutoPlayController.INSTANCE.setMCurrentRequest(-1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOnScrollDirectionListener(DirectionListView.OnScrollDirectionListener listener) {

    }

    @Override
    public void onShortVideoContinuousPlay(int targetPosition) {
        doScrollAndPlay(targetPosition);
    }

    /**
     * Runs only when continuous play is on and the target is inside the visible window, whose end
     * is one past the last visible index. The scroll moves the target view toward the vertical
     * centre, plus its own height. For example, a list height of 1000, view height 400 and view y
     * of 500 give offset 300 and a scroll of 600. After the scroll time, auto continuous play is
     * set only if the video tab is showing.
     */
    private void doScrollAndPlay(final int targetPosition) {
        MLog.info(tag(), "[doScrollAndPlay] targetPosition = %s", targetPosition);
        if (!ShortVideoConfig.INSTANCE.getMContinuousPlayIsOpen()){
            MLog.info(tag(), "[doScrollAndPlay] continuous play is close, return");
            return;
        }
        int firstVisibleIndex = mRecyclerLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleIndex = mRecyclerLayoutManager.findLastVisibleItemPosition() + 1;
        System.out.println("doScrollAndPlay" + firstVisibleIndex + " " + lastVisibleIndex);
        if (targetPosition >= firstVisibleIndex && targetPosition <= lastVisibleIndex) {
            int currentChildIndex = targetPosition - firstVisibleIndex - 1;
            // An index past the list's child count means the target view is not laid out, so the
            // scroll is abandoned.
            if (mListView.getChildCount() <= currentChildIndex){
                MLog.warn(tag(), "[doScrollAndPlay] fail index = %d", currentChildIndex);
                return;
            }
            View currentView = mListView.getChildAt(currentChildIndex);
            if (currentView == null) {
                MLog.info(tag(), "[doScrollAndPlay] currentView is null, don`t need to play next");
                return;
            }
            int listHeight = mListView.getHeight();
            int videoHeight = currentView.getHeight();
            int offset = (listHeight - videoHeight) / 2;
            int scrollHeight = (int) (currentView.getY() - offset) + videoHeight;
            MLog.info(tag(), "[doScrollAndPlay] start to scroll position = %d scrollHeight = %d", targetPosition, scrollHeight);
            int duration = getScrollTime(scrollHeight);
            mListView.smoothScrollBy(0, scrollHeight);
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainViewModel mainRouterViewModel = YYViewModelProviders.INSTANCE.of().get(MainViewModel.class);
                    if(mainRouterViewModel.isInVideoTab()) {
                        AutoPlayController.INSTANCE.setMPlayMode(AutoPlayController.PlayMode.AutoContinuousPlay);
                        MLog.info(tag(), "[doScrollAndPlay] clickToPlay position = %d", targetPosition);
                    }else{
                        MLog.info(tag(), "[doScrollAndPlay] not in videoTab stop auto play position = %d", targetPosition);
                    }
                }
            }, duration);
        } else {
            MLog.info(tag(), "[doScrollAndPlay] targetPosition not in ListView");
        }
    }

    /**
     * Scales the distance by screen height over 2000. A 2000 px tall screen gives a factor of 1.0,
     * so 600 px takes 600 ms; a 1000 px screen gives 300 ms.
     */
    private int getScrollTime(int scrollHeight) {
        float dpi = ScreenUtils.getInstance().getHeightPixels() / 2000.0f;
        int duration = (int)(scrollHeight * dpi);
        return duration;
    }

    /**
     * Scans forward from currentPosition + 1, skips moduleType 108 rows, and stops at the first
     * other row. It returns that index when the row is a 2030 or 2026 video, otherwise -1. For
     * example, with rows of type 108 and then 2026 after position 3, the result is 5. The loop is
     * bounded by both the item count and the data size.
     */
    @Override
    public int getNextPlayPosition(int currentPosition) {
        int nextPlayPosition = -1;
        int start = currentPosition + 1;
        if (mAdapter != null) {
            for (int i = start; i >= 0 && i < mAdapter.getItemCount() && i < mAdapter.getmData().size(); i++) {
                LineData data = mAdapter.getmData().get(i);
                if (data.moduleType == 2030 || data.moduleType == 2026) {
                    nextPlayPosition = i;
                    break;
                } else if (data.moduleType == 108) {
                    continue;
                } else {
                    MLog.info(tag(), "[getNextPlayPosition] not found because next position moduletype = %s", data.moduleType);
                    break;
                }
            }
        }
        MLog.info(tag(), "[getNextPlayPosition] currentPosition = %d, nextPosition = %d", currentPosition, nextPlayPosition);
        return nextPlayPosition;
    }

    /**
     * Only a selection notifies the presenter; the scroll listener is told about both changes.
     */
    @Override
    public void onTabChange(boolean selected) {
        if (selected) {
            getPresenter().onTabSelected();
        }
        if (mExtraScrollListener != null) {
            mExtraScrollListener.onTabChange(selected);
        }
    }

    /**
     * Pause and resume are only forwarded to the scroll listener when it exists.
     */
    @Override
    public void onWindowPause(){
        if (mExtraScrollListener != null) {
            mExtraScrollListener.onWindowPause();
        }
    }

    @Override
    public void onWindowResume(){
        if (mExtraScrollListener != null) {
            mExtraScrollListener.onWindowResume();
        }
    }

    /**
     * 获取当前 fragment 作为 LivingPager 的生命周期持有者。
     */
    @Override
    public LifecycleOwner getFragmentLifeCycleOwner() {
        if (mFragmentLifeCycleOwner == null) {
            mFragmentLifeCycleOwner = NavManager.getCurrentFragment();
            MLog.info(TAG," get Fragment lifeCycle this = %s, currentFragment = %s",
                    this, NavManager.getCurrentFragment());
        }
        return mFragmentLifeCycleOwner;
    }


    /**
     * Reacts only to a change from a connected state to no network, ending any pull-to-refresh
     * that is in progress; other changes are ignored.
     */
    private ConnectivityChangedCallBack mConnectivityChangedCallBack = new ConnectivityChangedCallBack() {
        @Override
        public void onConnectivityChanged(@NotNull IConnectivityCore.ConnectivityState before, @NotNull IConnectivityCore.ConnectivityState current) {
            if (current == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
                if (before == IConnectivityCore.ConnectivityState.ConnectedViaWifi ||
                        before == IConnectivityCore.ConnectivityState.ConnectedViaMobile ||
                        before == IConnectivityCore.ConnectivityState.ConnectedViaOther) {
                    // 从已连接变为无网时结束下拉刷新
                    if (mSmartRefreshLayout.isRefreshing()) {
                        mSmartRefreshLayout.finishRefresh();
                    }
                }
            }
        }
    };
    /**
     * Finds the ad row by reference identity with the given ad object, removes the first match
     * from the adapter's list, and redraws every row; when there is no match nothing changes.
     */
    private IAdItemCallBack mIAdItemCallBack = new IAdItemCallBack() {
        @Override
        public void onRemoveAdItem(@NotNull Object adInfo) {
            List<LineData> data = mAdapter.getmData();
            int adposition = -1;
            int index = -1;
            for (LineData datum :
                    data) {
                index++;
                if(datum.data == adInfo){
                    adposition = index;
                    break;
                }
            }
            MLog.info("feed_ui", "LivingPager onRemoveAdItem-- index:" + adposition);
            if (adposition>-1) {
                mAdapter.getmData().remove(adposition);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onAdClick() {
            MLog.info("feed_ui", "onAdClick ---:" );

        }
    };

    @Override
    public IAdItemCallBack getAdItemCallBack() {
        return mIAdItemCallBack;
    }
}
