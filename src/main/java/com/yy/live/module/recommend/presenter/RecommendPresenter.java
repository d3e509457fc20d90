/*
 * Requests the recommended channel list for an anchor, passes the raw response text to an injected
 * parser, and delivers the parsed rows, or null on any failure, to the component on the main
 * thread. setDataParser must be called before reqRecommendList, or the request is skipped. The
 * isRequesting flag is set once a request is issued and cleared when it answers. hiddoExposure
 * reports analytics events for list rows that have been visible long enough. A leave-channel
 * notification is forwarded to the component.
 */
package com.yy.live.module.recommend.presenter;

import androidx.annotation.NonNull;

import com.yy.appbase.live.data.IChannelItem;
import com.yy.appbase.live.data.IDataParseListener;
import com.yy.appbase.live.data.IDataParser;
import com.yy.appbase.live.data.IDoubleItem;
import com.yy.appbase.live.data.LineData;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.builder.GetBuilder;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.NotificationListener;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.recommend.view.IRecommendComponent;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 推荐列表的请求操作。
 */
public class RecommendPresenter implements NotificationListener {

    private static final String TAG = "RecommendPresenter";
    private IRecommendComponent recommendComponent;
    private IDataParser dataParser;
    /**
     * Set after a request is issued and cleared by either HTTP callback. A call that returns early
     * for lack of a parser leaves it unchanged.
     */
    private boolean isRequesting = false;

    /**
     * Minimum time in milliseconds, measured against System.currentTimeMillis, that a row must
     * have been shown before it counts as exposed.
     */
    private static final int EXPOSE_SHOW_TIME = 300;

    /**
     * Registers for leave-channel notifications here, so every presenter instance receives them.
     */
    public RecommendPresenter(IRecommendComponent recommendComponent) {
        this.recommendComponent = recommendComponent;
        NotificationCenter.getInstance().registerListener(LiveNotificationDef.ON_LEAVE_CHANNEL, this);
    }

    public void setDataParser(IDataParser dataParser) {
        this.dataParser = dataParser;
    }

    /**
     * 请求itemList数据
     */
    public void reqRecommendList(long anchorId) {
        // Without a parser nothing is requested and the component gets no update.
        if (dataParser == null) {
            return;
        }

        // Both parse outcomes post to the main thread, so the component is always updated there. A
        // parse error delivers a null list, as a network error does.
        IDataParseListener iDataParseListener = new IDataParseListener() {
            @Override
            public void onParseError(final int type, final int e, final String result) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MLog.info(TAG, "[reqRecommendList] [onParseError] e = %s", e);
                        recommendComponent.updateData(null, true);
                    }
                });
            }

            @Override
            public void onParseResult(final ArrayList<LineData> callBcakLiveList, final int totalItemCount) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MLog.info(TAG, "[reqRecommendList] [onParseResult] size = %s", callBcakLiveList.size());
                        recommendComponent.updateData(callBcakLiveList, true);
                    }
                });
            }

        };

        String url = UriProvider.LIVE_CHANNEL_RECOMMEND_URL;
        Map<String, String> params = CommonParamUtil.fillCommonParam();

        // aid identifies the anchor whose recommendations are requested.
        params.put("aid", String.valueOf(anchorId));
        // Audio channels use a separate URL and add the current channel's top sid and sub sid as
        // parameters.
        if (ChannelModel.instance.getCurrentChannelInfo().isAudioChannel) {
            url = UriProvider.LIVE_CHANNEL_RECOMMEND_AUDIO;
            ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
            if (channelInfo != null) {
                params.put("sid", Long.toString(channelInfo.topSid));
                params.put("ssid", Long.toString(channelInfo.subSid));
            }
        }

        MLog.info(TAG, "[reqRecommendList] url = %s", url);
        GetBuilder builder = OkHttpUtils.getDefault().get().url(url);
        // The flag is cleared before parsing. Parsed rows reach the component only through the
        // parse listener.
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                MLog.info(TAG, "[reqRecommendList] [onResponse]");
                isRequesting = false;
                dataParser.parseLiveRecommendData(response, iDataParseListener, "fragment_tag_label");
            }

            // A network failure gives the component a null list on the main thread, the same as a
            // parse error.
            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.error("RecommendController", "onError:" + e.getMessage());

                isRequesting = false;
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        recommendComponent.updateData(null, true);
                    }
                });
            }
        });
        // Set after execute returns, so the flag reads true until one of the callbacks clears it.
        isRequesting = true;
    }

    public boolean isRequesting() {
        return isRequesting;
    }

    /**
     * Rows start to end inclusive are checked, with end clamped to the last index. For example, 5
     * rows with start 2 and end 9 check rows 2 to 4. Negative start, end below start, or an empty
     * list returns at once. The loop stops at the first null row.
     */
    public void hiddoExposure(List<LineData> itemList, int start, int end, int type) {
        if (itemList == null || itemList.size() <= 0 || end < start || start < 0) {
            return;
        }

        if (end > itemList.size() - 1) {
            end = itemList.size() - 1;
        }

        for (; start <= end; start++) {
            LineData lineData = itemList.get(start);
            if (lineData == null) {
                return;
            }
            // A row counts once its showtime is positive and at least 300 ms have passed. Setting
            // showtime to -1 afterwards keeps it from being reported again.
            if (lineData.showtime > 0 && System.currentTimeMillis() - lineData.showtime >= EXPOSE_SHOW_TIME) {
                // Only double-item rows are reported, with one event for each half. Row 3 gives
                // indices 5 and 6, and row 0 gives -1 and 0.
                if (lineData.data instanceof IDoubleItem) {
                    IDoubleItem dou = (IDoubleItem) lineData.data;
                    lineData.showtime = -1;//统计完成后置为-1
                    IChannelItem left = dou.getFirst();
                    HiidoStatis.reportEvent(generateevent(left, start * 2 - 1));
                    IChannelItem right = dou.getSecond();
                    HiidoStatis.reportEvent(generateevent(right, start * 2));
                }
            }
        }
    }

    /**
     * Builds event 51005 with label 0001. key2 is uid_sid_index, so uid 7, sid 8 and index 5 give
     * "7_8_5".
     */
    private HiidoEvent generateevent(IChannelItem rooteItem, int index) {
        HiidoEvent hiidoEvent = HiidoEvent.obtain()
                .eventId("51005")
                .label("0001")
                .put("key1", "1")
                .put("key2", String.format("%d_%d_%d", rooteItem.getUid(), rooteItem.getSid(), index));
        return hiidoEvent;

    }

    /**
     * Only the leave-channel notification is acted on, and the component handles it.
     */
    @Override
    public void notify(@NonNull Notification2 notification) {
        if (notification.id == LiveNotificationDef.ON_LEAVE_CHANNEL) {
            recommendComponent.onLeaveChannel();
        }
    }
}
