/*
 * A single shared instance fetches the official channel list over HTTP when it is created and
 * keeps the latest parsed response. Callers ask isOfficialChannel, which searches that list by
 * top-level sid. While no response is held, each idTwelfth notification triggers another fetch,
 * provided the network is available. The model also stores the current room's sid for callers that
 * set and read it.
 */
package com.yy.live.module.program.model;

import com.google.gson.Gson;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.builder.GetBuilder;
import com.yy.base.okhttp.callback.GenericsCallback;
import com.yy.base.okhttp.callback.IGenericsSerializator;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.NotificationListener;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil;

import okhttp3.Call;

/**
 * 官方频道
 */
public class OfficialChannelModel implements NotificationListener {

    private static final String TAG = "OfficialChannelModel";

    /**
     * Written by the request callback and read by isOfficialChannel and notify. volatile makes a
     * newly stored response visible to readers on other threads.
     */
    private volatile OfficialChannelInfo mOfficialChannelInfo;

    //当前房间SID
    private long mCurrentSid;

    /**
     * volatile is needed for the double-checked locking in instance(), so no thread sees a
     * reference to a partly constructed object.
     */
    private static volatile OfficialChannelModel sInst;

    /**
     * Parses a response body into the requested class with a single Gson shared by all requests.
     */
    private static final IGenericsSerializator GSON_PARSER = new IGenericsSerializator() {
        private final Gson gson = new Gson();

        @Override
        public <T> T transform(String response, Class<T> classOfT) {
            return gson.fromJson(response, classOfT);
        }
    };

    /**
     * The first call constructs the model, and that registers the listener and starts the first
     * fetch. Later calls return the same object.
     */
    public static OfficialChannelModel instance() {
        if (null == sInst) {
            synchronized (OfficialChannelModel.class) {
                if (null == sInst) {
                    sInst = new OfficialChannelModel();
                }
            }
        }
        return sInst;
    }

    private OfficialChannelModel() {
        initialize();
    }

    private void initialize() {
        NotificationCenter.getInstance().registerListener(EventIds2.idTwelfth, this);
        requestOfficialChannelInfo();
    }

    private void requestOfficialChannelInfo() {
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Builds and runs the request inside the task executor, so the caller of
                // instance() or notify() does not wait on the network.
                GetBuilder builder = OkHttpUtils.getDefault().get().url(UriProvider.OFFICIAL_CHANNEL_INFO);
                builder.params(CommonParamUtil.fillCommonParam()).build().execute(new GenericsCallback<OfficialChannelInfo>(GSON_PARSER) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Data already loaded is kept; notify() retries on the next idTwelfth
                        // event while nothing is held.
                        MLog.debug(TAG, "requestOfficialChannelInfo onError:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(OfficialChannelInfo response, int id) {
                        // A successful response replaces any earlier one. A null response leaves
                        // the field null, so the next idTwelfth event retries.
                        mOfficialChannelInfo = response;
                        // Computes the list size only when debug logging is enabled.
                        if (!MLog.isLogLevelAboveDebug()) {
                            if (response != null && response.data != null) {
                                MLog.debug(TAG, "requestOfficialChannelInfo dataList:" + response.data.size());
                            }
                        }
                    }
                });
            }
        });
    }


    public long getCurrentSid() {
        return mCurrentSid;
    }

    public void setCurrentSid(long currentSid) {
        mCurrentSid = currentSid;
    }

    /**
     * Returns false until a response with a data list has arrived. A later failed request keeps
     * that list.
     */
    public boolean isOfficialChannel(long sid) {
        // Reads the field once, so a response stored during the loop cannot swap the list
        // mid-scan. Example: with entries for sids 10 and 20, sid 20 gives true and sid 30 gives
        // false.
        OfficialChannelInfo channelInfo = mOfficialChannelInfo;
        if (channelInfo != null && channelInfo.data != null) {
            for (OfficialChannelInfo.Data info : channelInfo.data) {
                if (info.sid == sid) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void notify(Notification2 notification) {
        // Once any non-null response is stored, even one whose data list is null, no further
        // fetches happen here.
        if (EventIds2.idTwelfth == notification.id && mOfficialChannelInfo == null) {
            // When offline, the event is skipped and the next idTwelfth event checks again.
            if (NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
                requestOfficialChannelInfo();
            }
        }
    }
}
