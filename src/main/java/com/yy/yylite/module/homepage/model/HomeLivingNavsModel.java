/*
 * Keeps the home-page navigation tab lists per nav URL: it fetches them over HTTP, reads persisted
 * copies from file, and pushes results to registered UI observers on the main thread. Each URL
 * gets its own HomeLivingNavsCache in CacheData and its own observer list in LivingObserver. Both
 * maps start with the living and video nav URLs and create an entry the first time any other URL
 * is used. A response is parsed into a DataState, and updateValues stores the list, starts
 * preloading the selected page and notifies observers. Each request also reschedules a ten-minute
 * refresh of the living URL that only rewrites the file cache.
 */
package com.yy.yylite.module.homepage.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.monitor.MonitorCenter;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.NotificationListener;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings;
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.location.LocationCache;
import com.yy.location.LocationController;
import com.yy.yylite.baseapi.AESUtils;
import com.yy.yylite.module.homepage.presenter.ILivingNavObserver;
import com.yy.yylite.module.metrics.ExceptionUtils;
import com.yy.yylite.module.metrics.MetricsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Enum singleton so every caller shares INSTANCE's caches and observer lists; it listens for the
 * app notifications hooked up in startExitAppObserver.
 */
public enum HomeLivingNavsModel implements NotificationListener {
    INSTANCE;
    private static final String TAG = "HomeLivingNavsModel";

    /**
     * 600 * 1000 ms = 600,000 ms, i.e. ten minutes, used as the delay before requestNavsDelay
     * runs.
     */
    private final static int DELAY_REQUEST_NAVS_DTA_TIME = 600 * 1000;
    /**
     * Set to true once preloadFirstPage has issued a page request; nothing shown here sets it back
     * to false.
     */
    private boolean mHasPreloadFirstPage;
    private static int ERROR_CODE = -1; //服务器返回的错误码
    /**
     * onHomeNavResponse treats only this value of the JSON "code" field as success; any other
     * value yields an error DataState.
     */
    private static int SUCCESS_CODE = 0; //服务器返回的成功码

    public static final String CODE = "code";
    public static final String DATA = "data";
    public static final String BIZ_SUBSCRIBED = "speed_subscribed";


    //维护两种直播nav请求链接
    private final LivingObserver mLivingObserver = new LivingObserver();
    private final CacheData mCacheData = new CacheData();
    /**
     * Passes refreshCacheOnly = true, so the periodic fetch only persists the raw response and
     * marks the request as successful, without parsing it or notifying observers. Because
     * requestLivingNavs reposts this runnable before any network check, each run schedules the
     * next one, giving a repeating ten-minute cycle.
     */
    private Runnable requestNavsDelay = new Runnable() {
        @Override
        public void run() {
            MLog.info(TAG, "requestNavsDelay");
            requestLivingNavs(UrlSettings.LIVING_NAV_INFO, false, false, true);
        }
    };

    @Override
    public void notify(Notification2 nt) {
        // idSecond empties every observer list but keeps the URL keys; idEighth triggers a
        // living-URL fetch that updates memory, preloads and sends both kinds of observer
        // callback.
        if (nt.id == EventIds2.idSecond) {
            mLivingObserver.clear();
        } else if (nt.id == EventIds2.idEighth) {
            MLog.info(TAG, "N_STARTUP_FINISHED_AFTER_1_SECONDS");
            requestLivingNavs(UrlSettings.LIVING_NAV_INFO, true, true);
        }
    }

    /**
     * Removing each observer before adding it keeps a repeated call from registering this listener
     * twice; default page IDs in every cache are cleared first.
     */
    public void startExitAppObserver() {
        mCacheData.clearDefaultPageIdMap();
        NotificationCenter.getInstance().removeObserver(EventIds2.idSecond, this);
        NotificationCenter.getInstance().addObserver(EventIds2.idSecond, this);
        NotificationCenter.getInstance().removeObserver(EventIds2.idEighth, this);
        NotificationCenter.getInstance().addObserver(EventIds2.idEighth, this);
    }

    public void readNavFromCache(String url) {
        MLog.info(TAG, "readNavFromCache: %s", url);
        // File reading runs on the background executor; the callbacks below then post their
        // observer notifications to the main thread.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mCacheData.getCache(url).readFromFile(new HomeLivingNavsCache.OnReadFileCacheCallback() {
                    @Override
                    public void onCacheRead(String jsonResponse) {
                        MLog.info(TAG, "onCacheRead jsonResponse = %s", jsonResponse == null ? "" : jsonResponse);
                        DataState data = onHomeNavResponse(jsonResponse);
                        // updateAuto = true and notifyData = false: cached data fills memory,
                        // starts the preload and sends notifyNavUpdate, but never
                        // notifyNavDatasBack.
                        updateValues(url, data, true, false);
                    }

                    @Override
                    public void onNoCache() {
                        MLog.info(TAG, "onNoCache");
                        // With no file cache, the network fetch uses the same flags as a cache
                        // hit.
                        requestLivingNavs(url, true, false);
                    }
                });
            }
        }, 0L, 0);
    }

    /**
     * Convenience overload that always sets refreshCacheOnly to false, so the response is parsed
     * and applied.
     */
    public void requestLivingNavs(final String url, final boolean updateAuto, final boolean notifyData) {
        MLog.info(TAG, "[requestLivingNavs] url= %s,updateAuto = %s,notifyData = %s", url, String.valueOf(updateAuto), String.valueOf(notifyData));
        requestLivingNavs(url, updateAuto, notifyData, false);
    }

    /**
     * 请求直播导航数据
     */
    public void requestLivingNavs(final String url, final boolean updateAuto, final boolean notifyData, final boolean refreshCacheOnly) {
        MLog.info(TAG, "requestLivingNavs: %s ,refreshCacheOnly = %s, updateAuto = %s", url, String.valueOf(refreshCacheOnly), String.valueOf(updateAuto));
        // Removing before posting keeps at most one pending refresh, so every call restarts the
        // ten-minute countdown instead of stacking timers.
        YYTaskExecutor.removeTask(requestNavsDelay);
        //每10min请求一次nav
        YYTaskExecutor.postToMainThread(requestNavsDelay, DELAY_REQUEST_NAVS_DTA_TIME);

        //网络不可用+以前没有请求过数据+没有读过缓存数据，直接生成默认的nav
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext) && !mCacheData.getCache(url).isRequestNavSuccess() && FP.empty(mCacheData.getCache(url).getNavList())) {
            MLog.error(TAG, "network is unavailable and nav is empty, generateDefaultNavItem");
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    onNavsRequestError(url);
                }
            }, 500L);
            return;
        }
        //网络不可用 + 请求过数据 或者 拿到缓存数据
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            MLog.info(TAG, "had request living navs success, don't need to request again");
            return;
        }

        Map<String, String> params = CommonParamUtil.fillCommonParam();
        LocationCache location = LocationController.getInstance().getPersistLocation();
        // With a persisted location, country, province, city, longitude and latitude are each
        // AES-encrypted into params y2 to y6; without one, only the common params are sent.
        if (location != null) {
            params.put("y2", AESUtils.aesEncryptHttpParam(location.country));
            params.put("y3", AESUtils.aesEncryptHttpParam(location.province));
            params.put("y4", AESUtils.aesEncryptHttpParam(location.city));
            params.put("y5", AESUtils.aesEncryptHttpParam(String.valueOf(location.longitude)));
            params.put("y6", AESUtils.aesEncryptHttpParam(String.valueOf(location.latitude)));
            MLog.info(TAG, "readLocation success");
        }
        // Each request opens one metrics record under homePage/navs, which is closed by exactly
        // one of reportError, reportEmpty or reportSuccess below.
        final MetricsManager.MetricsUriBuilder metricsUriBuilder = new MetricsManager.MetricsUriBuilder("homePage").subTag("navs");
        MetricsManager.INSTANCE.startRequest(metricsUriBuilder);

        OkHttpUtils.getDefault()
                .get()
                .params(params)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MLog.error(TAG, "onError requestLivingNavs call: %s, id: %d, exception: %s", call, id, e);
                        onNavsRequestError(url);
                        MetricsManager.INSTANCE.reportError(metricsUriBuilder, -1, ExceptionUtils.Companion.getThrowableMessage(e), true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body whose data array is missing or empty is reported as empty; a body
                        // that fails to parse makes isEmpty return false, so it is reported as
                        // success.
                        if (isEmpty(response)) {
                            MetricsManager.INSTANCE.reportEmpty(metricsUriBuilder);
                        } else {
                            MetricsManager.INSTANCE.reportSuccess(metricsUriBuilder);
                        }
                        MLog.info(TAG, "request living navs response id: %d, : %s", id, response);
                        // Set on any HTTP response, whatever its code or content; isFailGetNav and
                        // the offline check above read this flag.
                        mCacheData.getCache(url).setRequestNavSuccess(true);
                        if (!refreshCacheOnly) {
                            DataState data = onHomeNavResponse(response);
                            updateValues(url, data, updateAuto, notifyData);
                        }
                        // Persisted after the in-memory update and regardless of refreshCacheOnly,
                        // so the file cache always holds the latest raw body for readNavFromCache.
                        mCacheData.getCache(url).persistence(response);

                    }

                    // Returns true only when the body parses and its data array is absent or has
                    // size 0; any exception is logged and gives false.
                    private boolean isEmpty(String response) {
                        try {
                            JsonObject resultObj = new JsonParser().parse(response).getAsJsonObject();
                            JsonArray naviList = resultObj.getAsJsonArray("data");
                            if (naviList == null || naviList.size() == 0) {
                                return true;
                            }
                        } catch (Exception e) {
                            MLog.info(TAG, "[getResponseCode] e = %s", e.getMessage());
                        }
                        return false;
                    }
                });


    }

    /**
     * Applies a parsed result in a fixed order: success flag, memory list and preload, then
     * observer callbacks. A null DataState is ignored.
     */
    private void updateValues(String url, DataState data, boolean updateAuto, boolean notifyData) {
        MLog.info(TAG, "updateValues, data =%s, updateAuto=%s,notifyData=%s",
                data == null ? "" : data.toString(), String.valueOf(updateAuto), String.valueOf(notifyData));
        if (data == null) return;
        // Marks a successful read even when the list is empty, as a success code with an empty
        // data array gives.
        if (data.isSuccess) {
            mCacheData.getCache(url).setReadNavSuccess(true);
        }
        // Only a non-empty list replaces the memory cache, so an error or empty response keeps the
        // previous tabs.
        if (updateAuto && data.datas != null && !data.datas.isEmpty()) {
            mCacheData.getCache(url).cacheMemoryList(data.datas);
            preloadFirstPage(url);
        }
        // Sent whenever updateAuto is set, even for an error result; observers then get whatever
        // list is already in memory.
        if (updateAuto) {
            notifyNavDataRequestFinish(url);
        }
        // Fresh data is sent only when notifyData is set and the list is non-empty. The startup
        // path passes (true, true) and gets both callbacks.
        if (notifyData && data.datas != null && !data.datas.isEmpty()) {
            notifyNavDataback(url, data.datas);
        }
    }

    /**
     * Any failure while parsing, such as a missing code or data field or an unparsable body, lands
     * in the catch and returns errorData after a monitor report. Code 0 with an empty data array
     * returns success with an empty list.
     */
    private DataState onHomeNavResponse(String response) {
        try {
            JsonObject resultObj = new JsonParser().parse(response).getAsJsonObject();
            int code = resultObj.getAsJsonPrimitive(CODE).getAsInt();
            if (code == SUCCESS_CODE) {
                List<LiveNavInfoItem> datas = new ArrayList<>();
                JsonArray naviList = resultObj.getAsJsonArray("data");
                if (naviList.size() > 0) {
                    datas = com.yy.base.utils.json.JsonParser.parseJsonList(
                            naviList.toString(),
                            LiveNavInfoItem.class);
                }
                return DataState.successData(datas);
            } else {
                MLog.error(TAG, "requestNavData error: %s", response);
                MLog.error(TAG, "error code = " + code);
                MonitorCenter.INSTANCE.report("HomePager-ParserNavDataError", null, "HomeNavResponseParserError");
                return DataState.errorData();
            }
        } catch (Throwable e) {
            MLog.error(TAG, "requestNavData error: %s", response);
            MLog.error(TAG, "requestNavData Throwable error", e);
            MonitorCenter.INSTANCE.report("HomePager-ParserNavDataError", null, "HomeNavResponseParserError");
            return DataState.errorData();
        }
    }

    public boolean hadCacheNavData(String url) {
        return mCacheData.getCache(url).hadCacheNavData();
    }

    /**
     * True only when no HTTP response has ever arrived for this URL and its cache reports no nav
     * data.
     */
    public boolean isFailGetNav(String url) {
        //没请求成功过数据，也没有读到缓存数据
        return !mCacheData.getCache(url).isRequestNavSuccess() && !hadCacheNavData(url);
    }

    /**
     * 注册首页导航栏的UI更新回调
     */
    public void registerLivingNavObserve(String url, ILivingNavObserver iLivingNavObserver) {
        // Null and already-registered observers are ignored, so one observer gets at most one
        // entry per URL.
        if (iLivingNavObserver == null || mLivingObserver.contains(url, iLivingNavObserver)) {
            return;
        }
        HomeLivingNavsCache cache = mCacheData.getCache(url);
        // A late registrant immediately gets a copy of the current list, so it need not wait for
        // the next fetch.
        if (cache.hasNavList()) {
            ArrayList<LiveNavInfoItem> newList = new ArrayList<>(cache.getNavList());
            iLivingNavObserver.notifyNavUpdate(newList);
        }

        synchronized (mLivingObserver) {
            mLivingObserver.add(url, iLivingNavObserver);
        }
    }

    /**
     * 注销首页导航栏的UI更新回调
     */
    public void unregisterLivingNavObserve(String url, ILivingNavObserver iLivingNavObserver) {
        if (iLivingNavObserver != null && mLivingObserver.contains(url, iLivingNavObserver)) {
            synchronized (mLivingObserver) {
                mLivingObserver.remove(url, iLivingNavObserver);
            }
        }
    }


    public boolean isReadNavSuccess(String url) {
        return mCacheData.getCache(url).isReadNavSuccess();
    }

    public String getDefaultSelectedPageId(String url) {
        String temp = mCacheData.getCache(url).getDefaultSelectedPageId();
        MLog.info(TAG, "getDefaultSelectedPageId: %s", temp);
        return temp;
    }

    /**
     * Each notify method copies the observer list before looping, so a callback that registers or
     * unregisters does not change the list being iterated. This one passes getNavList() directly,
     * whereas registration hands over a new ArrayList copy.
     */
    private void notifyNavDataRequestFinish(final String url) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ILivingNavObserver> navsObserver = new ArrayList<>(mLivingObserver.getObservers(url));
                for (ILivingNavObserver iLivingNavObserver : navsObserver) {
                    iLivingNavObserver.notifyNavUpdate(mCacheData.getCache(url).getNavList());
                }
            }
        });
    }

    /**
     * Sends the freshly parsed items, not the memory cache, through notifyNavDatasBack on an idle
     * main-thread post.
     */
    private void notifyNavDataback(final String url, final List<LiveNavInfoItem> datas) {
        YYTaskExecutor.postIdleRunnableToMainThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ILivingNavObserver> navsObserver = new ArrayList<>(mLivingObserver.getObservers(url));
                for (ILivingNavObserver iLivingNavObserver : navsObserver) {
                    iLivingNavObserver.notifyNavDatasBack(datas);
                }
            }
        });
    }

    /**
     * Reaches every observer of this URL; called both for HTTP errors and for the
     * offline-with-no-data case.
     */
    private void onNavsRequestError(final String url) {
        YYTaskExecutor.postIdleRunnableToMainThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ILivingNavObserver> navsObserver = new ArrayList<>(mLivingObserver.getObservers(url));
                for (ILivingNavObserver iLivingNavObserver : navsObserver) {
                    iLivingNavObserver.onNavsRequestError();
                }
            }
        });
    }


    /**
     * Finds the selected top-level nav, then the selected sub-nav inside it, to build a page ID.
     * For example, with selected biz "game" and no selected sub-nav the ID is "gameidx", and with
     * sub-nav biz "hot" it is "gamehot". The ID is stored as the default selected page and page 1
     * is requested through HomeLivingModel. Nothing happens when no top-level nav is selected.
     */
    public void preloadFirstPage(String url) {
        LiveNavInfoItem selectNav = getSelected(mCacheData.getCache(url).getNavList());
        if (selectNav == null) {
            return;
        }
        LiveNavInfoItem selectIdx = getSelected(selectNav.navs);
        String pageId = selectNav.biz + (selectIdx == null ? "idx" : selectIdx.biz);
        mCacheData.getCache(url).putDefaultSelectedPageId(pageId);

        HomeLivingModel.INSTANCE.requestHomeLiving(
                selectNav,
                selectIdx,
                pageId, 1);
        mHasPreloadFirstPage = true;
    }

    public boolean hasPreloadFirstPage() {
        return mHasPreloadFirstPage;
    }


    /**
     * Result of parsing one response. Both factories give a non-null list, and errorData's list is
     * empty.
     */
    private static class DataState {
        boolean isSuccess;
        List<LiveNavInfoItem> datas;

        public DataState(List<LiveNavInfoItem> datas, boolean isSucess) {
            this.datas = datas;
            this.isSuccess = isSucess;
        }

        public static DataState errorData() {
            return new DataState(new ArrayList<LiveNavInfoItem>(), false);
        }

        public static DataState successData(List<LiveNavInfoItem> list) {
            return new DataState(list, true);
        }
    }


    /**
     * Returns the first item whose selected field equals 1; a null list, an empty list or no match
     * gives null.
     */
    static LiveNavInfoItem getSelected(List<LiveNavInfoItem> navs) {
        if (navs == null) {
            return null;
        }
        for (LiveNavInfoItem nav : navs) {
            if (nav.selected == 1) {
                MLog.info(TAG, "isSelected: selected=%s", nav.biz);
                return nav;
            }
        }
        return null;
    }

    public static class UrlHandler {
        /**
         * Scans every cached URL's nav list for an item whose biz equals key and returns that URL.
         * The map is a HashMap, so when two URLs share a biz, which one is returned is not fixed.
         * With no match it returns the video nav URL. key must be non-null, because key.equals is
         * called on it.
         */
        public static String getURLWithNavBiz(String key) {
            Map<String, HomeLivingNavsCache> cacheMap = INSTANCE.mCacheData.getCacheMap();
            for (String k : cacheMap.keySet()) {
                HomeLivingNavsCache homeLivingNavsCache = cacheMap.get(k);
                List<LiveNavInfoItem> navList = homeLivingNavsCache.getNavList();
                for (LiveNavInfoItem liveNavInfoItem : navList) {
                    if (key.equals(liveNavInfoItem.biz)) {
                        MLog.info(TAG, "getURLWithNavBiz:%s", k);
                        return k;
                    }

                }
            }
            return UrlSettings.VIDEO_NAV_INFO;
        }

        /**
         * "live" maps to the living URL; "video" and every other tag map to the video URL. A null
         * tag throws, as a Java string switch does.
         */
        public static String getUrlWithPageTag(String tag) {
            MLog.info(TAG, "getUrlWithPageTag:%s", tag);
            switch (tag) {
                case "video":
                    return UrlSettings.VIDEO_NAV_INFO;
                case "live":
                    return UrlSettings.LIVING_NAV_INFO;
                default:
                    return UrlSettings.VIDEO_NAV_INFO;
            }
        }
    }

    //同一个model缓存两个URL的livingObserver
    private static class LivingObserver {
        /**
         * One observer list per nav URL, with the living and video URLs pre-seeded. Add and remove
         * run under the model's lock on this object.
         */
        private final Map<String, List<ILivingNavObserver>> mLivingNavObservers = new HashMap<>();

        private LivingObserver() {
            mLivingNavObservers.put(UrlSettings.LIVING_NAV_INFO, new ArrayList<ILivingNavObserver>());
            mLivingNavObservers.put(UrlSettings.VIDEO_NAV_INFO, new ArrayList<ILivingNavObserver>());
        }

        /**
         * Empties each list in place rather than removing keys, so contains and getObservers keep
         * finding the pre-seeded URLs.
         */
        public void clear() {
            for (String url : mLivingNavObservers.keySet()) {
                List<ILivingNavObserver> livingNavObservers = this.mLivingNavObservers.get(url);
                livingNavObservers.clear();
            }
        }

        public boolean contains(String url, ILivingNavObserver observer) {
            return mLivingNavObservers.containsKey(url) && mLivingNavObservers.get(url).contains(observer);
        }

        public void add(String url, ILivingNavObserver observer) {
            // A url that the env setting gave after this model was made gets its list here, as
            // CacheData makes its cache.
            if (!mLivingNavObservers.containsKey(url)) {
                mLivingNavObservers.put(url, new ArrayList<ILivingNavObserver>());
            }
            mLivingNavObservers.get(url).add(observer);
        }

        public void remove(String url, ILivingNavObserver observer) {
            if (mLivingNavObservers.containsKey(url)) {
                mLivingNavObservers.get(url).remove(observer);
            }
        }

        /**
         * Returns the stored list itself for a known URL, and a new empty list otherwise, so
         * callers never get null.
         */
        public List<ILivingNavObserver> getObservers(String url) {
            if (mLivingNavObservers.containsKey(url)) {
                return mLivingNavObservers.get(url);
            } else {
                return new ArrayList<>();
            }
        }
    }

    private static class CacheData {
        /**
         * Maps each nav URL to its cache; getCache adds an entry on a miss, so it never returns
         * null.
         */
        private Map<String, HomeLivingNavsCache> mCacheMap = new HashMap<>();

        private CacheData() {
            mCacheMap.put(UrlSettings.LIVING_NAV_INFO, new HomeLivingNavsCache(UrlSettings.LIVING_NAV_INFO));
            mCacheMap.put(UrlSettings.VIDEO_NAV_INFO, new HomeLivingNavsCache(UrlSettings.VIDEO_NAV_INFO));
        }

        /**
         * Clears the default page IDs in every cache, including caches created on demand.
         */
        public void clearDefaultPageIdMap() {
            for (HomeLivingNavsCache navsCache : mCacheMap.values()) {
                navsCache.clearDefaultPageIdMap();
            }
        }

        @NonNull
        public HomeLivingNavsCache getCache(String url) {
            if (mCacheMap.containsKey(url)) {
                return mCacheMap.get(url);
            }
            HomeLivingNavsCache cache = new HomeLivingNavsCache(url);
            mCacheMap.put(url, cache);
            return cache;
        }

        /**
         * Returns the live map, not a copy; UrlHandler iterates it directly.
         */
        public Map<String, HomeLivingNavsCache> getCacheMap() {
            return mCacheMap;
        }

    }

    /**
     * Separate singleton for a string-to-string biz-name map fetched from its own URL; the map
     * stays null until a response has been parsed.
     */
    public enum TabBizName {
        INSTANCE;
        @Nullable
        private Map<String, String> mTabBizName;

        @Nullable
        public Map<String, String> getTabBizName() {
            return mTabBizName;
        }

        public void requestBizName() {
            OkHttpUtils.getDefault()
                    .get()
                    .params(CommonParamUtil.fillCommonParam())
                    .url(UrlSettings.LOLLIPOP_LIVING_BIZ_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure the previous map, possibly null, is kept; the error is
                            // only logged.
                            MLog.error(TAG, "onError requestBizName call: %s, id: %d, exception: %s", call, id, e);
                        }

                        @Override
                        public void onResponse(final String response, int id) {
                            MLog.info(TAG, "request requestBizName response id: %d, : %s", id, response);
                            // Parsing runs on the background executor, so getTabBizName can still
                            // return the old value for a short time after onResponse.
                            YYTaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    mTabBizName = com.yy.base.utils.json.JsonParser.parseJsonMap(response, String.class, String.class);
                                }
                            });
                        }
                    });

        }

    }


}
