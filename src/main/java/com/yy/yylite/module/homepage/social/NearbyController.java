/*
 * Singleton that connects the nearby-live page, a SocialCoreImpl data core, location callbacks and
 * notification-center events. The NearByLiveFragment must be created through getNearByView before
 * init runs. init only builds the proxy controller and core and registers for location when that
 * fragment exists and has not yet entered the nearby page. Until then hasInit stays false, so the
 * data accessors return empty lists or false, or do nothing. Location results update both the
 * fragment's tips view and the core, and notifications drive resume/pause, user-info updates,
 * entrance refreshes and full teardown.
 */
package com.yy.yylite.module.homepage.social;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.ui.widget.INearByEntranceItem;
import com.yy.appbase.user.UserInfo;
import com.yy.base.logger.MLog;
import com.yy.base.utils.DateFormatUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.NotificationListener;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.entrance.event.NearByEntranceUpdateEventArgs;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.location.LocationCache;
import com.yy.location.LocationController;
import com.yy.location.LocationObserver;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.abtest.ABTestSdkWrapper;
import com.yy.yylite.module.homepage.autorefresh.AbsAutoRefreshPresenter;
import com.yy.yylite.module.homepage.model.HomeLivingNavsModel;
import com.yy.yylite.module.homepage.model.livedata.ColumnInfo;
import com.yy.yylite.module.homepage.social.common.NearByCardStyle;
import com.yy.yylite.module.homepage.social.common.NearByVersion;
import com.yy.yylite.module.homepage.social.data.LiveItemInfo;
import com.yy.yylite.module.homepage.social.data.SlipChannelInfo;
import com.yy.yylite.module.homepage.social.data.ThreeLiveInfo;
import com.yy.yylite.module.homepage.social.data.TwoLiveInfo;
import com.yy.yylite.module.homepage.social.event.ISocialCoreClient_onRequestNearByLive_EventArgs;
import com.yy.yylite.module.homepage.social.nearby.NearByLiveFragment;
import com.yy.yylite.module.homepage.social.utils.NearStatisticUtil;
import com.yy.yylite.module.homepage.utils.LivingPagerUtil;
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.athena.util.CommonPrefFlags;

/**
 * <p> 负责附近页面数据处理封装的类  <p>
 */
public class NearbyController implements NotificationListener, LocationObserver {
    /**
     * Created only in init and cleared in deinit or on the idSecond notification; getUserInfo
     * treats null here as "not ready" and returns null.
     */
    private NearByProxyController mProxyController;
    /**
     * Shared instance; both deinit and the idSecond notification clear it, so the next getInstance
     * call builds a fresh controller whose constructor registers for notifications again.
     */
    private static NearbyController mInstance = null;
    private SocialCoreImpl mSocialCore;

    private BaseEnv mBaseEnv;//初始化参数
    /**
     * Minimum on-screen time in milliseconds before an item counts as exposed in hiddoExposure.
     */
    private final static int EXPOSE_SHOW_TIME = 300;
    /**
     * Starts empty so the first getPageId call builds the id from the nav and sub-nav biz values.
     */
    protected String mPageId = "";//用于存放pageId
    protected AbsAutoRefreshPresenter mAutoRefreshPresenter = null;
    /**
     * Set by setNavInfo; when null, getNavBiz and getSubBiz fall back to "idx".
     */
    protected LiveNavInfoItem mNavInfo, mSubNavInfo;//导航信息

    /**
     * Copied into the core only once, inside init, so later setNearByVersion calls change what
     * getNearByVersion returns but not the already-created core.
     */
    private NearByVersion mNearByVersion = NearByVersion.VERSION_COMMON;
    /**
     * Guards every delegating method; it becomes true only after init succeeds and false again in
     * deinit.
     */
    private boolean hasInit = false;//表示是否初始化

    /**
     * The null check runs a second time inside the lock so that two threads racing past the first
     * check still create a single instance.
     */
    public static NearbyController getInstance() {
        if (mInstance == null) {
            synchronized (NearbyController.class) {
                if (mInstance == null) {
                    mInstance = new NearbyController();
                }
            }
        }
        return mInstance;
    }

    private NearByLiveFragment mNearByFragment;

    /**
     * Returns a new empty list instead of null before init, so callers can iterate without a null
     * check.
     */
    public List<LiveItemInfo> getStoreLiveItemInfo() {
        return hasInit && mSocialCore != null ? mSocialCore.getStoreLiveItemInfo() : new ArrayList<>();
    }

    /**
     * Silently dropped before init, so a page request made before init is not queued or retried.
     */
    public void requestNearByLive(int page) {
        if (hasInit && mSocialCore != null) {
            mSocialCore.requestNearByLive(page);
        }
    }

    public void setSlipData(List<SlipChannelInfo> slipChannelInfos) {
        if (hasInit && mSocialCore != null) {
            mSocialCore.setSlipData(slipChannelInfos);
        }
    }

    public List<LiveItemInfo> getNearByLiveData() {
        return hasInit && mSocialCore != null ? mSocialCore.getNearByLiveData() : new ArrayList<>();
    }

    public void setNearByLiveData(List<LiveItemInfo> liveItemInfo) {
        if (hasInit && mSocialCore != null) {
            mSocialCore.setNearByLiveData(liveItemInfo);
        }
    }

    /**
     * 首次调用时创建NearBy页面
     *
     * @param activity 新开界面的上下文
     */
    public View getNearByView(Context activity) {
        // The fragment and its auto-refresh presenter are built once and reused on later calls;
        // deinit nulls the fragment so the next call builds a new one.
        if (mNearByFragment == null) {
            mNearByFragment = new NearByLiveFragment(activity);
            // When the login state changes, the presenter only puts the fragment into its loading
            // state and does not request data itself.
            mAutoRefreshPresenter = new AbsAutoRefreshPresenter(mNearByFragment) {
                @Override
                public void refreshCurTabWhenAuthChanged() {
                    mNearByFragment.showLoading();
                }
            };
        }
        return mNearByFragment;
    }

    /**
     * Forwards a core result to the fragment if the view exists; results that arrive before
     * getNearByView are dropped.
     */
    public void onReceive(ISocialCoreClient_onRequestNearByLive_EventArgs args) {
        if (mNearByFragment != null) {
            mNearByFragment.onRequestNearByLive(args);
        }
    }

    public void onUserInfoChange(RequestDetailUserInfoEventArgs args) {
        if (mNearByFragment != null) {
            mNearByFragment.onRequestDetailUserInfo(args);
        }
    }


    /**
     * Returns null when no user is logged in, before init or after teardown (proxy controller
     * null), or when the router has no user service.
     */
    public UserInfo getUserInfo() {
        if (!LoginUtil.INSTANCE.isLogined() ||
                mProxyController == null ||
                RouterServiceManager.INSTANCE.getUserService() == null) {
            return null;
        }
        return RouterServiceManager.INSTANCE.getUserService().getCacheLoginUserInfo();
    }

    public boolean getIsBDLocationValid() {
        return hasInit && mSocialCore != null ? mSocialCore.getIsBDLocationValid() : false;
    }

    /**
     * Holds no logic of its own; its presence doubles as the readiness check in getUserInfo.
     */
    private static class NearByProxyController extends DefaultController {
        public NearByProxyController() {
            super();
        }

    }

    /**
     * A null environment is ignored, so an earlier value is kept.
     */
    public void initEnv(BaseEnv baseEnv) {
        if (baseEnv != null) {
            this.mBaseEnv = baseEnv;
        }
    }

    /**
     * Calling init twice is harmless because of the hasInit early return.
     */
    public void init() {
        if (hasInit) {
            return;
        }
        // Needs the fragment from getNearByView first; if init runs earlier, nothing is created
        // and it must be called again later.
        if (mNearByFragment != null && !mNearByFragment.hasEnterNearBy()) {
            mProxyController = new NearByProxyController();
            mSocialCore = new SocialCoreImpl();
            mSocialCore.setNearByVersion(mNearByVersion);
            mSocialCore.setDelayTime(500L);
            LocationController.getInstance().register(this);
            //接受定位回调
            hasInit = true;
        }
    }

    /**
     * Private so that instances come only from getInstance; the four registrations made here are
     * undone together in notify on idSecond.
     */
    private NearbyController() {
        //订阅消息
        NotificationCenter.getInstance().registerNotification(EventIds2.idSecond, this);
        NotificationCenter.getInstance().registerNotification(EventIds2.idSixth, this);
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.USER, this);
        NotificationCenter.getInstance().registerNotification(AppBaseNotificationDef.INSTANCE.getON_NEARBY_ENTRANCE_UPDATE(), this);
    }

    /**
     * Does nothing unless init succeeded, so the location controller is only shut down by a
     * controller that registered with it.
     */
    private void deinit() {
        if (!hasInit) {
            return;
        }
        // The location controller is shut down before this observer is removed from it.
        LocationController.getInstance().deinit();
        LocationController.getInstance().unregister(this);
        if(mNearByFragment != null){
            mNearByFragment.onDestroyView();
            mNearByFragment = null;
        }
        mBaseEnv = null;
        hasInit = false;
        mSocialCore = null;
        mProxyController = null;
        // Clearing the singleton makes the next getInstance return a new controller in its
        // uninitialised state.
        mInstance = null;
    }

    public void onColumnInfoClick(ColumnInfo mAd) {
        if (RouterServiceManager.INSTANCE.getYYUriService() != null) {
            RouterServiceManager.INSTANCE.getYYUriService().handleUriString(mAd.url);
        }
    }

    public void onUrlClick(String url) {
        if (RouterServiceManager.INSTANCE.getYYUriService() != null) {
            RouterServiceManager.INSTANCE.getYYUriService().handleUriString(url);
        }
    }

    public void addStatisticItemInfo(ThreeLiveInfo threeLiveInfo) {
        if(mSocialCore != null){
            mSocialCore.addStatisticItemInfo(threeLiveInfo);
        }
    }

    /**
     * Unlike most accessors this checks only the core and not hasInit, and it returns an empty
     * list when the core is null.
     */
    public List<ThreeLiveInfo> getStatisticItemInfo() {
        return mSocialCore != null ? mSocialCore.getStatisticItemInfo() : new ArrayList<>();
    }

    //页面交互
    private void onResume() {
        // Reached only through the idSixth notification when its Boolean parameter is true.
        if (hasInit && mNearByFragment != null) {
            mNearByFragment.onResume();
        }
    }

    private void onPause() {
        if (hasInit && mNearByFragment != null) {
            mNearByFragment.onPause();
        }
    }

    /*--------以下地理位置类回调-----------------*/
    @Override
    public void onAllLocationFail() {
        // Shows the location-failure tip, then still passes a null location to the core so it can
        // finish its own handling.
        if (hasInit && mNearByFragment != null) {
            mNearByFragment.updateLocationTipsView(true);
        }

        if (hasInit && mSocialCore != null) {
            mSocialCore.onReceiveLocation(null);
        }
    }

    @Override
    public void onGetLocation(LocationCache locationCache) {
        // On success the failure tip is hidden and, if the host provides a nearby entrance item,
        // that item reloads its data.
        if (hasInit && mNearByFragment != null) {
            mNearByFragment.updateLocationTipsView(false);
            if (RouterServiceManager.INSTANCE.getHostEntranceService() != null) {
                INearByEntranceItem item = RouterServiceManager.INSTANCE.getHostEntranceService().getNearByEntrance();
                if (item != null) {
                    MLog.info("NearbyController", "refresh location data and getIMEntrance");
                    item.refreshData();
                }
            }

        }

        // The core receives the location whether or not the fragment exists, as long as init has
        // run.
        if (hasInit && mSocialCore != null) {
            mSocialCore.onReceiveLocation(locationCache);
        }
        MLog.info("NearbyController", "NearbyController locationCache = %s", locationCache == null ? "" : locationCache.toString());
        // The living-nav request runs even before init, using "idx" as the nav biz when no nav
        // info has been set.
        HomeLivingNavsModel.INSTANCE.requestLivingNavs(HomeLivingNavsModel.UrlHandler.getURLWithNavBiz(getNavBiz()), false, true);
    }

    public void joinChannel(JoinChannelData joinChannelData) {
        if (hasInit && RouterServiceManager.INSTANCE.getLiveProxyService() != null) {
            RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().joinChannel(joinChannelData);
        }
    }

    /*-----------------以下处理所有消息----------------------------*/
    @Override
    public void notify(Notification2 notification2) {
        // Tears down fully: deinit first releases location and view state, then all four
        // notification registrations made in the constructor are removed.
        if (notification2.id == EventIds2.idSecond) {
            deinit();
            NotificationCenter.getInstance().unregisterNotification(EventIds2.idSecond, this);
            NotificationCenter.getInstance().unregisterNotification(EventIds2.idSixth, this);
            NotificationCenter.getInstance().unregisterNotification(NotificationIdDef.USER, this);
            NotificationCenter.getInstance().unregisterNotification(AppBaseNotificationDef.INSTANCE.getON_NEARBY_ENTRANCE_UPDATE(), this);
            // Repeated here because deinit returns early when init never ran, which would
            // otherwise leave these set.
            mProxyController = null;
            mInstance = null;
        } else if (notification2.id == NotificationIdDef.USER) {
            if (notification2.param instanceof RequestDetailUserInfoEventArgs) {
                onUserInfoChange((RequestDetailUserInfoEventArgs) notification2.param);
            }
        } else if (notification2.id == EventIds2.idSixth) {
            // Parameters that are not a Boolean are ignored, so neither onResume nor onPause runs.
            if (notification2.param instanceof Boolean) {
                boolean needEntrance = (boolean) notification2.param;
                if (needEntrance) {
                    onResume();
                } else {
                    onPause();
                }
            }
        } else if (notification2.id == AppBaseNotificationDef.INSTANCE.getON_NEARBY_ENTRANCE_UPDATE()) {
            // The entrance change reaches the fragment only when it exists; otherwise the update
            // is lost.
            if (notification2.param instanceof NearByEntranceUpdateEventArgs) {
                if (mNearByFragment != null) {
                    mNearByFragment.refreshEntrance(((NearByEntranceUpdateEventArgs) notification2.param).getShow(), ((NearByEntranceUpdateEventArgs) notification2.param).getEntranceView());
                }
            }
        }
    }

    public void setNavInfo(LiveNavInfoItem navInfo, LiveNavInfoItem subNavInfo) {
        mNavInfo = navInfo;
        mSubNavInfo = subNavInfo;
    }

    /**
     * 获取pageId
     */
    public String getPageId() {
        // The cached id is rebuilt on each call while it is empty or equals "idxidx"; once it
        // holds any other value it is returned unchanged even if the nav info changes.
        if (TextUtils.isEmpty(mPageId) || "idxidx".equals(mPageId)) {
            mPageId = LivingPagerUtil.INSTANCE.createPageId(getNavBiz(), getSubBiz());
        }
        return mPageId;
    }

    /**
     * Only 0 and 1 are recognised; any other value leaves the current version unchanged.
     */
    public void setNearByVersion(int version){
        if(version == 0){
            mNearByVersion = NearByVersion.VERSION_COMMON;
        }else if(version == 1){
            mNearByVersion = NearByVersion.VERSION_1;
        }
    }

    public NearByVersion getNearByVersion() {
        return mNearByVersion;
    }

    /**
     * The A/B value is compared with SINGLE_COLUMN's ordinal plus one; any other value, including
     * an unknown one, selects TWO_COLUMN.
     */
    public NearByCardStyle getCardStyle(){
        int cardStyle = ABTestSdkWrapper.INSTANCE.getNearByCardStyle();

        if(cardStyle == NearByCardStyle.SINGLE_COLUMN.ordinal() + 1){
            return NearByCardStyle.SINGLE_COLUMN;
        }else{
            return NearByCardStyle.TWO_COLUMN;
        }
    }

    public String getNavBiz() {
        return mNavInfo == null ? "idx" : mNavInfo.biz;
    }

    public String getSubBiz() {
        return mSubNavInfo == null ? "idx" : mSubNavInfo.biz;
    }

    /**
     * 对展示的数据进行曝光统计
     */
    public void hiddoExposure(List<ItemTypeData> liveItemInfos, int firstVisibleItem, int lastVisibleItem) {
        // Skips the whole pass for a null or empty list, a negative start, or an end before the
        // start.
        if (liveItemInfos != null && liveItemInfos.size() > 0
                && lastVisibleItem >= firstVisibleItem
                && firstVisibleItem >= 0) {//这些值都是相对于整体而言，只表示位置
            // Clamps the end to the last index, for example a size of 5 with lastVisibleItem 9
            // becomes 4; if firstVisibleItem is also past the end, the loop does not run.
            if (lastVisibleItem > liveItemInfos.size() -1) {
                lastVisibleItem = liveItemInfos.size() - 1;
            }//取最小值
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                ItemTypeData item = liveItemInfos.get(i);
                // A null entry ends the whole pass, so visible items after it are not reported
                // this time.
                if (item == null) {
                    return;
                }
                // Reports an item only after it has been visible for at least 300 ms, for example
                // startshowtime 1000 and a current time of 1350 gives 350, which qualifies.
                if (item.startshowtime >= 0 && (System.currentTimeMillis() - item.startshowtime) >= EXPOSE_SHOW_TIME) {
                    // Setting -1 makes later passes skip this item, so each showing is reported
                    // only once until something resets startshowtime.
                    item.startshowtime = -1;
                    //开始上报
                    if (item.data instanceof ThreeLiveInfo) {
                        ThreeLiveInfo threeLiveInfo = (ThreeLiveInfo) item.data;
                        threeLiveInfo.left.id = item.id;
                        threeLiveInfo.left.fromtypeid = item.moduleType;
                        NearStatisticUtil.livEexposeEvent(threeLiveInfo.left);
                        threeLiveInfo.middle.id = item.id;
                        threeLiveInfo.middle.fromtypeid = item.moduleType;
                        NearStatisticUtil.livEexposeEvent(threeLiveInfo.middle);
                        threeLiveInfo.right.id = item.id;
                        threeLiveInfo.right.fromtypeid = item.moduleType;
                        NearStatisticUtil.livEexposeEvent(threeLiveInfo.right);
                    } else if (item.data instanceof TwoLiveInfo) {
                        TwoLiveInfo twoLiveInfo = (TwoLiveInfo) item.data;
                        twoLiveInfo.left.fromid = item.id;
                        twoLiveInfo.left.fromtypeid = item.moduleType;
                        NearStatisticUtil.livEexposeEvent(twoLiveInfo.left,true);
                        if(twoLiveInfo.right != null){
                            twoLiveInfo.right.fromid = item.id;
                            twoLiveInfo.right.fromtypeid = item.moduleType;
                            NearStatisticUtil.livEexposeEvent(twoLiveInfo.right,true);
                        }
                    } else if (item.data instanceof LiveItemInfo) {
                        LiveItemInfo liveItemInfo = (LiveItemInfo) item.data;
                        liveItemInfo.fromid = item.id;
                        liveItemInfo.fromtypeid = item.moduleType;
                        NearStatisticUtil.livEexposeEvent(liveItemInfo,true);
                    } else if (item.data instanceof ColumnInfo) {
                        NearStatisticUtil.livEexposeEvent(item.data);
                    }
                }
            }
        }
    }

    //标志是否是用户第一次进入Nearby页面
    public void setIsFirstEnterNearByTab(boolean isFirst){
        // Read back by getIsFirstEnterNearByTab, which defaults to true until this has stored a
        // value.
        CommonPrefFlags.instance().putBoolean("key_is_first_enter_nearby_tab", isFirst);
    }
    public boolean getIsFirstEnterNearByTab(){
        return CommonPrefFlags.instance().getBoolean("key_is_first_enter_nearby_tab", true);
    }
    //标志当天是否弹出Toast提示
    public void setIsShowToastCurrentDay(boolean isShow){
        // The key ends with the current date as yyyy-MM-dd, so each day has its own flag and
        // getIsShowToastCurrentDay starts from false on a new day.
        String key = "key_is_show_toast_current_day_" + DateFormatUtils.dateToString(new Date(), "yyyy-MM-dd");
        CommonPrefFlags.instance().putBoolean(key, isShow);
    }
    public boolean  getIsShowToastCurrentDay(){
        // Must build the key exactly as the setter does; a different date pattern would always
        // read the default false.
        String key = "key_is_show_toast_current_day_" + DateFormatUtils.dateToString(new Date(), "yyyy-MM-dd");
        return CommonPrefFlags.instance().getBoolean(key, false);
    }
}
