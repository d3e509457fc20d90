/*
 * Drives the panel shown when a live session ends. It loads the same recommendation list and
 * exposure reports as the plain recommendation presenter, and also manages following the author
 * and showing the author's profile. reqData stores the author uid, asks the subscribe service
 * whether that author is followed and starts the list request. Subscribe, unsubscribe,
 * follow-query and user-detail results arrive through notify from NotificationCenter and are
 * matched against the stored author uid before the panel is updated. The constructor registers for
 * those notifications, so onDestroy must be called to remove the registration.
 */
package com.yy.live.module.youlike.presenter;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.subscribe.event.QueryBookAnchorBatchResultEventArgs;
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs;
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs;
import com.yy.appbase.user.UserInfo;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.NotificationListener;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil;
import com.yy.lite.plugin.live.R;
import com.yy.live.PluginServiceManager;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.model.MicModel;
import com.yy.live.module.youlike.YouLikeStatisticUtil;
import com.yy.live.module.youlike.data.LiveEndType;
import com.yy.live.module.youlike.data.YouLikeData;
import com.yy.live.module.youlike.view.IYouLikeWhenLeavePanel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 喜欢处理  Presenter
 *
 * @see IYouLikeWhenLeavePanel
 */
public class YouLikeWhenLeavePresenter implements NotificationListener {
    private static final String TAG = "YouLikeWhenLeavePresenter";

    //曝光上报所需的最短展示时间（毫秒）
    private static final int EXPOSE_SHOW_TIME = 300;

    private IYouLikeWhenLeavePanel iYouLikePanel;
    /**
     * Only used to tag the follow-click statistic.
     */
    private LiveEndType mLiveEndType;

    /**
     * Author whose follow state and profile this presenter tracks. It is 0 until reqData, and
     * onClickAttention does nothing while it is not positive.
     */
    private long mAuthorUid = 0l;
    /**
     * Last known follow state. It is set from the query result and from successful subscribe or
     * unsubscribe results, and it decides which call a click makes.
     */
    private boolean isSubscribed = false;
    /**
     * Cleared only in handleFollowResult and handleUnFollowResult, whatever uid the result
     * carries.
     */
    private boolean mIsFollowing = false;//是否正在请求关注或取消关注，用于防止用户重复点击

    public YouLikeWhenLeavePresenter(IYouLikeWhenLeavePanel iYouLikePanel, LiveEndType liveEndType) {
        this.iYouLikePanel = iYouLikePanel;
        this.mLiveEndType = liveEndType;

        // Both registrations stay until onDestroy removes them.
        NotificationCenter.getInstance().addObserver(NotificationIdDef.SUBSCRIBE, this);
        NotificationCenter.getInstance().addObserver(NotificationIdDef.USER, this);
    }


    public void reqData(long uid) {
        MLog.debug(TAG, "reqData authorUid: %s", uid);
        // The uid is stored before the query so the asynchronous follow-state result can be
        // matched against it in handleCheckIsFollowResult.
        mAuthorUid = uid;
        PluginServiceManager.INSTANCE.getSubscribeService().querySubscribe(uid);
        reqRecommendData();
    }


    //拉取喜欢的接口
    public void reqRecommendData() {
        // Same flow as the plain presenter: no network means a toast and onNetError, with no
        // request sent.
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
            iYouLikePanel.onNetError();
            return;
        }

        Map<String, String> reqParam = CommonParamUtil.fillCommonParam();
        reqParam.put("aid", String.valueOf(MicModel.instance.getCurrentTopMicId()));
        //语音直播的接口不一样

        String uri = UriProvider.LIVE_CHANNEL_RECOMMEND_URL;
        // Audio channels use their own endpoint and add topSid and subSid as sid and ssid.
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
                MLog.error("YouLikePresenter", "onError:" + e.getMessage());
                // A failed request gives the panel an empty list.
                iYouLikePanel.updateData(new ArrayList<YouLikeData>());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 0 counts as success. A non-zero or missing code yields an empty
                    // list, while a parse error is only logged and leaves the panel untouched.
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
        if (datas == null || datas.size() <= 0 || firstVisibleItemPosition < 0 || lastVisibleItemPosition < firstVisibleItemPosition) {
            return;
        }
        // Same guards and clamp as the plain presenter: with 5 items and positions 2..9, only
        // indexes 2..4 are checked.
        int max = Math.min(lastVisibleItemPosition, datas.size() - 1);
        for (int index = firstVisibleItemPosition; index <= max; index++) {
            YouLikeData youLikeData = datas.get(index);
            // A null entry stops the pass. A positive showtime at least 300 ms old is reported
            // once and then set to -1.
            if (youLikeData == null) return;
            if (youLikeData.showtime > 0 && (System.currentTimeMillis() - youLikeData.showtime) >= EXPOSE_SHOW_TIME) {
                //标记为已上报，每条数据只上报一次
                youLikeData.showtime = -1;
                HiidoEvent hiidoEvent = generateevent(youLikeData, index + 1);
                HiidoStatis.reportEvent(hiidoEvent);
            }
        }
    }

    private HiidoEvent generateevent(YouLikeData youLikeData, int index) {
        String key2 = String.format("%d_%d_%d", youLikeData.uid, youLikeData.sid, index);
        // key1 is 3 for speedTpl 1 and 2 otherwise; key2 is uid_sid_position, e.g. 7_8_3 for uid
        // 7, sid 8 at list index 2.
        return HiidoEvent.obtain().eventId("51005").label("0001").put("key1", String.valueOf(youLikeData.speedTpl == 1 ? 3 : 2)).put("key2", key2);
    }

    //公布页关注
    public void clickFollow(Context context) {
        // An anchor uid of 0 from MicModel only shows the hint toast. This check uses MicModel,
        // while the follow itself targets mAuthorUid.
        if (MicModel.instance.getAnchorUid() == 0) {
            ToastUtils.showToast(context, ResourceUtils.getString(R.string.live_subscribe_clicked_tip), Toast.LENGTH_SHORT);
            return;
        }
        // A logged-out user gets the login dialog instead of a follow request.
        if (!LoginUtil.INSTANCE.isLogined()) {
            PluginServiceManager.INSTANCE.getLoginService().showLoginPopupDialog();
        } else {
            onClickAttention();
        }
    }


    /**
     * 点击关注按钮
     */
    private void onClickAttention() {
        // Without a network only a toast appears. Otherwise a click is ignored while a previous
        // follow or unfollow is pending or while no author uid is set.
        if (NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            MLog.info(TAG, "onClickAttention mAuthorUid : " + mAuthorUid);
            if (mAuthorUid > 0) {
                if (!mIsFollowing) {
                    // The guard is set before the request, so rapid taps send only one call until
                    // a result handler clears it.
                    mIsFollowing = true;
                    if (isSubscribed) {
                        PluginServiceManager.INSTANCE.getSubscribeService().unSubscribe(mAuthorUid);
                    } else {
                        PluginServiceManager.INSTANCE.getSubscribeService().subscribe(mAuthorUid);
                    }
                    // The statistic gets the intended action, true for follow and false for
                    // unfollow. It is read before any result changes isSubscribed.
                    YouLikeStatisticUtil.followClickEvent(mLiveEndType, !isSubscribed);//上报点击事件，区分关注和取关
                }
            }
        } else {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.str_network_not_capable), 0).show();
        }
    }

    @Override
    public void notify(@NonNull Notification2 notification) {
        // Dispatches first by notification id and then by argument type; any other argument type
        // is ignored.
        if (notification.id == NotificationIdDef.SUBSCRIBE) {
            if (notification.args instanceof SubscribeResultEventArgs) {
                SubscribeResultEventArgs args = (SubscribeResultEventArgs) notification.args;
                handleFollowResult(args);
            } else if (notification.args instanceof UnSubscribeResultEventArgs) {
                UnSubscribeResultEventArgs args = (UnSubscribeResultEventArgs) notification.args;
                handleUnFollowResult(args);
            } else if (notification.args instanceof QueryBookAnchorBatchResultEventArgs) {
                QueryBookAnchorBatchResultEventArgs args = (QueryBookAnchorBatchResultEventArgs) notification.args;
                handleCheckIsFollowResult(args.getAttentionFriendBatchMap());
            }
        } else if (notification.id == NotificationIdDef.USER) {
            if (notification.args instanceof RequestDetailUserInfoEventArgs) {
                onRequestProfile(((RequestDetailUserInfoEventArgs) notification.args).getInfo());
            }
        }
    }

    /**
     * 处理添加关注后的事件
     */
    public void handleFollowResult(SubscribeResultEventArgs args) {
        // The request guard is reset before the uid check. The panel is told only when the result is for
        // mAuthorUid, and a failed call puts the button back to its previous state.
        mIsFollowing = false;

        if (args.getAnchorUid() == mAuthorUid) {
            if (args.isResult()) {
                // isSubscribed changes only on success, so after a failed follow the next click is
                // again a follow.
                isSubscribed = true;
                iYouLikePanel.onFollowStateChange(true);
            } else {
                iYouLikePanel.onFollowStateChange(false);
            }
        }
    }

    /**
     * 处理取消关注后的事件
     */
    public void handleUnFollowResult(UnSubscribeResultEventArgs args) {
        mIsFollowing = false;

        // Mirrors the follow handler: only a successful result for mAuthorUid clears isSubscribed,
        // and a failure shows the followed state again.
        if (args.getUid() == mAuthorUid) {
            if (args.isResult()) {
                isSubscribed = false;
                iYouLikePanel.onFollowStateChange(false);
            } else {
                iYouLikePanel.onFollowStateChange(true);
            }
        }
    }

    /**
     * 处理检测是否是关注的回调事件
     */
    public void handleCheckIsFollowResult(Map<Long, Boolean> batchResult) {
        // A null, empty or non-matching map is treated as not followed, so the panel gets a
        // definite state in every case.
        if (batchResult != null && !batchResult.isEmpty() && batchResult.containsKey(mAuthorUid)) {
            isSubscribed = batchResult.get(mAuthorUid);
            iYouLikePanel.onFollowStateChange(isSubscribed);
        } else {
            isSubscribed = false;
            iYouLikePanel.onFollowStateChange(false);
        }
    }

    // 查询用户详情
    public void getUserInfo(long uid) {
        // Looks in MicModel first, then in the user service cache. Only when both miss is a detail
        // request sent; its result arrives later through notify and onRequestProfile.
        MLog.debug(TAG, "getUserInfo uid: %s", uid);
        UserInfo userInfo = MicModel.instance.getUserInfo(uid);
        if (userInfo == null) {
            userInfo = PluginServiceManager.INSTANCE.getUserService().getCacheUserInfoByUid(uid);
        }

        if (userInfo == null) {
            requestDetailUserInfo(uid, false);
        } else {
            iYouLikePanel.setAuthorInfo(userInfo);
        }
    }

    private void requestDetailUserInfo(long uid, boolean isFromService) {
        PluginServiceManager.INSTANCE.getUserService().requestDetailUserInfo(uid, isFromService);
    }

    /**
     * 系统回调，请求userInfo回调后
     *
     */
    private void onRequestProfile(UserInfo info) {
        MLog.info(TAG, "onRequestProfile info=" + info);
        // Only the profile for mAuthorUid is passed to the panel; null results and other users'
        // profiles are dropped.
        if (info != null) {
            if (info.getUserId() == mAuthorUid) {
                iYouLikePanel.setAuthorInfo(info);

            }
        }
    }

    /**
     * Removes both observers registered in the constructor.
     */
    public void onDestroy() {
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.SUBSCRIBE, this);
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.USER, this);
    }


}
