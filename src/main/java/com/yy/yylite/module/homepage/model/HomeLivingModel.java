/*
 * Loads the home page's live-stream lists from the server, keeps the parsed rows per page id, and
 * hands them to one observer per page on the main thread. requestHomeLiving posts the first load
 * and requestMoreLivingPage gets later pages; each parses on a background task and reaches
 * handleResultBack or the page logic inside the "more" callback. The enum singleton holds the
 * per-page cache, the observer map, a public loading-flag map and the teenager-mode flag sent with
 * every request. Its LoginStateHandler clears the cache whenever the logged-in user changes, so
 * rows fetched for one account are not shown to another.
 */
package com.yy.yylite.module.homepage.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.yy.appbase.live.data.IDataParseListener;
import com.yy.appbase.live.data.LineData;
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
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.app.push.PushLandingHelper;
import com.yy.yylite.login.event.KickoffAuthEventArgs;
import com.yy.yylite.login.event.LoginNotifyId;
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs;
import com.yy.yylite.login.event.LogoutAuthEventArgs;
import com.yy.yylite.module.homepage.model.livedata.DataParser;
import com.yy.yylite.module.homepage.model.livedata.LivingPageData;
import com.yy.yylite.module.homepage.presenter.ILivingRequestObserver;
import com.yy.yylite.module.metrics.ExceptionUtils;
import com.yy.yylite.module.metrics.MetricsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

public enum HomeLivingModel {
    INSTANCE;

    private static final String TAG = "HomeLivingModel";

    /**
     * Parsed rows keyed by page id; written on first-page results, appended by later pages, and
     * emptied by clearCache or per key by removeLivingPageData.
     */
    private final Map<String, LivingPageData> mLivingPageDataCache = new ConcurrentHashMap<>();
    /**
     * At most one observer per page id: registering a second one for the same id replaces the
     * first, and results for an id with no observer are dropped.
     */
    private final Map<String, ILivingRequestObserver> mRequestObserver = new ConcurrentHashMap<>();

    /**
     * True while a first-page request for that page id is in flight; set before sending and reset
     * to false as soon as an error or a raw response arrives, before parsing finishes. A request
     * refused for lack of network never sets it.
     */
    public static final Map<String, Boolean> PAGE_LOADING_STATUS = new ConcurrentHashMap<>();

    /**
     * Optional hook given each parsed row list before it is cached or delivered; null means no
     * hook.
     */
    private IHomePagerModifyListener mModifyListener = null;

    /**
     * Minimum time in milliseconds between sending a first-page request and delivering its result;
     * 0 means no waiting.
     */
    private int delayTime = 0;

    /**
     * Tracks the logged-in user id from auth notifications and, on a real change, clears the
     * model's cache and tells the registered listeners.
     */
    public static class LoginStateHandler {

        public static interface LoginStateListener {
            void onStateChange(boolean isLogin);
        }

        private List<LoginStateHandler.LoginStateListener> mLoginStateListenerList = new ArrayList<>();
        /**
         * Starts from the last known login id, so a login event for that same user right after
         * start-up does not count as a change.
         */
        private long lastUID = LoginUtil.INSTANCE.getLastLoginUid();
        /**
         * Handles only AUTH notifications; any other notification id is ignored.
         */
        private NotificationListener mNotify = new NotificationListener() {
            @Override
            public void notify(@NonNull Notification2 notify) {
                if (notify.id == LoginNotifyId.AUTH) {
                    if (notify.obj instanceof LoginSuccessAuthEventArgs) {
                        long userId = ((LoginSuccessAuthEventArgs) notify.obj).getUserId();
                        MLog.info(TAG, "notify LoginSuccessAuthEventArgs: userId=%d lastUID=%d",
                                userId, lastUID);
                        // Only a different user id counts; a repeated success event for the
                        // current user leaves the cache and listeners alone.
                        if (lastUID != userId) {
                            lastUID = userId;
                            onLoginChange(true);
                        }
                    } else if (notify.obj instanceof LogoutAuthEventArgs
                            || notify.obj instanceof KickoffAuthEventArgs) {
                        // Logout and kick-off both map to user id 0, so a second logout while
                        // lastUID is already 0 triggers nothing.
                        final long userId = 0L;
                        MLog.info(TAG, "notify Logout: userId=%d lastUID=%d", userId, lastUID);
                        if (lastUID != userId) {
                            lastUID = userId;
                            onLoginChange(false);
                        }
                    }
                }
            }
        };

        /**
         * Clears the shared cache first, then calls the listeners in the order they were added.
         * Synchronized with add and remove so the list is not changed by another thread while it
         * is walked.
         */
        private synchronized void onLoginChange(boolean isLogin) {
            MLog.info(TAG, "onLoginChange isLogin=%s", isLogin);
            INSTANCE.clearCache();
            for (LoginStateListener loginStateListener : mLoginStateListenerList) {
                loginStateListener.onStateChange(isLogin);
            }
        }

        /**
         * Registration is posted to the main thread, so auth notifications are only received after
         * that posted task has run.
         */
        public void init() {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    MLog.info(TAG, "init register: lastUID=%d", lastUID);
                    NotificationCenter.getInstance().registerNotification(LoginNotifyId.AUTH, mNotify);
                }
            });
        }

        /**
         * Duplicates are allowed; a listener added twice is called twice per change.
         */
        public synchronized void addStateChangeListener(LoginStateListener listener) {
            mLoginStateListenerList.add(listener);
        }

        public synchronized void removeStateChangeListener(LoginStateListener listener) {
            mLoginStateListenerList.remove(listener);
        }
    }

    /**
     * Created once with the enum constant, so there is a single login tracker for the app.
     */
    private LoginStateHandler mLoginStateHandler = new LoginStateHandler();

    public LoginStateHandler getLoginStateHandler() {
        return mLoginStateHandler;
    }

    /**
     * Runs once, when INSTANCE is first touched, on whatever thread that happens to be.
     */
    HomeLivingModel() {
        mLoginStateHandler.init();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // LiveData.observeForever must be called on the main thread, hence the check
                // below; the observer is never removed, and every change is copied into the
                // volatile isTeenagerMode field read by request threads.
                RouterServiceManager.INSTANCE.getTeenagerModeService().isTeenagerModeLiveData().observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        isTeenagerMode = aBoolean;
                    }
                });
            }
        };
        if (YYTaskExecutor.isMainThread()) {
            runnable.run();
        } else {
            YYTaskExecutor.postToMainThread(runnable);
        }
    }

    /**
     * 菜单首页拉数据接口
     *
     * @param lineItemInfo LiveNavInfoItem
     * @param itemInfo     LiveNavInfoItem
     * @param pageId       页面分类Id
     * @param loadType     请求数据的类型
     */
    public void requestHomeLiving(final LiveNavInfoItem lineItemInfo, final @Nullable LiveNavInfoItem itemInfo,
                                  final String pageId, final int loadType) {
        // A missing nav item ends the call after a log line only; the observer gets no error, and
        // no loading flag or page count is touched.
        if (lineItemInfo == null) {
            MLog.error(TAG, "requestHomeLiving navInfo is null");
            return;
        }

        // With no network, the observer is told at once with isNetWorkError true and no request is
        // made.
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            onRequestError(pageId, true);
            return;
        }

        // The loading flag and the push-landing page count go up together here and come down
        // together in both HTTP callbacks, so each request leaves the count balanced.
        PAGE_LOADING_STATUS.put(pageId, true);
        PushLandingHelper.Companion.incrementPageCount(pageId);

        lineItemInfo.getBiz().equals("closeby");
        String url = getLivingServUrl(lineItemInfo, itemInfo);
        // Request body: common params plus uid, then loadType and young ("1" in teenager mode,
        // else "0").
        final Map<String, String> params = getCommonRequestParam();
        params.put("loadType", String.valueOf(loadType));
        final int youngFlag = isTeenagerMode ? 1 : 0;
        params.put("young", String.valueOf(youngFlag));

        final HomeLivingRequestExtParamsInterceptors extParamsInterceptors =
                HomeLivingRequestExtParamsInterceptors.INSTANCE;
        // The map returned by the interceptor, not params itself, is what is logged and posted.
        Map reportParams = extParamsInterceptors.appendExtJsonIfNeed(params, lineItemInfo);
        MLog.info(TAG, "[requestHomeLiving] request pageId: %s, loadType: %d url: %s, params: %s, young: %s",
                pageId, loadType, url, reportParams, youngFlag);

        final long startRequestTime = System.currentTimeMillis();

        // Metrics are tagged homePage / nav biz, plus the sub-item biz only when there is one with
        // a non-empty biz; the same builder is passed to every later report for this request.
        final MetricsManager.MetricsUriBuilder uriBuilder =
                new MetricsManager.MetricsUriBuilder("homePage")
                        .subTag(lineItemInfo.biz);
        if (itemInfo != null && !FP.empty(itemInfo.biz)) {
            uriBuilder.tertiaryTag(itemInfo.biz);
        }
        MetricsManager.INSTANCE.startRequest(uriBuilder);

        // First-page loads are POSTs; later pages use GET.
        OkHttpUtils.getDefault().post().params(reportParams).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.error(TAG, "[requestHomeLiving] error, id: %s call: %s, exceptoin: %s",
                        id, call, e);
                // HTTP failures reach the observer with isNetWorkError false, unlike the
                // no-network case above.
                PAGE_LOADING_STATUS.put(pageId, false);
                PushLandingHelper.Companion.decrementPageCount(pageId);
                HomeLivingModel.this.onRequestError(pageId, false);
                MetricsManager.INSTANCE.reportError(uriBuilder, -1,
                        ExceptionUtils.Companion.getThrowableMessage(e), true);
            }

            @Override
            public void onResponse(final String response, int id) {
                // Full response bodies are logged only in debuggable builds.
                if (RuntimeContext.sIsDebuggable) {
                    MLog.info(TAG, "[requestHomeLiving] pageId: %s, response: %s", pageId, response);
                } else {
                    MLog.info(TAG, "[requestHomeLiving] pageId: %s", pageId);
                }

                // Cleared before parsing, so the flag is already false while the rows are still
                // being parsed and delivered.
                PAGE_LOADING_STATUS.put(pageId, false);
                PushLandingHelper.Companion.decrementPageCount(pageId);

                // Parsing is moved off the HTTP callback onto a background task; results then come
                // back through parseListener.
                YYTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        IDataParseListener parseListener = new IDataParseListener() {
                            @Override
                            public void onParseError(int md, int dr, String msg) {
                                MLog.error(TAG,
                                        "[requestHomeLiving] onParseError, pageId: %s, errorCode: %s msg: %s response:%s",
                                        pageId, md, dr, response);
                                MonitorCenter.INSTANCE.report(
                                        "HomePager-ParserDataError",
                                        null,
                                        String.format("requestHomeLiving onParseError, pageId: %s, errorCode: %s msg: %s",
                                                pageId, md, msg)
                                );
                                HomeLivingModel.this.onRequestError(pageId, false);
                                MetricsManager.INSTANCE.reportError(uriBuilder, md, msg, true);
                            }

                            @Override
                            public void onParseResult(ArrayList<LineData> lineDatas, int lastTypeModuleIdIfPageable) {
                                MLog.info(TAG,
                                        "[requestHomeLiving] onParseResult lineData.size = %s, lastTypeModuleIdIfPageable = %s",
                                        lineDatas.size(), lastTypeModuleIdIfPageable);
                                // Forwards the rows with the start time so handleResultBack can
                                // apply the minimum delay.
                                HomeLivingModel.this.handleResultBack(lineDatas, pageId,
                                        lastTypeModuleIdIfPageable, lineItemInfo, itemInfo, startRequestTime, uriBuilder);
                            }
                        };
                        MLog.debug(TAG, "response::" + response);
                        DataParser.getInstance().parseData(response, parseListener, pageId,
                                lineItemInfo, itemInfo);
                    }
                });
            }
        });
    }

    /**
     * Runs on whatever thread the parser calls back on: hook first, then cache, then delivery
     * (maybe delayed), then metrics.
     */
    private void handleResultBack(final ArrayList<LineData> lineDatas,
                                  final String pageId,
                                  final int lastTypeModuleIdIfPageable,
                                  final LiveNavInfoItem lineItemInfo,
                                  final @Nullable LiveNavInfoItem itemInfo,
                                  long startRequestTime, MetricsManager.MetricsUriBuilder uriBuilder) {
        MLog.info(TAG, "requestHomeLiving onParseResult pageId: %s, hasPageable: %d, lineDatas.size: %d",
                pageId, lastTypeModuleIdIfPageable, lineDatas.size());
        // Reads the field once so a concurrent setModifyListener(null) cannot null it between the
        // check and the call.
        IHomePagerModifyListener modifyListener = mModifyListener;
        if (modifyListener != null) {
            modifyListener.onModify(lineItemInfo, itemInfo, false, lineDatas);
        }
        // Cached before delivery, so an observer that reads getLivingPageData while handling the
        // response sees these rows.
        mLivingPageDataCache.put(pageId, new LivingPageData(lineDatas, lastTypeModuleIdIfPageable));

        long requestEndTime = System.currentTimeMillis();
        long requestCostTime = requestEndTime - startRequestTime;
        // Example: delayTime 500 and a 200 ms request posts delivery to the main thread after 300
        // ms; a 700 ms request delivers at once. With the default 0, delivery is never delayed.
        if (requestCostTime < delayTime) {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    onLivingResponse(pageId, lineDatas, lastTypeModuleIdIfPageable);
                }
            }, delayTime - requestCostTime);
        } else {
            onLivingResponse(pageId, lineDatas, lastTypeModuleIdIfPageable);
        }

        // An empty or null row list is reported as empty, not as success.
        if (FP.empty(lineDatas)) {
            MetricsManager.INSTANCE.reportEmpty(uriBuilder);
        } else {
            MetricsManager.INSTANCE.reportSuccess(uriBuilder);
        }
    }

    /**
     * Picks the base server for a nav item's serv value; 3 and 4 share one server, and 2 or any
     * unlisted value gives the default.
     */
    public static String getServ(int serv) {
        switch (serv) {
            case 1:
                return UrlSettings.LOLLIPOP_HOME_PAGE;
            case 2:
                return UrlSettings.LOLLIPOP_MOBILE_LIVE;
            case 3:
                return UrlSettings.LOLLIPOP_LIVING;
            case 4:
                return UrlSettings.LOLLIPOP_LIVING;
            default:
                return UrlSettings.LOLLIPOP_MOBILE_LIVE;
        }
    }

    /**
     * 根据导航项的 serv 选择服务器，拼出分页加载某个 module 的地址
     */
    public static String getMoreLivingServUrl(@NonNull LiveNavInfoItem lineItemInfo,
                                              @Nullable LiveNavInfoItem itemInfo,
                                              int moduleId, int page) {
        String biz = lineItemInfo.biz;
        String itemBiz = (itemInfo == null ? "idx" : itemInfo.biz);
        // Example: serv 2, biz "a", itemInfo null, module 7, page 3 gives getServ(2) + "/" + app
        // type + "/module/a/idx/7?page=3".
        return getServ(lineItemInfo.serv) + "/" + EnvUriSetting.getUriAppType() + "/module/"
                + biz + "/" + itemBiz + "/" + String.valueOf(moduleId) + "?page=" + String.valueOf(page);
    }

    /**
     * Unlike the first load there is no network check and no loading flag. Errors, HTTP or parse,
     * go only to metrics; the observer is never told.
     */
    public void requestMoreLivingPage(final LiveNavInfoItem lineItemInfo, final LiveNavInfoItem itemInfo,
                                      final int moduleId, final int page, final String pageId) {
        if (lineItemInfo == null) {
            MLog.error(TAG, "requestMoreLivingPage navInfo is null");
            return;
        }

        String url = getMoreLivingServUrl(lineItemInfo, itemInfo, moduleId, page);
        final Map<String, String> params = getCommonRequestParam();
        // Same "young" flag as the first load, but no loadType and no interceptor params.
        params.put("young", String.valueOf(isTeenagerMode ? 1 : 0));
        MLog.info(TAG, "requestMoreLivingPage pageId: %s, moduleId: %d, page: %s, url: %s, params: %s",
                pageId, moduleId, page, url, params);

        // Here the third metrics tag is always set, with "idx" when there is no sub-item.
        final MetricsManager.MetricsUriBuilder uriBuilder =
                new MetricsManager.MetricsUriBuilder("homePage")
                        .subTag(lineItemInfo.biz)
                        .tertiaryTag((itemInfo == null) ? "idx" : itemInfo.biz);
        MetricsManager.INSTANCE.startRequest(uriBuilder);
        OkHttpUtils.getDefault().get().params(params).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.error(TAG, "requestMoreLivingPage error, id: %s call: %s, exceptoin: %s",
                        id, call, e);
                MetricsManager.INSTANCE.reportError(uriBuilder, -1,
                        ExceptionUtils.Companion.getThrowableMessage(e), false);
            }

            @Override
            public void onResponse(final String response, int id) {
                if (RuntimeContext.sIsDebuggable) {
                    MLog.info(TAG, "requestMoreLivingPage pageid: %s, response: %s", pageId, response);
                } else {
                    MLog.info(TAG, "requestMoreLivingPage id: %s pageid : %s ", id, pageId);
                }
                YYTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        IDataParseListener parseListener = new IDataParseListener() {
                            @Override
                            public void onParseError(int md, int dr, String msg) {
                                MLog.error(TAG,
                                        "requestMoreLivingPage onParseError, pageId: %s, errorCode: %s msg: %s",
                                        pageId, md, dr);
                                // Only metrics hear of this failure, so the page gets no callback
                                // for a failed extra page.
                                MetricsManager.INSTANCE.reportError(uriBuilder, md, msg, false);
                            }

                            @Override
                            public void onParseResult(ArrayList<LineData> lineDatas, int lastTypeModuleIdIfPageable) {
                                MLog.info(TAG,
                                        "requestMoreLivingPage onParseResult pageId: %s, hasPageable: %d, lineDatas.size: %d",
                                        pageId, lastTypeModuleIdIfPageable, lineDatas.size());

                                // The hook is told these rows are an extra page (third argument
                                // true).
                                if (mModifyListener != null) {
                                    mModifyListener.onModify(lineItemInfo, itemInfo, true, lineDatas);
                                }
                                // Page 1 replaces the cached page and is delivered as a full
                                // response. Later pages are appended to the cache and delivered as
                                // "more". If the cache was cleared, for example after a login
                                // change, the extra page is still delivered but not stored. A later
                                // page is appended on the main thread in the step that delivers it,
                                // so a first page's answer shown from the cache meanwhile
                                // (LivingPagerPresenter) never holds a page delivered after it.
                                if (page == 1) {
                                    mLivingPageDataCache.put(pageId, new LivingPageData(lineDatas, lastTypeModuleIdIfPageable));
                                    onLivingResponse(pageId, lineDatas, lastTypeModuleIdIfPageable);
                                } else {
                                    // For an example of the rule above: page 2 appends its rows to
                                    // the cached page 1 and updates its last pageable module id,
                                    // then the observer's "more" callback runs in the same
                                    // main-thread step.
                                    YYTaskExecutor.postToMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LivingPageData lastPageData = mLivingPageDataCache.get(pageId);
                                            if (lastPageData != null) {
                                                lastPageData.addLineDataList(lineDatas);
                                                lastPageData.setLastTypeModuleIdIfPageable(lastTypeModuleIdIfPageable);
                                            }
                                            onLivingMoreResponse(pageId, lineDatas, lastTypeModuleIdIfPageable);
                                        }
                                    }, 0);
                                }
                                if (FP.empty(lineDatas)) {
                                    MetricsManager.INSTANCE.reportEmpty(uriBuilder);
                                } else {
                                    MetricsManager.INSTANCE.reportSuccess(uriBuilder);
                                }
                            }
                        };
                        // The page == 1 flag lets the parser treat the first page differently from
                        // appended ones.
                        DataParser.getInstance().parseMoreData(response, parseListener, page == 1,
                                moduleId, pageId);
                    }
                });
            }
        });
    }

    /**
     * Callers add their own keys to the returned map before sending it.
     */
    @NonNull
    private Map<String, String> getCommonRequestParam() {
        Map<String, String> params = CommonParamUtil.fillCommonParam();
        // Sends the uid of a logged-in or auto-logging user as a string.
        params.put("uid", String.valueOf(LoginUtil.INSTANCE.getUidWhenLoginOrAutoLogging()));
        return params;
    }

    private String getLivingServUrl(@NonNull LiveNavInfoItem lineItemInfo,
                                    @Nullable LiveNavInfoItem itemInfo) {
        String biz = lineItemInfo.biz;
        String itemBiz = (itemInfo == null ? "idx" : itemInfo.biz);
        // Example: biz "a" with sub-item biz "b" gives getServ(serv) + "/" + app type +
        // "/nav/a/b"; with no sub-item the last segment is "idx".
        return getServ(lineItemInfo.serv) + "/" + EnvUriSetting.getUriAppType() + "/nav/"
                + biz + "/" + itemBiz;
    }

    public void registerRequestObserver(@NonNull String pageId, @NonNull ILivingRequestObserver observer) {
        MLog.info(TAG, "registerRequestObserver : pageId=" + pageId + " ,observer=" + observer);
        mRequestObserver.put(pageId, observer);
    }

    public void unregisterRequestObserver(@NonNull String pageId) {
        MLog.info(TAG, "unregisterRequestObserver : pageId=" + pageId);
        mRequestObserver.remove(pageId);
    }

    /**
     * Returns null when the page has no cached rows, for example after clearCache.
     */
    public LivingPageData getLivingPageData(@NonNull String pageId) {
        return mLivingPageDataCache.get(pageId);
    }

    public void removeLivingPageData(@NonNull String pageId) {
        mLivingPageDataCache.remove(pageId);
    }

    /**
     * Always hands the result to the main thread: off it, the call reposts itself and runs again
     * there. An empty page id, null rows or no registered observer means nothing is delivered.
     */
    private void onLivingResponse(final String pageId, final List<LineData> lineData, final int hasPageable) {
        if (YYTaskExecutor.isMainThread()) {
            if (TextUtils.isEmpty(pageId) || lineData == null) {
                return;
            }
            ILivingRequestObserver observer = mRequestObserver.get(pageId);
            if (observer != null) {
                observer.onLivingDataResponse(lineData, hasPageable);
            }
        } else {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    onLivingResponse(pageId, lineData, hasPageable);
                }
            }, 0);
        }
    }

    /**
     * Same main-thread hop as onLivingResponse; isNetWorkError is true only for the no-network
     * check in requestHomeLiving.
     */
    private void onRequestError(@NonNull final String pageId, final boolean isNetWorkError) {
        if (YYTaskExecutor.isMainThread()) {
            if (TextUtils.isEmpty(pageId)) {
                return;
            }
            ILivingRequestObserver observer = mRequestObserver.get(pageId);
            if (observer != null) {
                observer.onRequestError(isNetWorkError);
            }
        } else {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    onRequestError(pageId, isNetWorkError);
                }
            }, 0);
        }
    }

    /**
     * Delivers an appended page through the observer's "more" callback, with the same main-thread
     * hop and drop rules as onLivingResponse.
     */
    private void onLivingMoreResponse(final String pageId, final List<LineData> lineData, final int hasPageable) {
        if (YYTaskExecutor.isMainThread()) {
            if (TextUtils.isEmpty(pageId) || lineData == null) {
                return;
            }
            ILivingRequestObserver observer = mRequestObserver.get(pageId);
            if (observer != null) {
                observer.onLivingMoreDataResponse(lineData, hasPageable);
            }
        } else {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    onLivingMoreResponse(pageId, lineData, hasPageable);
                }
            }, 0);
        }
    }

    /**
     * True for exactly four type codes; every other value is false.
     */
    public static boolean isLegalType(int type) {
        return type == 1 || type == 4 || type == 8 || type == 2020;
    }

    /**
     * Applies to first-page results that are handled after the change; see handleResultBack.
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setModifyListener(IHomePagerModifyListener listener) {
        mModifyListener = listener;
    }

    /**
     * Looks up the observer under pageId + "idx", so pageId "x" refreshes the observer registered
     * as "xidx"; with no such observer it does nothing.
     */
    public void onRefreshIfNeed(String pageId){
        String homekey = pageId + "idx";
        ILivingRequestObserver observer = mRequestObserver.get(homekey);
        if(observer != null){
            observer.onRefresh();
        }
    }

    /**
     * Drops cached rows only; observers, loading flags and the modify hook stay as they are.
     */
    public void clearCache() {
        MLog.info(TAG, "clearCache");
        mLivingPageDataCache.clear();
    }

    /**
     * Written on the main thread by the teenager-mode observer and read on request threads;
     * volatile makes each new value visible to those readers.
     */
    private volatile boolean isTeenagerMode = false;
}
