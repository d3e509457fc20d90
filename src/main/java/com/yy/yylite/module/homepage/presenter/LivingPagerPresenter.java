/*
 * Drives one live-list page of the home screen. It asks the shared HomeLivingModel for this page's
 * line data, receives answers through a request observer registered under the page id, and pushes
 * them to an ILivingPagerView. setNavInfo must come first: it fixes the nav infos that the page id
 * and most checks read, and it registers that observer; onFragmentDestroy undoes it and every
 * notification registration. A first-page request arms a 10-second timeout while the page is
 * selected, and each first-page answer starts a two-minute task that only raises the auto-refresh
 * flag; the refresh itself comes later, when selection, window display or a notification finds the
 * flag set and the host service agrees. Further pages are counted against the model's page-data
 * object, and login changes either replay a subscribe click queued while logged out or defer a
 * reload until the page and its bottom-bar item are both selected.
 */
package com.yy.yylite.module.homepage.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yy.appbase.live.data.LineData;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs;
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutorReplacer;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.NotificationListener;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.framework.core.ui.mvvm.YYViewModelProviders;
import com.yy.lite.bizapiwrapper.appbase.live.event.UnLoginSubscribePendingEvent;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.live.msg.LiveMsgDef;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.abtest.ABTestSdkWrapper;
import com.yy.yylite.event.HomePageLifecycleEvent;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.homepage.HomePageController;
import com.yy.yylite.module.homepage.autorefresh.AbsAutoRefreshPresenter;
import com.yy.yylite.module.homepage.avpage.ILivingPagerView;
import com.yy.yylite.module.homepage.mainui.model.MainBottomBarItems;
import com.yy.yylite.module.homepage.mainui.report.MainNavStatisticReportKt;
import com.yy.yylite.module.homepage.mainui.viewmodel.MainViewModel;
import com.yy.yylite.module.homepage.model.HomeLivingModel;
import com.yy.yylite.module.homepage.model.HomeLivingNavsModel;
import com.yy.yylite.module.homepage.model.HomeModel;
import com.yy.yylite.module.homepage.model.livedata.LivingPageData;
import com.yy.yylite.module.homepage.recommend.GuessYouLikeStrategyManager;
import com.yy.yylite.module.homepage.repository.AdvertiseRepository;
import com.yy.yylite.module.homepage.repository.HomepageRepository;
import com.yy.yylite.module.homepage.service.HomePagerService;
import com.yy.yylite.module.homepage.service.IHostHomePagerService;
import com.yy.yylite.module.homepage.utils.LivingPagerUtil;
import com.yy.yylite.module.liteplayer.LivingPagerStateViewModel;

import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as a login observer in the constructor, so a subscribe click queued while
 * logged out can be replayed once login succeeds.
 */
public class LivingPagerPresenter extends AbsAutoRefreshPresenter implements LoginStatusObserver {
    private static final String TAG = "LivingPagerPresenter";
    private static final int MSG_CODE_IDLE = 100;
    private static final int MSG_SCROLL_TOUCH = 101;
    private static final StringBuilder hidoBuilder = new StringBuilder();

    protected ILivingPagerView mIView;

    protected String mPageId = "";
    protected LiveNavInfoItem mNavInfo;
    protected LiveNavInfoItem mSubNavInfo;

    // 本页所属 BarItem 的 tag
    private String mTagOfBarItemBelongsTo = null;
    /**
     * Read only to learn which bottom-bar item is selected, compared by tag against
     * mTagOfBarItemBelongsTo in isSameBarItem.
     */
    private final MainViewModel mMainViewModel = YYViewModelProviders.INSTANCE.of().get(MainViewModel.class);

    /**
     * Milliseconds before mRequestTimeoutTask closes the refresh as timed out; armed by
     * startRequestTimeoutTask.
     */
    private static final int REQUEST_TIME_OUT = 10000;


    /**
     * Last page number asked for by load-more; requestMoreLiving pre-increments it, so the first
     * load-more after a reset asks for page 2.
     */
    protected int mPageNo = 1;
    // The model's page data whose pages mPageNo counts.
    private LivingPageData mPagedData;
    /**
     * True between onSelected and onUnselected; it gates the timeout, auto refresh, idSixth
     * handling and whether a first-page answer is shown.
     */
    protected boolean isSelected = false;

    // 当前子页面是否是第一次进入可视态
    protected boolean isFirstSelected = true;

    /**
     * Set once any first-page request passes the network and nav checks; never cleared here.
     */
    protected boolean hadRequest = false;
    // 预加载数量
    private int mPreLoad = 0;

    // 是否需要自动刷新
    private boolean shouldAutoRefresh = false;


    // 订阅事件是否已注册
    private boolean mSubscribeEventRegister = false;
    //未登陆状态下订阅，登陆后是否需要继续订阅，以及待订阅主播的uid
    private boolean mNeedPendingSubscribe = false;
    /**
     * Zero means nothing is pending; handleSubscribePending acts only when the flag is set and
     * this is positive.
     */
    private long mPendingSubscribeUid = 0;

    /**
     * Set when auth changes while the home page is not resumed; cleared by showLoading or
     * autoRefresh, and consumed by executePendingRefreshIfNeed.
     */
    private boolean pendingRefreshAfterLogin = false;

    private HashMap<String, String> stateMap = new HashMap<>();

    /**
     * Every delayed task this presenter posts goes through this executor, so cancelAll in
     * onFragmentDestroy drops them together.
     */
    private YYTaskExecutorReplacer mYYTaskExecutorReplacer = new YYTaskExecutorReplacer();

    /**
     * Posted by startRequestTimeoutTask; it closes the refresh as timed out and shows the empty
     * state if the view still has no data.
     */
    private Runnable mRequestTimeoutTask = new Runnable() {
        @Override
        public void run() {
            onTimeout();
            stopRequestTimeoutTask();
        }
    };

    /**
     * One listener serves every registered id, and each branch checks the id. On idSixth, a
     * Boolean payload while selected updates the pager state, and a true payload also tries an
     * auto refresh.
     */
    NotificationListener mNotify = new NotificationListener() {
        @Override
        public void notify(Notification2 notification) {

            if (notification.notifyId == EventIds2.idSixth) {
                Object payload = notification.payload;
                if (payload instanceof Boolean && isSelected) {
                    LivingPagerStateViewModel model = YYViewModelProviders.INSTANCE.of().get(LivingPagerStateViewModel.class);
                    boolean state = (Boolean) payload;
                    model.changeState(state);
                    if(state) {
                        checkAutoRefresh();
                    }
                }
            } else if (notification.notifyId == NotificationIdDef.SUBSCRIBE) {
                // Subscribe results matter only to play-list pages; isPlayList also registers the
                // subscribe observers the first time it finds a play-list nav.
                if (!isPlayList()) {
                    return;
                }
                // Only successful results reach the view, with true for a subscribe and false for
                // an unsubscribe.
                if (notification.payload instanceof UnSubscribeResultEventArgs) {
                    if (((UnSubscribeResultEventArgs) notification.payload).isResult()) {
                        updateSubscribeNotify(((UnSubscribeResultEventArgs) notification.payload).getUid(), false);
                    }
                } else if (notification.payload instanceof SubscribeResultEventArgs) {
                    if (((SubscribeResultEventArgs) notification.payload).isResult()) {
                        updateSubscribeNotify(((SubscribeResultEventArgs) notification.payload).getAnchorUid(), true);
                    }

                }
            } else if (notification.notifyId == LiveMsgDef.LIVE_NOTIFY_JOIN_YLK) {
                // A join event stops short-video playback in the list.
                mIView.stopShortVideoBeforeChannel();
            } else if (notification.notifyId == LiveNotificationDef.UNLOGIN_SUBSCRIBE_PENDING) {
                // Records, while logged out, whether login is needed and which anchor to
                // subscribe, so that handleSubscribePending can replay the click after login.
                if (notification.payload instanceof UnLoginSubscribePendingEvent) {
                    UnLoginSubscribePendingEvent event = (UnLoginSubscribePendingEvent) notification.payload;
                    mNeedPendingSubscribe = event.getNeedLogin();
                    mPendingSubscribeUid = event.getUid();
                }
            } else if (notification.notifyId == HomePageLifecycleEvent.KEYGUARD_GONE) {
                YYViewModelProviders.INSTANCE.of().get(LivingPagerStateViewModel.class).notifyKeyguardGone();
            }
        }
    };

    private static final int EXPOSE_SHOW_TIME = 300;

    /**
     * The observers registered here are released in onFragmentDestroy.
     */
    public LivingPagerPresenter(ILivingPagerView iView) {
        super(iView);
        mIView = iView;
        // Sets the delay on the shared model singleton, so every construction writes the same 500
        // into it.
        HomeLivingModel.INSTANCE.setDelayTime(500);

        // These registrations are undone in onFragmentDestroy; the subscribe-related observers are
        // added later through setNavInfo or isPlayList.
        LoginStatusSubscriber.INSTANCE.registerObserver(this);
        NotificationCenter.getInstance().addObserver(EventIds2.idSixth, mNotify);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.AUTO_PLAY_LIST_TO_PLAY, mNotify);
        NotificationCenter.getInstance().addObserver(LiveMsgDef.LIVE_NOTIFY_JOIN_YLK, mNotify);
        NotificationCenter.getInstance().addObserver(HomePageLifecycleEvent.KEYGUARD_GONE, mNotify);
    }

    // 下拉刷新，立即刷新
    public void onRefresh() {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext);

        MLog.info(TAG, "[onRefresh] pageId=%s, networkAvailable=%b", getPageId(), networkAvailable);

        // Offline, the pull-refresh is closed half a second later with code 3 and an error state
        // instead of a request; requestLiving checks the network again on its own.
        if (!networkAvailable) {
            mYYTaskExecutorReplacer.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    mIView.onRefreshFinish(3);
                    mIView.showError(true);
                }
            }, 500);

            return;
        }

        // Pull refresh uses request type 2; preloading and mRequestDelay use 1, statusOnClick uses
        // 3 and auto refresh uses 5.
        requestLiving(2, false, false);
        staticsPageRefresh();
    }

    private void staticsPageRefresh() {
        MainNavStatisticReportKt.reportPageChange(mPageId, 2);
    }

    // 上拉加载
    public void onLoadMore() {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext);

        MLog.info(TAG, "[onLoadMore] pageId=%s, networkAvailable=%b ,pageNo=%d", getPageId(), networkAvailable,mPageNo);

        // Offline, only the load-more footer is closed after 500 ms, with no toast, unlike the
        // offline path inside requestMoreLiving.
        if (!networkAvailable) {
            mYYTaskExecutorReplacer.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    mIView.onLoadMoreFinish();
                }
            }, 500);

            return;
        }

        requestMoreLiving();
    }

    // 能否上拉加载
    public boolean canLoadMore() {
        // getLastTypeIfPageable returns 0 when the model has no page data for this id, and the &&
        // then skips the strategy, so a page without data never loads more.
        boolean canLoad = getLastTypeIfPageable() > 0 && GuessYouLikeStrategyManager.INSTANCE.getStrategy().onCanLoadMore(getPageId());
        MLog.info(TAG, "pageid= %s,canLoadMore: %b", getPageId(), canLoad);
        return canLoad;
    }

    public void onSelected(String pageId, int pos) {
        MLog.info(TAG, "onSelected pageId: %s, pos: %d", pageId, pos);

        isSelected = true;

        // mNavInfo must already be set. The subscription page re-arms auto refresh on every
        // selection, so it refreshes each time it is shown if the host service agrees; other pages
        // call AdvertiseRepository.saveAdSp instead.
        if (mNavInfo.biz.equals("speed_subscribed")) {
            shouldAutoRefresh = true;
            subscribeTabLoadingHiidoReport();
        } else {
            AdvertiseRepository.INSTANCE.saveAdSp();
        }

        // With no auto refresh due and an empty list, cached model data is shown without a network
        // request.
        if (canAutoRefresh()) {
            MLog.info(TAG, "pageId: %s, onSelected auto refresh", getPageId());
            autoRefresh();
        } else if (mIView.isDataEmpty()) {
            // 当前页无加载好数据的时候去load缓存数据
            if (mNavInfo != null) {
                updateLivingData();
            }
        }

        // Runs last, so a reload deferred by an auth change shows its loading state once this page
        // is selected.
        executePendingRefreshIfNeed();
    }

    /**
     * Sets the flag that stops isPlayList and setNavInfo from registering these observers again.
     */
    private void mySubscribeListRegister() {
        NotificationCenter.getInstance().addObserver(NotificationIdDef.SUBSCRIBE, mNotify);
        NotificationCenter.getInstance().addObserver(HomePageLifecycleEvent.SUBSCRIBE_PAGE_EVENT, mNotify);

        mSubscribeEventRegister = true;
    }

    public void autoRefresh() {
        MLog.info(TAG, "autoRefresh()");

        // Clearing both flags first drops any deferred reload in favour of this refresh.
        // requestLiving calls startRequestTimeoutTask again, but that call removes the pending
        // task before posting, so one timeout remains.
        shouldAutoRefresh = false;
        pendingRefreshAfterLogin = false;

        startRequestTimeoutTask();
        requestLiving(5, false, false);
    }

    @Override
    public void onLoginSucceed(long currentUid, boolean isLogin) {
        MLog.info(TAG, "[onLoginSucceed] pageId:%s,  uid=%d", getPageId(), currentUid);
        // Only a queued subscribe is replayed here; the page data is not reloaded.
        handleSubscribePending();
    }

    @Override
    public void onLoginFailed(LoginStatusObserver.FailStatus msg) {
        // Only a cancelled login drops the queued subscribe; other failures keep it for a later
        // successful login.
        if (msg == LoginStatusObserver.FailStatus.CANCEL) {
            mNeedPendingSubscribe = false;
            mPendingSubscribeUid = 0;
        }
    }

    @Override
    public void onLogout() {
        MLog.info(TAG, "notifyLogout");
    }

    @Override
    public void onKickoff() {
        MLog.info(TAG, "onKickOff");
    }


    /**
     * Example: a logged-out subscribe tap on anchor 42 with needLogin true stores (true, 42); the
     * next login success fires the click for 42 once and resets to (false, 0). Returns whether a
     * click was fired.
     */
    private boolean handleSubscribePending() {
        if (mNeedPendingSubscribe && mPendingSubscribeUid > 0) {
            HomePageController.LivingItemCallbackObservable.onLivingItemSubscribeClick(mPendingSubscribeUid);
            mNeedPendingSubscribe = false;
            mPendingSubscribeUid = 0;
            return true;
        }
        return false;
    }

    private boolean isSubscribePage() {
        return mNavInfo.biz.equals("speed_subscribed");
    }

    public void onUnselected(String pageId, int pos) {
        MLog.info(TAG, "[onUnselected] pageId: %s, pos: %d", pageId, pos);
        isSelected = false;
        // Once unselected, the page is no longer treated as being on its first visit.
        isFirstSelected = false;
    }

    public void onHomeWindowShown() {
        // When no auto refresh is due, the view is told it is back from a live room; when one is
        // due, that call is skipped.
        if (!checkAutoRefresh()) {
            mIView.backFromLiveRoom();
        }

        executePendingRefreshIfNeed();
    }

    private boolean isSameBarItem(MainBottomBarItems.BarItem barItem) {
        // A null bar item or a different tag counts as not selected; TextUtils.equals treats two
        // nulls as equal.
        return barItem != null && TextUtils.equals(barItem.getTag(), mTagOfBarItemBelongsTo);
    }


    private void executePendingRefreshIfNeed() {
        boolean isBarItemSelected = isSameBarItem(mMainViewModel.getSelectedPage());
        MLog.info(TAG, "pageid: %s, executePendingRefreshIfNeed, pending: %b, isBarItemSelected: %b, isSelected: %b", getPageId(), pendingRefreshAfterLogin, isBarItemSelected, isSelected);
        // All three must hold; otherwise the flag stays set for the next call from onSelected,
        // onHomeWindowShown or onTabSelected.
        if (pendingRefreshAfterLogin && isBarItemSelected && isSelected) {
            MLog.info(TAG, "do executePendingRefreshIfNeed");
            pendingRefreshAfterLogin = false;
            showLoading();
        }
    }

    // 检测是否需要自动刷新，
    private boolean checkAutoRefresh() {
        // Unlike autoRefresh, this neither arms the timeout first nor clears
        // pendingRefreshAfterLogin; requestLiving still arms the timeout once the network check
        // passes.
        if (canAutoRefresh()) {
            shouldAutoRefresh = false;
            requestLiving(5, false, false);
            return true;
        }

        return false;
    }

    private boolean canAutoRefresh() {
        boolean needToRefresh = false;
        // The host service decides by nav and sub-nav biz, with an empty string when there is no
        // sub-nav; if the service is not registered, auto refresh never happens.
        if (RouterServiceManager.INSTANCE.getService("/app/HomePagerService") != null) {
            needToRefresh = ((IHostHomePagerService) RouterServiceManager.INSTANCE.getService("/app/HomePagerService")).needToAutoRefresh(mNavInfo.biz, mSubNavInfo == null ? "" : mSubNavInfo.biz);
        }
        return isSelected && shouldAutoRefresh && needToRefresh;
    }


    /**
     * Two minutes in milliseconds: the wait after data arrives before auto refresh is allowed
     * again.
     */
    private static final int AUTO_REFRESH_INTERVAL = 2 * 60 * 1000;

    /**
     * LivingPageData 可能有，也可能没有
     */
    private void updateLivingData() {
        // Shows cached page data without a request. The view work is posted to the main thread
        // with no delay, and the two-minute auto-refresh countdown restarts as if fresh data had
        // arrived.
        final LivingPageData data = getCacheLivingPageData();
        // 是否是主Tab下默认页面
        boolean isDefaultPage = isFirstSelected && StringUtils.equals(getPageId(), HomeLivingNavsModel.INSTANCE.getDefaultSelectedPageId(HomeLivingNavsModel.UrlHandler.getURLWithNavBiz(getNavBiz())));

        MLog.info(TAG, "[updateLivingData] pageid = %s", getPageId());
        // 缓存数据可用
        if (data != null && !FP.empty(data.getLineDataList())) {

            MLog.info(TAG, "[updateLivingData] [if] pageId =%s", getPageId());
            Runnable refreshTask = new Runnable() {
                @Override
                public void run() {
                    mIView.setLivingData(data.getLineDataList(), true);
                    YYViewModelProviders.INSTANCE.of().get(LivingPagerRefreshNotifierViewModel.class).updateRefreshStatus(getPageId());
                    mIView.hideStatus();
                    mIView.onRefreshFinish(1);
                    stopRequestTimeoutTask();
                }
            };
            mYYTaskExecutorReplacer.postToMainThread(refreshTask, 0);
            // 延时触发自动刷新
            mYYTaskExecutorReplacer.removeTask(mAutoRefreshTask);
            mYYTaskExecutorReplacer.execute(mAutoRefreshTask, AUTO_REFRESH_INTERVAL);
        }
        // 没有缓存数据
        else {
            MLog.info(TAG, "[updateLivingData] [else] pageId=%s", getPageId());
            // Loading is shown only on the first visit; on later visits an empty page stays as it
            // is.
            if (isFirstSelected && mIView != null) {
                showLoading();
            }

            if (isDefaultPage && RuntimeContext.sIsDebuggable) {
                // 主Tab下默认页面
                MLog.error("AppStart", " home data not timely ready!");
            }
        }
    }

    private void showLoading() {
        // Every path that shows loading also clears the deferred-reload flag, so
        // executePendingRefreshIfNeed will not repeat it.
        pendingRefreshAfterLogin = false;
        mIView.showLoading();
    }

    private LivingPageData getCacheLivingPageData() {
        // Null when the model holds nothing for this page id.
        return HomeLivingModel.INSTANCE.getLivingPageData(getPageId());
    }

    /**
     * Only raises the flag; no request is made until canAutoRefresh is next checked. Example: data
     * arrives at time 0, the flag is set at 120 s, and the next selection or idSixth true after
     * that requests with type 5.
     */
    private Runnable mAutoRefreshTask = new Runnable() {
        @Override
        public void run() {
            MLog.info(TAG, "pageId: %s, is time to auto refresh,  shouldAutoRefresh: %s , isRefreshing(): %s", getPageId(), shouldAutoRefresh, isRefreshing());
            shouldAutoRefresh = true;
        }
    };

    /**
     * Posted for 10 seconds by requestMoreLiving and removed when more data arrives, so an answer
     * that never comes still closes the load-more footer.
     */
    private Runnable loadMoreTimeOut = new Runnable() {
        @Override
        public void run() {
            mIView.onLoadMoreFinish();
        }
    };

    /**
     * Registered with the model under this page id in setNavInfo and unregistered in
     * onFragmentDestroy.
     */
    private ILivingRequestObserver mRequestObserver = new ILivingRequestObserver() {
        @Override
        public void onLivingDataResponse(List<LineData> dataList, int lastTypeModuleIdIfPageable) {
            MLog.info(TAG, "onLivingDataResponse pageId: %s, dataList.size: %d, hasPageable: %d", getPageId(), FP.size(dataList), lastTypeModuleIdIfPageable);
            // Any first-page answer cancels a pending mRequestDelay request and the timeout before
            // the data is handled.
            mYYTaskExecutorReplacer.removeTask(mRequestDelay);
            stopRequestTimeoutTask();
            onLivingResponse(dataList, lastTypeModuleIdIfPageable);
            // 120秒后允许自动刷新
            mYYTaskExecutorReplacer.removeTask(mAutoRefreshTask);
            mYYTaskExecutorReplacer.execute(mAutoRefreshTask, AUTO_REFRESH_INTERVAL);
        }

        @Override
        public void onLivingMoreDataResponse(List<LineData> dataList, int hasPageable) {
            MLog.info(TAG, "onLivingMoreDataResponse pageId: %s, dataList.size: %d, hasPageable: %d", getPageId(), FP.size(dataList), hasPageable);
            mYYTaskExecutorReplacer.removeTask(mRequestDelay);
            // A more-data answer cancels the load-more timeout but leaves the first-page timeout
            // and the auto-refresh countdown alone.
            mYYTaskExecutorReplacer.removeTask(loadMoreTimeOut);
            onLivingMoreResponse(dataList, hasPageable);
        }

        @Override
        public void onRequestError(boolean isLoadMore) {
            MLog.info(TAG, "onRequestError pageId: %s,　 mNavInfo = %s", getPageId(), mNavInfo == null ? "null" : mNavInfo.biz);
            mYYTaskExecutorReplacer.removeTask(mRequestDelay);
            stopRequestTimeoutTask();

            // The load-more footer is not closed here; after a load-more error it closes when
            // loadMoreTimeOut fires.
            if (mIView != null) {
                mIView.showError(isLoadMore);
            }
        }

        @Override
        public void onRefresh() {
            // Lets the model ask for a pull refresh, which goes through the same offline handling.
            LivingPagerPresenter.this.onRefresh();
        }
    };

    /**
     * Requests with type 1 and shows the error status if offline; every response and error
     * callback cancels it.
     */
    private Runnable mRequestDelay = new Runnable() {
        @Override
        public void run() {
            MLog.info(TAG, "[mRequestDelay]" + getPageId());
            requestLiving(1, false, true);
        }
    };

    private void onLivingResponse(final List<LineData> dataList, final int hasPageable) {
        MLog.info(TAG, "onLivingResponse: isRefreshing: %s ,isSelected: %s, pageId: %s", isRefreshing(), isSelected, getPageId());

        // An unselected page only closes its refresh indicator (2 for empty, 1 otherwise) and
        // shows nothing; onSelected later fills an empty list from getCacheLivingPageData.
        if (!isSelected) {
            if (mIView != null) {
                mIView.onRefreshFinish(FP.empty(dataList) ? 2 : 1);
            }
            return;
        }
        if (dataList != null) {
            // preLoadingMore runs on the calling thread, before the list itself is replaced in the
            // posted task.
            mIView.preLoadingMore(dataList);
        }

        Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                // Resetting here counts load-more from the first page of the list about to be
                // shown; requestMoreLiving also resets when the model's page object has changed.
                mPageNo = 1;

                if (mIView == null) {
                    return;
                }

                if (FP.empty(dataList)) {
                    mIView.onRefreshFinish(2);
                    // On the subscription page the empty state is shown only to logged-in users;
                    // when logged out, the list is left without it.
                    if (mNavInfo.biz.equals("speed_subscribed")) {
                        if (LoginUtil.INSTANCE.isLogined()) {
                            mIView.showNoData();
                        }
                    } else {
                        mIView.showNoData();
                    }
                } else {
                    mIView.onRefreshFinish(1);
                    mIView.hideStatus();
                    // The list shows the model's page, which further pages asked from the list shown
                    // while this answer was held back have already been added to, each in the step
                    // that handed it to that list (HomeLivingModel.requestMoreLivingPage).
                    LivingPageData shown = getCacheLivingPageData();
                    mIView.setLivingData(shown != null ? shown.getLineDataList() : dataList, true);
                    YYViewModelProviders.INSTANCE.of().get(LivingPagerRefreshNotifierViewModel.class).updateRefreshStatus(getPageId());
                }
            }
        };
        mYYTaskExecutorReplacer.postToMainThread(refreshTask, 0);
    }

    /**
     * Passes false where first-page answers pass true, and runs without posting to the main
     * thread, unlike onLivingResponse.
     */
    private void onLivingMoreResponse(final List<LineData> dataList, int hasPageable) {
        if (mIView == null) {
            return;
        }

        mIView.onLoadMoreFinish();
        mIView.setLivingData(dataList, false);
    }

    /**
     * Network check first, then nav: with no nav read yet, the nav is loaded from cache and the
     * timeout armed, but no data request is sent.
     */
    protected void requestLiving(int requestType, boolean showToastIfNoNetwork, boolean showStatusIfNoNetwork) {
        if (!checkNetwork(showToastIfNoNetwork, showStatusIfNoNetwork)) {
            MLog.info(TAG, "requestLiving, checkNetwork false");
            return;
        }

        if (checkNav()) {
            MLog.info(TAG, "requestLiving data, isRefreshing: %s ,isSelected: %s, pageId: %s", isRefreshing(), isSelected, getPageId());
            hadRequest = true;
            startRequestTimeoutTask();
            HomeLivingModel.INSTANCE.requestHomeLiving(mNavInfo, mSubNavInfo, getPageId(), requestType);
            onRefreshInsertItem();
        } else {
            MLog.info(TAG, "requestLiving, no nav info");
        }
    }

    /**
     * Tells the host service that a refresh was requested for this nav pair; skipped when the
     * service is not registered.
     */
    private void onRefreshInsertItem() {
        if (RouterServiceManager.INSTANCE.getService("/app/HomePagerService") != null) {
            ((HomePagerService) RouterServiceManager.INSTANCE.getService("/app/HomePagerService")).onRefresh(mNavInfo, mSubNavInfo);
        }
    }

    private void requestMoreLiving() {
        MLog.info(TAG, "requestMoreLiving data, isRefreshing: %s ,isSelected: %s, pageId: %s", isRefreshing(), isSelected, getPageId());

        // Offline, checkNetwork shows a toast and the footer is closed at once.
        if (checkNetwork(true, false)) {
            // A first page's answer that replaced the model's page data, though not yet shown (up
            // to half a second later), is paged from its second page, not after the pages shown.
            LivingPageData paged = getCacheLivingPageData();
            if (paged != null && paged != mPagedData) {
                mPagedData = paged;
                mPageNo = 1;
            }
            // Example: pages 1 to 3 shown leaves mPageNo at 3, and this call asks for 4; if a
            // refresh has meanwhile replaced the model's page object, mPageNo is reset to 1 and
            // page 2 is asked for.
            HomeLivingModel.INSTANCE.requestMoreLivingPage(mNavInfo, mSubNavInfo, getLastTypeIfPageable(), ++mPageNo, getPageId());
            mYYTaskExecutorReplacer.removeTask(loadMoreTimeOut);
            mYYTaskExecutorReplacer.postToMainThread(loadMoreTimeOut, 10000);
        } else {
            mIView.onLoadMoreFinish();
        }
    }

    protected boolean checkNetwork(boolean showToastIfNoNetwork, boolean showStatusIfNoNetwork) {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext);
        MLog.info(TAG, "checkNetwork: networkAvailable=%b, toastIfNoNetwork=%b, showStatusIfNoNetwork=%b,pageId: %s", networkAvailable, showToastIfNoNetwork, showStatusIfNoNetwork, getPageId());
        // The toast is immediate, while the error state follows two seconds later on the main
        // thread; offline, the method returns false and the caller sends nothing.
        if (!networkAvailable) {
            // Show toast
            if (showToastIfNoNetwork) {
                noNetworkToast();
            }

            if (showStatusIfNoNetwork) {
                mYYTaskExecutorReplacer.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mIView.showError(true);
                    }
                }, 2000);
            }

            return false;
        }

        return true;
    }

    /**
     * Returns 0 when the model has no page data for this page id; canLoadMore needs it above 0,
     * and requestMoreLiving sends it with the page number.
     */
    public int getLastTypeIfPageable() {
        LivingPageData livingPageData = HomeLivingModel.INSTANCE.getLivingPageData(getPageId());
        if (livingPageData != null) {
            return livingPageData.getLastTypeModuleIdIfPageable();
        }

        return 0;
    }


    protected boolean checkNav() {
        // Before setNavInfo the URL is built from the biz "idx".
        String url = HomeLivingNavsModel.UrlHandler.getURLWithNavBiz(getNavBiz());
        if (!HomeLivingNavsModel.INSTANCE.isReadNavSuccess(url)) {
            HomeLivingNavsModel.INSTANCE.readNavFromCache(url);
            startRequestTimeoutTask();
            return false;
        }

        return true;
    }

    /**
     * Closes the refresh with code 3, the same code as an offline pull refresh, and shows the
     * empty state only when nothing is listed, so shown data stays visible.
     */
    private void onTimeout() {
        MLog.info(TAG, "request living data timeout, isSelected: %s, pageId: %s", isSelected, getPageId());
        if (mIView != null) {
            mIView.onRefreshFinish(3);
            if (mIView.isDataEmpty()) {
                mIView.showNoData();
            }

        }
    }

    private void noNetworkToast() {
        ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(com.yy.yylite.R.string.load_more_network_error), 0);
    }

    public void setNavInfo(LiveNavInfoItem navInfo, LiveNavInfoItem subNavInfo) {
        // getPageId may run here before the nav fields are set; the id it caches is kept unless it
        // is empty or "idxidx".
        MLog.info(TAG, "[setNavInfo] pageId: %s", getPageId());

        mNavInfo = navInfo;
        mSubNavInfo = subNavInfo;

        // 注册观察者，接收请求事件
        String pageId = getPageId();
        HomeLivingModel.INSTANCE.registerRequestObserver(pageId, mRequestObserver);

        // With the preload case on, every non-default page requests at once with type 1, showing
        // the error status if offline.
        if (ABTestSdkWrapper.instance.getHomepageOtherPagesPreloadCase().isPreload() && !pageId.equals(getDefaultSelectedPageId())) {
            requestLiving(1, false, true);
        }

        if (isPlayList()) {
            if (!mSubscribeEventRegister) {
                mySubscribeListRegister();
            }
        }
    }

    public String getDefaultSelectedPageId() {
        return HomeLivingNavsModel.INSTANCE.getDefaultSelectedPageId(HomeLivingNavsModel.UrlHandler.getURLWithNavBiz(getNavBiz()));
    }

    public String getPageId() {
        // Cached after the first computation; recomputed only while empty or equal to "idxidx".
        if (TextUtils.isEmpty(mPageId) || "idxidx".equals(mPageId)) {
            mPageId = LivingPagerUtil.INSTANCE.createPageId(getNavBiz(), getSubBiz());
        }

        return mPageId;
    }

    public boolean isRefreshing() {
        if (mIView == null) {
            MLog.info(TAG, " %s isRefreshing mView is null ", getPageId());
        }
        return mIView != null && mIView.isRefreshing();

    }

    public String getNavBiz() {
        // Both getters default to "idx" when the nav info is missing, which is what getPageId and
        // checkNav see before setNavInfo.
        return mNavInfo == null ? "idx" : mNavInfo.biz;
    }

    public String getSubBiz() {
        return mSubNavInfo == null ? "idx" : mSubNavInfo.biz;
    }

    public LiveNavInfoItem getNavInfo() {
        return mNavInfo;
    }

    public LiveNavInfoItem getSubNavInfo() {
        return mSubNavInfo;
    }

    public void statusOnClick() {
        // A tap on the status view is the only caller that both shows a toast and shows the error
        // state when offline.
        requestLiving(3, true, true);
    }


    protected void startRequestTimeoutTask() {
        // Removing first leaves one pending timeout, measured from the latest start; an unselected
        // page arms none, so a background request never shows the timeout state.
        mYYTaskExecutorReplacer.removeRunnableFromMainThread(mRequestTimeoutTask);
        if (isSelected) {
            mYYTaskExecutorReplacer.postToMainThread(mRequestTimeoutTask, REQUEST_TIME_OUT);
        }
    }

    private void stopRequestTimeoutTask() {
        mYYTaskExecutorReplacer.removeRunnableFromMainThread(mRequestTimeoutTask);
    }


    public int getPreLoad() {
        // 从首页直播配置中读取预加载数量
        if (mPreLoad <= 0) {
            // Read again on every call while the cached value is zero or less, so a missing or
            // non-positive config keeps being looked up.
            mPreLoad = StringUtils.safeParseInt(HomeModel.INSTANCE.getHomeLivingConfig().get("preload"));
        }

        return mPreLoad;
    }

    public void scrolltop() {
        mIView.scrolltop();
    }

    public void onCreateView() {
    }


    private void subscribeTabLoadingHiidoReport() {
        MLog.info(TAG, "subscribeTabLoadingHiidoReport");
        // Reported on each selection of the subscription page.
        HiidoStatis.reportEvent(HiidoEvent.obtain().
                eventId("50003").
                label("0002"));
    }


    public boolean isPlayList() {
        // Not a plain getter: the first call on a play-list nav registers the subscribe observers
        // and the pending-subscribe observer. mNavInfo must be set.
        if (mNavInfo.isPlayList && !mSubscribeEventRegister) {
            mySubscribeListRegister();
            NotificationCenter.getInstance().removeObserver(LiveNotificationDef.UNLOGIN_SUBSCRIBE_PENDING, mNotify);
            NotificationCenter.getInstance().addObserver(LiveNotificationDef.UNLOGIN_SUBSCRIBE_PENDING, mNotify);
        }
        return mNavInfo.isPlayList;
    }


    public void updateSubscribeNotify(long anchorUid, boolean isSubscribe) {
        mIView.updateSubscribe(anchorUid, isSubscribe);
    }

    @Override
    public void refreshCurTabWhenAuthChanged() {
        boolean resumed = isPageResumed();
        MLog.info(TAG, "refreshCurTabWhenAuthChanged, isResumed: %b, isSelected: %b,pageId:%s", resumed, isSelected, this.getPageId());
        // With the home page resumed, playback stops, the list is cleared and loading is shown at
        // once; otherwise the reload waits in pendingRefreshAfterLogin for
        // executePendingRefreshIfNeed.
        if (resumed) {
            mIView.stopShortVideoBeforeChannel();
            mIView.clearLivingData();
            showLoading();
        } else {
            pendingRefreshAfterLogin = true;
        }
    }

    protected boolean isPageResumed() {
        return HomepageRepository.INSTANCE.isHomepageResumed();
    }

    public void onTabSelected() {
        boolean canAutoRefresh = canAutoRefresh();
        MLog.info(TAG, "[onTabChange] pageId = %s, canAutoRefresh = %s", getPageId(), canAutoRefresh);

        // A due auto refresh takes priority; otherwise a deferred reload is tried, which still
        // needs this page to be selected.
        if (canAutoRefresh) {
            autoRefresh();
        } else {
            executePendingRefreshIfNeed();
        }

    }


    public void setTagOfBarItemBelongsTo(String tagOfBarItemBelongsTo) {
        // Must match the tag of this page's bottom-bar item for a deferred reload to run.
        this.mTagOfBarItemBelongsTo = tagOfBarItemBelongsTo;
    }

    @NonNull
    public String getTagOfBarItemBelongsTo() {
        // Null and empty both come back as an empty string.
        return TextUtils.isEmpty(mTagOfBarItemBelongsTo) ? "" : mTagOfBarItemBelongsTo;
    }

    @Override
    public void onFragmentDestroy() {
        // Removes every observer id this class may add, including those added only for play-list
        // pages, then unregisters the request observer under the current page id and cancels every
        // task posted through the executor.
        super.onFragmentDestroy();
        LoginStatusSubscriber.INSTANCE.unregisterObserver(this);
        NotificationCenter.getInstance().removeObserver(EventIds2.idSixth, mNotify);
        NotificationCenter.getInstance().removeObserver(LiveNotificationDef.AUTO_PLAY_LIST_TO_PLAY, mNotify);
        NotificationCenter.getInstance().removeObserver(LiveMsgDef.LIVE_NOTIFY_JOIN_YLK, mNotify);
        NotificationCenter.getInstance().removeObserver(HomePageLifecycleEvent.KEYGUARD_GONE, mNotify);
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.SUBSCRIBE, mNotify);
        NotificationCenter.getInstance().removeObserver(HomePageLifecycleEvent.SUBSCRIBE_PAGE_EVENT, mNotify);
        NotificationCenter.getInstance().removeObserver(LiveNotificationDef.UNLOGIN_SUBSCRIBE_PENDING, mNotify);
        HomeLivingModel.INSTANCE.unregisterRequestObserver(getPageId());
        mYYTaskExecutorReplacer.cancelAll();
    }

}
