/*
 * Fetches the recommended-channel list for the current channel, hands it to an IYouLikePanel, and
 * reports one exposure statistic per item once it has stayed visible long enough. reqRecommendData
 * picks the video or audio endpoint from the current channel and sends an asynchronous GET. It
 * then calls the panel's updateData with the parsed list or an empty one. hiddoExposure is driven
 * by the caller with the visible range of that list; it relies on each item's showtime being a
 * positive timestamp and sets it to -1 after reporting.
 */
package com.yy.live.module.youlike.presenter;

import android.widget.Toast;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.model.MicModel;
import com.yy.live.module.youlike.data.YouLikeData;
import com.yy.live.module.youlike.view.IYouLikePanel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 喜欢处理  Presenter
 *
 * @see IYouLikePanel
 */
public class YouLikePresenter {
    private static final String TAG = "YouLikePresenter";

    //曝光上报所需的最短展示时间（毫秒）
    private static final int EXPOSE_SHOW_TIME = 300;

    /**
     * Receives network errors and every result list, including calls from the asynchronous
     * callback.
     */
    private IYouLikePanel iYouLikePanel;

    public YouLikePresenter(IYouLikePanel iYouLikePanel) {
        this.iYouLikePanel = iYouLikePanel;
    }

    //拉取喜欢的接口
    public void reqRecommendData() {
        // Without a network no request is sent: the user gets a toast, and the panel gets
        // onNetError instead of updateData.
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
            iYouLikePanel.onNetError();
            return;
        }

        Map<String, String> reqParam = CommonParamUtil.fillCommonParam();
        // The top mic id is sent as aid on both endpoints; the audio endpoint additionally gets
        // the channel's topSid and subSid as sid and ssid.
        reqParam.put("aid", String.valueOf(MicModel.instance.getCurrentTopMicId()));
        //语音直播的接口不一样

        String uri = UriProvider.LIVE_CHANNEL_RECOMMEND_URL;
        if (ChannelModel.instance.getCurrentChannelInfo().isAudioChannel) {
            uri = UriProvider.LIVE_CHANNEL_RECOMMEND_AUDIO;
            ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
            if (channelInfo != null) {
                reqParam.put("sid", Long.toString(channelInfo.topSid));
                reqParam.put("ssid", Long.toString(channelInfo.subSid));
            }
        }

        MLog.info(TAG, "[reqRecommendData] url = %s", uri);

        OkHttpUtils.getDefault().get().url(uri).params(reqParam).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure still reaches the panel, as an empty list, just like a
                // non-zero code does.
                MLog.error(TAG, "onError:" + e.getMessage());
                iYouLikePanel.updateData(new ArrayList<YouLikeData>());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing code counts as -1, so only an explicit 0 is success. The list sits
                    // under data.data as a JSON string, which JsonParser turns into YouLikeData
                    // objects.
                    if (jsonObject.optInt("code", -1) == 0) {
                        String data = jsonObject.optJSONObject("data").optString("data");
                        List<YouLikeData> likeData = JsonParser.parseJsonList(data, YouLikeData.class);
                        MLog.info(TAG, "[reqRecommendData] size = %s", likeData.size());
                        iYouLikePanel.updateData(likeData);
                    } else {
                        iYouLikePanel.updateData(new ArrayList<YouLikeData>());
                        MLog.info(TAG, "[reqRecommendData] respCode != 0");
                    }
                } catch (Exception e) {
                    // Parse errors, including a missing data object, are only logged, and the
                    // panel gets no updateData call for that response.
                    e.printStackTrace();
                    MLog.info(TAG, "[reqRecommendData] [onParserError] = %s", e.getMessage());
                }
            }
        });

    }

    /**
     * 上报曝光埋点
     */
    public void hiddoExposure(List<YouLikeData> datas, int firstVisibleItemPosition, int lastVisibleItemPosition) {
        // Nothing is reported for a null or empty list, a negative first position or a reversed
        // range.
        if (datas == null || datas.size() <= 0 || firstVisibleItemPosition < 0 || lastVisibleItemPosition < firstVisibleItemPosition) {
            return;
        }
        // The last position is clamped to the list: with 5 items and positions 3..8, only indexes
        // 3 and 4 are checked.
        int max = Math.min(lastVisibleItemPosition, datas.size() - 1);
        for (int index = firstVisibleItemPosition; index <= max; index++) {
            YouLikeData youLikeData = datas.get(index);
            // A null item ends the whole pass, so items after it wait for a later call.
            if (youLikeData == null) return;
            // An item qualifies only with a positive showtime at least 300 ms old: shown at
            // t=1000, a call at t=1250 skips it and one at t=1300 reports it.
            if (youLikeData.showtime > 0 && (System.currentTimeMillis() - youLikeData.showtime) >= EXPOSE_SHOW_TIME) {
                //标记为已上报，每条数据只上报一次
                youLikeData.showtime = -1;
                // The reported position is 1-based: list index 0 goes out as 1.
                HiidoEvent hiidoEvent = generateevent(youLikeData, index + 1);
                HiidoStatis.reportEvent(hiidoEvent);
            }
        }
    }

    private HiidoEvent generateevent(YouLikeData youLikeData, int index) {
        // key2 joins uid, sid and the 1-based position, e.g. uid 10 and sid 20 at index 0 give
        // 10_20_1. key1 is 3 when speedTpl is 1 and 2 otherwise.
        String key2 = String.format("%d_%d_%d", youLikeData.uid, youLikeData.sid, index);
        return HiidoEvent.obtain().eventId("51005").label("0001").put("key1", String.valueOf(youLikeData.speedTpl == 1 ? 3 : 2)).put("key2", key2);
    }


}
