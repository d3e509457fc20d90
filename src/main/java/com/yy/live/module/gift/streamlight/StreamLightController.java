/*
 * Drives two on-screen slots for streaming-light gift animations, fed by the gift maps of a
 * StreamLightModel that subclasses supply through getStreamLightModel. The constructor registers
 * onSmallGiftChangeListener on that model. When data is reported, the first call builds both
 * StreamLightViews (setContainer), every call positions them (setViewParam), and
 * traversalStreamLight is called once per free slot. Slot 0 and slot 1 share areaStateArray with
 * their views, where 0 means free and 1 busy. The views report back through the
 * StreamLightListener methods, which forward removals and running flags to the model. initArea
 * must run before the first data arrives, since setContainer fills the layouts it creates, and
 * deInit tears this down again.
 */
package com.yy.live.module.gift.streamlight;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yy.base.utils.ResolutionUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.appbase.notify.NotificationIds;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.live.PluginServiceManager;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.gift.ui.revenue.GiftRevenueController;
import com.yy.live.module.gift.utils.GiftDimensUtils;
import com.yy.live.msg.LiveMsgDef;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class StreamLightController extends BaseLiveWindowController implements StreamLightListener {
    //目前流光离底部高度
    protected static final int StreamLightOffsetUpBottom = 54;
    //竖屏离左边长度
    protected static final int portriatLeft = 5;

    protected final int baseOffsetY = 17;
    protected int left = portriatLeft;
    protected int bottom = 0;
    protected int landscapeLeft = 10;

    /**
     * Slot index to view: key 0 holds giftStreamComponent1 (view index 1, upper area) and key 1
     * holds giftStreamComponent2 (view index 2, lower area); setViewParam and deInit rely on
     * exactly these two keys.
     */
    protected HashMap<Integer, StreamLightView> animatingViews = new HashMap<Integer, StreamLightView>();

    //流光覆盖的文本层
    protected RelativeLayout numberAnimationLayout1;
    protected RelativeLayout numberAnimationLayout2;

    //组合显示动画区域UI
    protected LinearLayout giftAnimArea1;
    protected LinearLayout giftAnimArea2;

    protected ViewGroup rootViewGroup = null;

    private BaseEnv mBaseEnv;
    protected IGiftStreamLightCallback mStreamCallback;
    protected StreamLightModel mStreamLightModel;
    protected boolean isLandscape = false;
    protected StreamLightView giftStreamComponent1;
    protected StreamLightView giftStreamComponent2;
    protected GiftRevenueController mGiftRevenueController;

    protected int streamLightMoveBottom;


    /**
     * 空闲流光数目
     */
    protected int idleStreamLightCount = 0;
    /**
     * 流光动画下标 0，1
     */
    protected int idleStreamLightPos = -1;
    /**
     * 其他人流光动画下标 0，1
     */
    protected int otherStreamLightPos = -1;

    protected boolean allSelfStreamLight = false;

    /**
     * Set by the first onFlashHasData and cleared by deInit; while it is false, onFlashDataChange
     * with a free slot goes through onFlashHasData so the views get built.
     */
    protected boolean isStreamLightDataNotify = false;

    /**
     * True until setContainer has run; deInit sets it back so the next data rebuilds the views.
     */
    protected boolean isInitControllerViewInfo = true;

    /**
     * The same array object is handed to both views in setContainer, so the state they hold is
     * what getIdleStreamLightNumber and getIdleStreamLight read here.
     */
    protected int[] areaStateArray = {0, 0};// 0 为空闲可以显示 1为正在显示（显示中或者动画中）

    //横竖屏的Bottom的额外高度
    protected int extendMarginBottom = 0;

    /**
     * 流光监听，涉及控制逻辑
     */
    protected StreamLightContainer.OnSmallGiftChangeListener onSmallGiftChangeListener = new StreamLightContainer.OnSmallGiftChangeListener() {

        @Override
        public void onFlashHasData() {
            isStreamLightDataNotify = true;
            // Views are built only once per init cycle; later notifications only reposition them
            // and fill slots.
            if (isInitControllerViewInfo) {
                isInitControllerViewInfo = false;
                setContainer();
            }

            setViewParam();

            // One traversal per free slot: two free slots give two calls, one gives one call, and
            // with both busy nothing is started here.
            int idleCount = getIdleStreamLightNumber();
            if (idleCount == 2) {
                // 两个收礼界面都是空闲的
                for (int j = 0; j < 2; j++) {
                    traversalStreamLight();
                }
            } else if (idleCount == 1) {
                traversalStreamLight();
            }
        }

        @Override
        public void onFlashDataChange(GiftFlashLevel giftFlashLevel) {
            // With both slots busy a traversal is still requested. With a free slot, only the
            // first notification is forwarded, since once isStreamLightDataNotify is set the views
            // already exist.
            if (getIdleStreamLightNumber() == 0) {
                traversalStreamLight();
            } else {
                if (!isStreamLightDataNotify) {
                    onFlashHasData();
                }
            }

        }

        @Override
        public void onGiftType(boolean hasSelf, boolean hasOther) {

        }
    };

    public StreamLightController(BaseEnv baseEnv, IGiftStreamLightCallback callback) {
        super(baseEnv);
        mBaseEnv = baseEnv;
        mStreamCallback = callback;
        // The listener is attached only when the subclass returns a model; a null model leaves the
        // controller without data notifications.
        mStreamLightModel = getStreamLightModel();
        if (mStreamLightModel != null) {
            mStreamLightModel.setOnSmallGiftChangeListener(onSmallGiftChangeListener);
        }

        // Layout changes re-run setViewParam through notify.
        NotificationCenter.getInstance().addObserver(NotificationIds.LAYOUT_CHANGED, this);
    }

    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);
        if (notification.id == NotificationIds.LAYOUT_CHANGED) {
            setViewParam();
        }
    }

    /**
     * Creates the layouts that setContainer fills. It must be called before the first data
     * notification, and again after deInit, because deInit drops the gift areas.
     */
    public void initArea(Context context, RelativeLayout areaViewGroup) {
        rootViewGroup = areaViewGroup;
        numberAnimationLayout1 = new RelativeLayout(context);
        numberAnimationLayout2 = new RelativeLayout(context);
        giftAnimArea1 = new LinearLayout(context);
        giftAnimArea2 = new LinearLayout(context);
        mGiftRevenueController = new GiftRevenueController(mBaseEnv, context);
    }

    /**
     * 释放资源
     */
    public void deInit() {

        isStreamLightDataNotify = false;
        isInitControllerViewInfo = true;

        // Reads keys 0 to size-1, which matches the keys 0 and 1 put by setContainer.
        for (int i = 0; i < animatingViews.size(); i++) {
            animatingViews.get(i).deInit();
        }
        animatingViews.clear();
        giftAnimArea1 = null;
        giftAnimArea2 = null;
        left = portriatLeft;
        isLandscape = false;
        areaStateArray[0] = 0;
        areaStateArray[1] = 0;
        // The model's listener is cleared before destory, so the model holds no listener while it
        // is torn down.
        getStreamLightModel().destoryGiftFlashListener();
        if (onSmallGiftChangeListener != null) {
            onSmallGiftChangeListener = null;
        }
        getStreamLightModel().destory();

    }

    public synchronized void traversalStreamLight() {
    }

    /**
     * 是否全是自己的流光
     */
    protected boolean allSelfStreamLight() {
        boolean ret = animatingViews.get(0).getGiftItem() != null && animatingViews.get(0).getGiftItem().fromUid == LoginUtil.INSTANCE.getUid();
        if (animatingViews.get(1).getGiftItem() != null && animatingViews.get(1).getGiftItem().fromUid == LoginUtil.INSTANCE.getUid()) {
            allSelfStreamLight = ret;
        }
        return allSelfStreamLight;
    }

    /**
     * 获得其他人的动画
     */
    protected int getOtherStreamLightPos() {
        // Keeps the last slot whose gift comes from another uid; if neither slot has one, the
        // value from an earlier call (initially -1) is returned.
        for (int i = 0; i < 2; i++) {
            if (animatingViews.get(i) != null) {
                if (animatingViews.get(i).getGiftItem() != null && animatingViews.get(i).getGiftItem().fromUid != LoginUtil.INSTANCE.getUid()) {
                    otherStreamLightPos = i;
                }
            }
        }
        return otherStreamLightPos;
    }

    /**
     * 获得动画容器的尺寸信息
     */
    protected RelativeLayout.LayoutParams getViewParam(int bottom) {
        if (isLandscape) {
            left = landscapeLeft;
        } else {
            left = portriatLeft;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = ResolutionUtils.dip2Px(bottom + extendMarginBottom);
        return params;
    }

    /**
     * -1 until setViewParam has applied a layout; both fields record the last template and margin
     * so repeat calls can return early.
     */
    private int mCurTemplate = -1;
    private int mCurBottomMargin = 0;

    /**
     * 设置容器的尺寸信息
     */
    protected void setViewParam() {
        // There is nothing to position until initArea and setContainer have run and a callback is
        // present.
        if (giftAnimArea1 == null || giftAnimArea2 == null || animatingViews == null || mStreamCallback == null || giftStreamComponent1 == null || giftStreamComponent2 == null) {
            return;
        }
        int template = mStreamCallback.getCurTemplate();
        // The same template as last time is skipped, except template 2, whose margin depends on
        // the tab location and is recomputed.
        if (mCurTemplate != -1 && mCurTemplate != 2 && mCurTemplate == template) {
            return;
        }
        int streamLightPaddingLeft = GiftDimensUtils.getStreamLightMarginLift(template);
        int dpBottomMargin = 0;
        // After the first layout, the method also returns when px2Dip(bottom) equals the stored
        // margin.
        if (mCurTemplate != -1 && ResolutionUtils.px2Dip(bottom) == mCurBottomMargin) {
            return;
        }
        // Template 2 asks synchronously for the tab rectangle, and a reply that is not a Rect is
        // passed on as null. Template 3 uses the landscape margin, and every other value uses the
        // portrait full-screen one.
        if (template == 2) {
            Object tabLocation = sendMessageSync(LiveMsgDef.FATCHED_LIVE_TAB_LOCATION);
            Rect tabRect = null;
            if (tabLocation instanceof Rect) {
                tabRect = (Rect) tabLocation;
            }
            dpBottomMargin = GiftDimensUtils.getPortraitNormalStreamLightMarginBottom(tabRect);
        } else if (template == 3) {
            dpBottomMargin = GiftDimensUtils.getLandscapeStreamLightMarginBottom();
        } else {
            dpBottomMargin = GiftDimensUtils.getPortraitFullStreamLightMarginBottom();
        }

        // Existing params are reused; fresh ones are made bottom- and left-aligned only when the
        // area has none yet.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) giftAnimArea1.getLayoutParams();
        if (params1 == null) {
            params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) giftAnimArea2.getLayoutParams();
        if (params2 == null) {
            params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        // Area 1 sits StreamLightOffsetUpBottom above area 2. With a margin of 100, area 2 gets
        // 100 and area 1 gets dip2Px(54) + 100; when both already match, nothing is set.
        if (params1.bottomMargin == ResolutionUtils.dip2Px((float) StreamLightOffsetUpBottom) + dpBottomMargin && params2.bottomMargin == dpBottomMargin) {
            return;
        }
        params1.bottomMargin = ResolutionUtils.dip2Px((float) StreamLightOffsetUpBottom) + dpBottomMargin;
        if (giftStreamComponent1.getRootView() != null) {
            params1.leftMargin = 0;
            giftStreamComponent1.setRootViewPaddingLeft(streamLightPaddingLeft);
        }
        giftAnimArea1.setLayoutParams(params1);
        params2.bottomMargin = dpBottomMargin;
        if (giftStreamComponent2.getRootView() != null) {
            params2.leftMargin = 0;
            giftStreamComponent2.setRootViewPaddingLeft(streamLightPaddingLeft);
        }
        giftAnimArea2.setLayoutParams(params2);
        // Each view gets a parent bottom that matches its area, with slot 0 lifted by
        // StreamLightOffsetUpBottom just as area 1 is.
        bottom = ResolutionUtils.px2Dip(dpBottomMargin);
        Iterator iter = animatingViews.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if ((Integer) entry.getKey() == 0) {//流光从下往上需要额外偏移
                ((StreamLightView) entry.getValue()).setParentBottom(bottom + StreamLightOffsetUpBottom);
            } else if ((Integer) entry.getKey() == 1) {
                ((StreamLightView) entry.getValue()).setParentBottom(bottom);
            }
        }
        // Recorded only after a full apply, so an early return leaves the previous values in
        // place.
        mCurTemplate = template;
        mCurBottomMargin = dpBottomMargin;
    }

    /**
     * 获取空闲的流光动画下标 0，1
     */
    protected int getIdleStreamLight() {
        // Scans both slots and keeps the last free index, so slot 1 is chosen when both are free;
        // the choice is also kept in idleStreamLightPos.
        int ret = -1;
        for (int i = 0; i < 2; i++) {
            if (areaStateArray[i] == 0) {
                ret = i;
                idleStreamLightPos = ret;
            }
        }
        if (idleStreamLightPos < 0) {
            return -1;
        }
        return idleStreamLightPos;
    }

    /**
     * 获取空闲流光数目
     */
    protected int getIdleStreamLightNumber() {
        // Counts the zeros in areaStateArray, giving 0 to 2, and mirrors the count in
        // idleStreamLightCount.
        int idle = 0;
        idleStreamLightCount = 0;
        for (int i = 0; i < 2; i++) {
            if (areaStateArray[i] == 0) {
                idle++;
                idleStreamLightCount = idle;
            }
        }
        return idleStreamLightCount;
    }

    protected void playAnimator(int areaIndex, GiftItem dataItem) {

        // Positions the areas first, so a layout change since the last run is applied before the
        // animation starts, even when the item is null.
        setViewParam();
        if (dataItem == null) {
            return;
        }
        if (dataItem.grade == 0) {
            // For grade 0 the entry of the map matching the sender is marked running, if it is
            // still there.
            String cachedKey = dataItem.getCachedKey();
            if (dataItem.fromUid == PluginServiceManager.INSTANCE.getUid()) {
                runingStateChange(cachedKey, true, true);
            } else {
                runingStateChange(cachedKey, false, true);
            }
        }
        // Plays only when setContainer has filled that slot.
        if (animatingViews != null && animatingViews.get(areaIndex) != null) {
            animatingViews.get(areaIndex).runAnimation(areaIndex, dataItem, isLandscape);
        }
    }

    /**
     * Builds the two views over the number layouts from initArea, shares areaStateArray with both
     * and registers this controller as their listener. It then adds the views to the gift areas
     * and starts them invisible.
     */
    protected void setContainer() {
        giftStreamComponent1 = new StreamLightView(mContext, numberAnimationLayout1, extendMarginBottom);
        giftStreamComponent1.setIndex(1);
        giftStreamComponent1.setAreaStateArray(areaStateArray);
        giftStreamComponent1.setStreamLightListener(this);
        setOnClickListener(giftStreamComponent1);

        // Slot 0 uses streamLightMoveBottom for its parent bottom and area margin; slot 1 uses
        // bottom.
        giftStreamComponent1.setParentBottom(streamLightMoveBottom);

        giftStreamComponent2 = new StreamLightView(mContext, numberAnimationLayout2, extendMarginBottom);
        giftStreamComponent2.setIndex(2);
        giftStreamComponent2.setAreaStateArray(areaStateArray);
        giftStreamComponent2.setStreamLightListener(this);
        setOnClickListener(giftStreamComponent2);

        giftStreamComponent2.setParentBottom(bottom);

        animatingViews.put(0, giftStreamComponent1);
        animatingViews.put(1, giftStreamComponent2);

        giftAnimArea1.setLayoutParams(getViewParam(streamLightMoveBottom));
        giftAnimArea2.setLayoutParams(getViewParam(bottom));

        giftAnimArea1.addView(giftStreamComponent1.getStreamLightRootView());
        giftAnimArea2.addView(giftStreamComponent2.getStreamLightRootView());

        giftStreamComponent1.getStreamLightRootView().setVisibility(View.INVISIBLE);
        giftStreamComponent2.getStreamLightRootView().setVisibility(View.INVISIBLE);
    }

    public abstract void onResume();

    public abstract void onPause();

    /**
     * StreamLightListener
     **/
    @Override
    public void endAnimation(int arg) {
        // A finished animation always requests a traversal; pollStreamLight does the same only
        // while a slot is free.
        traversalStreamLight();
    }

    @Override
    public void pollStreamLight() {
        if (getIdleStreamLightNumber() != 0) {
            traversalStreamLight();
        }

    }

    @Override
    public GiftItem getSmallSLQueue(String key, boolean isMyGift) {

        // Looks up the key in the own-gift map or the other-senders map, so a key already removed
        // yields null.
        return isMyGift ? getStreamLightModel().getSmallGiftSelfHashMap().get(key) : getStreamLightModel().getSmallGiftHashMap().get(key);
    }

    @Override
    public boolean clearSmallSLHashMap() {
        // Clears both model maps through their live references and always reports true.
        getStreamLightModel().getSmallGiftSelfHashMap().clear();
        getStreamLightModel().getSmallGiftHashMap().clear();
        return true;
    }

    @Override
    public void runingStateChange(String cachedKey, boolean isMyGift, boolean isRuning) {
        // Forwarded to the model, which owns the maps.
        getStreamLightModel().runingStateChange(cachedKey, isMyGift, isRuning);
    }

    @Override
    public void endStreamLight(String key, boolean isMyGift) {
        getStreamLightModel().endStreamLight(key, isMyGift);
    }

    public abstract StreamLightModel getStreamLightModel();
}
