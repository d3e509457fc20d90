/*
 * Loads paged "nearby" live listings over HTTP and delivers the parsed results to NearbyController
 * on the main thread. If no persisted location exists at construction, requestNearByLive does not
 * send at once. It waits up to 5 seconds, and then either onReceiveLocation or the timeout task
 * loads page 1. sendNearByLiveRequest builds the parameters and starts metrics, and the GET
 * response flows through onResponseSuccess into ParseData and back through iParseDataListener. The
 * listener can hold delivery so that at least delayTime passes after the request starts. The
 * instance also keeps cached live items, slip channel entries and a statistics list, which callers
 * fill through setters.
 */
package com.yy.yylite.module.homepage.social;

import com.yy.appbase.ui.widget.INearByEntranceItem;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil;
import com.yy.location.LocationCache;
import com.yy.location.LocationController;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.baseapi.AESUtils;
import com.yy.yylite.module.homepage.social.common.NearByVersion;
import com.yy.yylite.module.homepage.social.data.IParseDataListener;
import com.yy.yylite.module.homepage.social.data.LiveItemInfo;
import com.yy.yylite.module.homepage.social.data.ParseData;
import com.yy.yylite.module.homepage.social.data.SlipChannelInfo;
import com.yy.yylite.module.homepage.social.data.ThreeLiveInfo;
import com.yy.yylite.module.homepage.social.event.ISocialCoreClient_onRequestNearByLive_EventArgs;
import com.yy.yylite.module.metrics.ExceptionUtils;
import com.yy.yylite.module.metrics.MetricsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

public class SocialCoreImpl implements ISocialCore {

    /**
     * Set by every constructor call, so get() returns the most recently built instance, or null if
     * none has been built yet.
     */
    private static SocialCoreImpl sSocialCore;
    private LocationCache mLocation;
    /**
     * A copy-on-write list, so adding and iterating from different threads does not throw
     * ConcurrentModificationException. It is cleared each time a request is actually sent.
     */
    private List<ThreeLiveInfo> mStatisticItemInfo = new CopyOnWriteArrayList<>();
    public static final int IS_LAST_PAGE = 1;
    /**
     * Page of the latest request. onResponseSuccess reads it when a response arrives, to decide
     * whether to reset the cached lists and which page to parse.
     */
    private int mPage;
    /**
     * True when no persisted location existed at construction. While true, requestNearByLive
     * defers loading instead of sending.
     */
    private boolean loadPageDataAfterLocation;
    private List<LiveItemInfo> nearByLiveData = new ArrayList<>();
    private static String TAG = "SocialCoreImpl";
    private List<SlipChannelInfo> slipChannelInfos = new ArrayList<>();
    /**
     * Minimum milliseconds between starting a request and delivering its parsed result. The
     * default of 0 means results are posted without a wait.
     */
    private long delayTime = 0;
    private long startRequestTime;
    private NearByVersion mNearByVersion = NearByVersion.VERSION_COMMON;
    /**
     * Replaced on every sent request. The error callback and the parse listener report to
     * whichever builder is current when they run.
     */
    private MetricsManager.MetricsUriBuilder uriBuilder;
    private List<LiveItemInfo> storeLiveItemInfo;

    final IParseDataListener iParseDataListener = new IParseDataListener() {
        @Override
        public void onParseError() {

            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    NearbyController.getInstance().onReceive(new ISocialCoreClient_onRequestNearByLive_EventArgs(null, true));
                }
            });

            // A parse failure is reported with code -1 after the main thread is told there is no
            // data and no further page.
            MetricsManager.INSTANCE.reportError(uriBuilder, -1, "nearby data parser Error", false);
        }

        @Override
        public void onParseResult(final List<ItemTypeData> datalist, final int msg) {

            // Example: with delayTime 800, a response parsed 300 ms after the request is posted
            // with a 500 ms delay. One parsed after 1000 ms is posted immediately.
            long consumeTime = System.currentTimeMillis() - startRequestTime;

            if (consumeTime < delayTime) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The second argument is true only when the parser's msg equals
                        // IS_LAST_PAGE (1).
                        NearbyController.getInstance().onReceive(new ISocialCoreClient_onRequestNearByLive_EventArgs(datalist, msg == IS_LAST_PAGE));
                    }
                }, delayTime - consumeTime);
            } else {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        NearbyController.getInstance().onReceive(new ISocialCoreClient_onRequestNearByLive_EventArgs(datalist, msg == IS_LAST_PAGE));
                    }
                });
            }

            // An empty or null list counts as an empty result in metrics, not as a success.
            if (FP.empty(datalist)) {
                MetricsManager.INSTANCE.reportEmpty(uriBuilder);
            } else {
                MetricsManager.INSTANCE.reportSuccess(uriBuilder);
            }
        }
    };
    /**
     * Fires 5 s after the last deferred request. It stops waiting for a location and loads page 1,
     * with location parameters only if mLocation was set meanwhile.
     */
    private Runnable locationTimeOutTask = new Runnable() {
        @Override
        public void run() {
            loadPageDataAfterLocation = false;
            requestNearByLive(1);
        }
    };

    public SocialCoreImpl() {
        sSocialCore = this;
        storeLiveItemInfo = new ArrayList<>();
        mLocation = LocationController.getInstance().getPersistLocation();
        loadPageDataAfterLocation = mLocation == null;
    }

    public static SocialCoreImpl get() {
        return sSocialCore;
    }

    @Override
    public List<LiveItemInfo> getStoreLiveItemInfo() {
        return storeLiveItemInfo;
    }

    @Override
    public void requestNearByLive(int page) {
        MLog.info(TAG, "requestNearByLive: " + page);
        mPage = page;
        if (loadPageDataAfterLocation) {
            // Removing before posting keeps a single pending timeout, so each call restarts the 5
            // s wait. Whatever page was requested, the timeout loads page 1.
            YYTaskExecutor.removeRunnableFromMainThread(locationTimeOutTask);
            YYTaskExecutor.postToMainThread(locationTimeOutTask, 5000L);
        } else {
            clearStatisticItemInfo();
            sendNearByLiveRequest();
        }
    }

    /**
     * A null location keeps the previous one. If loading was deferred, this cancels the timeout
     * and loads page 1 once. Otherwise it only updates the location used by later requests.
     */
    public void onReceiveLocation(LocationCache locationCache) {
        if (locationCache != null) {
            mLocation = locationCache;
        }
        if (loadPageDataAfterLocation) {
            loadPageDataAfterLocation = false;
            YYTaskExecutor.removeRunnableFromMainThread(locationTimeOutTask);
            requestNearByLive(1);
        }
    }

    private void sendNearByLiveRequest() {
        String url = UrlSettings.LIVE_SOCIAL_NEARBY;
        // Only VERSION_1 switches to the V2 address. Every other version uses the common nearby
        // URL.
        if (mNearByVersion == NearByVersion.VERSION_1) {
            url = UrlSettings.LIVE_SOCIAL_NEARBY_V2;
        }
        Map<String, String> params = CommonParamUtil.fillCommonParam();


        params.put("uid", String.valueOf(LoginUtil.INSTANCE.getUidWhenLoginOrAutoLogging()));
        params.put("page", String.valueOf(mPage));
        // Location fields are sent only when a location is known. Each value, including longitude
        // and latitude turned into strings, is encrypted with AESUtils before it is added.
        if (mLocation != null) {
            params.put("y2", AESUtils.aesEncryptHttpParam(mLocation.country));
            params.put("y3", AESUtils.aesEncryptHttpParam(mLocation.province));
            params.put("y4", AESUtils.aesEncryptHttpParam(mLocation.city));
            params.put("y5", AESUtils.aesEncryptHttpParam(String.valueOf(mLocation.longitude)));
            params.put("y6", AESUtils.aesEncryptHttpParam(String.valueOf(mLocation.latitude)));
        }

        uriBuilder = new MetricsManager.MetricsUriBuilder("homePage").subTag("nearBy");

        MetricsManager.INSTANCE.startRequest(uriBuilder);

        OkHttpUtils.getDefault().get().params(params).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.error(TAG, "requestHomeLiving error, id: %s call: %s, exceptoin: %s", id, call, e);
                // onRespError ignores both arguments, so the caller only sees a null, last-page
                // result.
                onRespError(call.toString(), id);

                // Network failures are reported with code -1 and the exception's message.
                MetricsManager.INSTANCE.reportError(uriBuilder, -1, ExceptionUtils.Companion.getThrowableMessage(e), false);

            }

            @Override
            public void onResponse(String response, int id) {
                onResponseSuccess(response);

            }

        });

        // Recorded after execute is called. iParseDataListener measures elapsed time from this
        // moment when it applies delayTime.
        startRequestTime = System.currentTimeMillis();


        // Loading the first page also asks the host's nearby entrance item to refresh, when both
        // the service and the item exist.
        if (mPage == 1) {
            if (RouterServiceManager.INSTANCE.getHostEntranceService() != null) {
                INearByEntranceItem entranceItem = RouterServiceManager.INSTANCE.getHostEntranceService().getNearByEntrance();
                if (entranceItem != null)
                    entranceItem.refreshData();
            }
        }
    }

    /**
     * Posts a null data list marked as last page, so the receiver stops paging.
     */
    public void onRespError(String response, int id) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                NearbyController.getInstance().onReceive(new ISocialCoreClient_onRequestNearByLive_EventArgs(null, true));
            }
        });
    }

    private void onResponseSuccess(String response) {
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onResponse: " + response);
        }
        // Cached lists are replaced with empty ones only for a non-empty first-page response, so a
        // blank response keeps earlier data. The response is still passed to the parser either
        // way.
        if (!FP.empty(response)) {
            if (mPage == 1) {
                nearByLiveData = new ArrayList<>();
                slipChannelInfos = new ArrayList<>();
            }
        }


        ParseData.instance().parseJsonString(response, iParseDataListener, mPage, mNearByVersion);
    }


    @Override
    public List<LiveItemInfo> getNearByLiveData() {
        // Lazily recreated so callers never receive null.
        if (nearByLiveData == null) {
            nearByLiveData = new ArrayList<>();
        }
        return nearByLiveData;
    }

    @Override
    public void setNearByLiveData(List<LiveItemInfo> data) {
        // Null or empty input is ignored and the previous data stays. Otherwise the elements are
        // copied into a new list, so later changes to the caller's list are not seen here.
        if (FP.empty(data)) {
            return;
        }
        nearByLiveData = new ArrayList<>(data);
    }

    @Override
    public void setSlipData(List<SlipChannelInfo> data) {
        if (FP.empty(data)) {
            return;
        }
        if (slipChannelInfos == null) {
            slipChannelInfos = new ArrayList<>();
        }
        slipChannelInfos.addAll(data);
    }

    @Override
    public boolean getIsBDLocationValid() {
        return mLocation != null;
    }

    @Override
    public List<ThreeLiveInfo> getStatisticItemInfo() {
        MLog.debug(TAG, "getStatisticItemInfo");
        return mStatisticItemInfo;
    }

    @Override
    public void addStatisticItemInfo(ThreeLiveInfo itemInfo) {
        MLog.debug(TAG, "addStatisticItemInfo");
        mStatisticItemInfo.add(itemInfo);
    }

    @Override
    public void clearStatisticItemInfo() {
        MLog.debug(TAG, "clearStatisticItemInfo");
        mStatisticItemInfo.clear();
    }

    @Override
    public void setNearByVersion(NearByVersion version) {
        this.mNearByVersion = version;
    }

    public void setDelayTime(long time) {
        this.delayTime = time;
    }
}
