/*
 * Schedules the small gift stream-light animations inside the live window. initArea places two
 * animation areas, two number layers and the revenue view in the root group, and deInit removes
 * them. traversalStreamLight takes the first waiting gift, giving the user's own gifts priority
 * over other users', marks it running in the shared model and plays it in the idle slot. Channel
 * join and leave, pause and resume, and the idTwentyFirst notification switch the model's put flag
 * on or off and stop or hide the slot views.
 */
package com.yy.live.module.gift.streamlight;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.base.logger.MLog;
import com.yy.base.utils.ResolutionUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.EventIds2;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.live.module.gift.utils.GiftDimensUtils;
import com.yy.live.msg.LiveMsgDef;

import java.util.LinkedList;

/**
 * StreamLightController
 */
public class GiftStreamLightController extends StreamLightController implements View.OnClickListener {
    private static final String TAG = "GiftStreamLightController";

    public GiftStreamLightController(BaseEnv env, IGiftStreamLightCallback iGiftStreamLightCallback){
        super(env, iGiftStreamLightCallback);
        // Subscribes to idTwentyFirst so that notify can silence or resume the stream light.
        NotificationCenter.getInstance().addObserver(EventIds2.idTwentyFirst, this);
    }

    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);
        if (notification.id == EventIds2.idTwentyFirst){
            if (notification.data instanceof Integer) {
                int state = (Integer)notification.data;
                // Any non-zero state silences: the put flag goes off, and each animating view is
                // reset and stopped. Exactly 0 turns putting back on.
                if (state != 0) {
                    // 静默礼物流光
                    StreamLightContainer.instance().setIsNeedPutGift(false);
                    if (animatingViews != null) {
                        for (int i = 0; i < animatingViews.size(); i++) {
                            animatingViews.get(i).resetPos();
                            animatingViews.get(i).stopAnimator();
                        }
                    }
                }else{
                    StreamLightContainer.instance().setIsNeedPutGift(true);
                }
            }
        }
    }

    @Override
    public void initArea(Context context, RelativeLayout layout){
        super.initArea(context, layout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Raises the base bottom by 17 and places the moving area 54 above it; for example, bottom
        // 100 becomes 117, and the moving area sits at 171.
        bottom += 17;
        streamLightMoveBottom = bottom + 54;

        if (rootViewGroup != null){
            // Area 1 uses the higher offset and area 2 the lower one.
            rootViewGroup.addView(giftAnimArea1, getViewParam(streamLightMoveBottom));
            rootViewGroup.addView(giftAnimArea2, getViewParam(bottom));

            // Both number layers fill the whole root and are aligned to its bottom.
            rootViewGroup.addView(numberAnimationLayout1, layoutParams);
            rootViewGroup.addView(numberAnimationLayout2, layoutParams);


            int revenueRootViewMarginBottom = 0;
            int curTemplate = mStreamCallback.getCurTemplate();
            // Template 2 derives the margin from the live tab's Rect, fetched synchronously and
            // null if the reply is not a Rect. Other templates use the full-screen portrait
            // margin.
            if (curTemplate == 2){
                Object obj = sendMessageSync(LiveMsgDef.FATCHED_LIVE_TAB_LOCATION);
                revenueRootViewMarginBottom = GiftDimensUtils.getPortraitNormalStreamLightMarginBottom((Rect) (obj instanceof Rect ? obj : null));
            }else{
                revenueRootViewMarginBottom = GiftDimensUtils.getPortraitFullStreamLightMarginBottom();
            }
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The revenue view sits 35dp lower than the computed margin.
            layoutParams.bottomMargin = revenueRootViewMarginBottom - ResolutionUtils.dip2Px(35);
            rootViewGroup.addView(mGiftRevenueController.getView(), layoutParams);

        }

        // Re-enables putting, then tells the listener when either gift map already holds items.
        if (getStreamLightModel() instanceof GiftSreamLightModel){
            ((GiftSreamLightModel)getStreamLightModel()).setIsNeedPutGift(true);
        }
        if (getStreamLightModel().getSmallGiftSelfHashMap().size() + getStreamLightModel().getSmallGiftHashMap()
                .size() > 0) {
             if (onSmallGiftChangeListener != null) {
                 onSmallGiftChangeListener.onFlashHasData();
             }
        }
    }

    @Override
    public void deInit(){
        // Views are removed only while the root exists, and the revenue controller is reset and
        // released before the base teardown runs.
        if (rootViewGroup != null){
            rootViewGroup.removeView(giftAnimArea1);
            rootViewGroup.removeView(giftAnimArea2);

            rootViewGroup.removeView(numberAnimationLayout1);
            rootViewGroup.removeView(numberAnimationLayout2);
            rootViewGroup.removeView(mGiftRevenueController.getView());

            if(mGiftRevenueController != null){
                mGiftRevenueController.reset();
            }
            mGiftRevenueController = null;
        }

        super.deInit();
    }

    @Override
    public void onPause() {
        // Pausing stops putting gifts into the shared container, and onResume turns it back on.
        StreamLightModel model = getStreamLightModel();
        if (model instanceof GiftSreamLightModel) {
            ((GiftSreamLightModel) model).setIsNeedPutGift(false);
        }
    }

    @Override
    public void onResume() {
        StreamLightModel model = getStreamLightModel();
        if (model instanceof GiftSreamLightModel) {
            ((GiftSreamLightModel) model).setIsNeedPutGift(true);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public StreamLightModel getStreamLightModel() {
        // Created lazily, so the base class and the overrides here share one GiftSreamLightModel.
        if(mStreamLightModel == null){
            mStreamLightModel = new GiftSreamLightModel();
        }
        return mStreamLightModel;
    }

    /**
     * 遍历队列，用于初始化礼物流光动画
     * 需要实现该方法
     */
    @Override
    public synchronized void traversalStreamLight() {
        GiftItem gift = null;
        // The idle slot index is read once up front and used for whichever gift is chosen below.
        int pos = getIdleStreamLight();
        if (getStreamLightModel().getSmallGiftSelfHashMap().size() > 0) {// 先放自己的
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "[进入自己的小流光]");
            }

            if (getIdleStreamLightNumber() != 0) {// 如果有空闲的流光位，则优先插进去
                for (String mLeavingGiftList : getStreamLightModel().getSmallGiftSelfHashMap().keySet()) {
                    GiftItem item = getStreamLightModel().getSmallGiftSelfHashMap().get(mLeavingGiftList);
                    // Takes the first non-running own gift in insertion order and marks it running
                    // before it plays.
                    if (!item.isRunning) {
                        gift = item;
                        runingStateChange(mLeavingGiftList, true, true);
                        break;
                    }
                }
            } else {// 否则插到别人的流光位
                // 如果已经全是自己的流光位了，就直接返回，剩下的自己的礼物等待
                if (allSelfStreamLight()) {
                    return;
                }
                // 看看有没有别人的流光位。如果有，就挤掉
                int otherPos = getOtherStreamLightPos();
                // A slot showing another user's gift exists. If an own gift is waiting, that
                // slot's animation is stopped and this pass ends, leaving the freed slot for the
                // next traversal.
                if (otherPos > -1) {
                    LinkedList<String> list = new LinkedList<String>();
                    for (String mLeavingGiftList : getStreamLightModel()
                            .getSmallGiftSelfHashMap().keySet()) {
                        GiftItem item = getStreamLightModel()
                                .getSmallGiftSelfHashMap().get(
                                        mLeavingGiftList);
                        if (!item.isRunning) {
                            gift = item;
                            break;
                        }
                    }
                    for (String key : list) {
                        endStreamLight(key, true);
                    }
                    list.clear();
                    if (gift != null) {
                        // 停掉别人的流光，等下一次遍历再放自己的
                        if (animatingViews.get(otherPos) != null) {
                            animatingViews.get(otherPos).stopAnimator();
                        }
                        return;
                    }
                }
            }
        }
        // 如果没有自己的小礼物，并且有别人的小礼物，就放入别人的
        if ((gift == null) && (getStreamLightModel().getSmallGiftHashMap().size() > 0)) {
            // 如果全部是其它小流光正在显示了，当前自己的小流光就等一会
            if (getIdleStreamLightNumber() == 0) {
                // With no idle slot, other users' gifts wait.
                return;
            }
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "[获取别人的流光对象]");
            }

            // As with own gifts, the first non-running entry is taken and marked running, here as
            // another user's gift.
            for (String key : getStreamLightModel().getSmallGiftHashMap().keySet()) {
                GiftItem item = getStreamLightModel().getSmallGiftHashMap().get(key);
                if (!item.isRunning) {
                    gift = item;
                    runingStateChange(key, false, true);
                    break;
                }
            }
        }

        if (gift != null) {// 取出了小礼物进行展示
            // pos came from getIdleStreamLight before the choice, and gift is null when nothing is
            // waiting or every entry is already running.
            playAnimator(pos, gift);
        }


    }

    @Override
    protected void onJoinChannalSuccessed(ChannelInfo channelInfo) {
        super.onJoinChannalSuccessed(channelInfo);
        ((GiftSreamLightModel)getStreamLightModel()).setIsNeedPutGift(true);
        // On joining, putting is enabled and every slot view is hidden and halted, so nothing from
        // before the join stays on screen.
        for(int i = 0; i < animatingViews.size(); i++) {
            if(animatingViews.get(i) != null) {
                animatingViews.get(i).getStreamLightRootView().setVisibility(View.INVISIBLE);
                animatingViews.get(i).stopInShow();
            }
        }
        if (rootViewGroup != null) {
            rootViewGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLeaveChannel(ChannelInfo channelInfo) {
        super.onLeaveChannel(channelInfo);
        // Leaving clears the data-notify flag, resets revenue, hides the root, halts all slots,
        // hides the first two layouts and then stops putting.
        isStreamLightDataNotify = false;
        if (mGiftRevenueController != null) {
            mGiftRevenueController.reset();
        }
        if (rootViewGroup != null) {
            rootViewGroup.setVisibility(View.INVISIBLE);
        }
        for (int i = 0;i < animatingViews.size(); i++) {
            if(animatingViews.get(i) != null) {
                animatingViews.get(i).stopInShow();
            }
        }
        if (animatingViews.get(0) != null) {
            animatingViews.get(0).setLayoutVisiableFalse();
        }
        if (animatingViews.get(1) != null) {
            animatingViews.get(1).setLayoutVisiableFalse();
        }
        ((GiftSreamLightModel)getStreamLightModel()).setIsNeedPutGift(false);
    }

    @Override
    public void setOnClickListener(final StreamLightView view){
        // Every slot view routes its clicks to this controller's onClick.
        view.setOnClickListener(this);
    }
}
