/*
 * Implements the shared behaviour of a live-room bottom bar: a subclass binds its own views in
 * findView, and the constructor then wires click handlers to whichever of those views exist. Gift
 * and support-me buttons swap according to PK state and can carry a pulsing WaveView, a red dot
 * and one of two tip bubbles, with isShowingTip used as the gate before showing any tip. PK gift
 * calls are forwarded to an injected GiftView, and a flexible slot hosts one external view at a
 * time. Two persisted SharedPreferences flags record that the user clicked a wave button or
 * cleared the red dot. Short-lived popups for the chat input and the free-gift entry dismiss
 * themselves after five seconds.
 */
package com.yy.live.module.bottomBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.base.env.RuntimeContext;
import com.yy.base.image.CircleImageView;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.monitor.MonitorCenter;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.PrimaryColorUtil;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.infrastructure.nav.NavManager;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.live.channel.YYTemplateIdConfig;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.ChannelDisplayTemplate;
import com.yy.live.base.utils.LiveStaticsUtils;
import com.yy.live.base.utils.SingleToastUtil;
import com.yy.live.base.widget.CommonTipView;
import com.yy.live.module.bottomBar.view.WaveView;
import com.yy.live.module.channelpk.core.ChannelPkModel;
import com.yy.live.module.channelpk.gift.giftview.GiftView;
import com.yy.live.module.chat.interfacer.IKeyboardListener;
import com.yy.live.module.chat.model.PublicChatStyle;
import com.yy.live.module.chat.send.TextChatParserUtil;
import com.yy.live.module.gift.sendgift.ISendGuideGiftCallback;
import com.yy.live.module.gift.ui.GiftLiveGuideStatistic;
import com.yy.live.module.gift.ui.guide.MoneyLiveRoomGuideView;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.model.MicModel;
import com.yy.live.module.truelove.ui.TipView;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * Every view field starts null and is filled only by the subclass's findView; initView and most
 * methods below quietly skip a feature whose view was left null.
 */
public abstract class BaseBottomBar extends YYFrameLayout implements IBottomBar {
    private static final String TAG = "BaseBottomBar";

    /**
     * Default SharedPreferences key: once true, showGift no longer starts either button's wave
     * animation. handleClickedWave writes it only when RuntimeContext.isStartAtCoverInstalled() is
     * false.
     */
    public static final String KEY_WAVW = "KEY_WAVW";
    public static final String KEY_MONEY_PAY_GIFT_GUIDE = "key_money_pay_gift_guide";
    /**
     * Set to true in default SharedPreferences by showBtnGiftRedDot when a red dot that was
     * visible is hidden.
     */
    public static final String KEY_MONEY_PAY_GIFT_RED_DOT = "key_money_pay_gift_red_dot";

    public int count = 0;

    /**
     * Generic tip bubble made of this image, mTipLayout and mTipTv; showTip does nothing unless
     * all three are non-null.
     */
    protected CircleImageView mTipImage;
    protected View mTipLayout;
    protected TextView mTipTv;
    /**
     * Second tip bubble, used by the true-love, money and recharge tips; if it or mTipLayout is
     * visible, isShowingTip reports a tip as showing.
     */
    protected TipView mTrueLoveTip;

    protected View mFreeGiftEntry;
    /**
     * Holds the most recent free-gift tip popup so it can be dismissed before a new one is shown
     * or when the entry is hidden.
     */
    PopupWindow mFreeGiftTip = null;

    //活动
    protected View mActivityLayout;
    protected RecycleImageView mActivityImage;
    protected View mActivityRedDot;

    /**
     * Receives the requests this bar cannot handle itself: opening the gift panel, hot-word
     * clicks, the login dialog and activity clicks.
     */
    protected IBottomBarController mBottomBarController;

    /**
     * Assigned only by setTemplate; onChatBtnClicked reads templateType from it, so it must be set
     * before the chat input can be clicked.
     */
    protected ChannelDisplayTemplate mTemplate;

    protected TextView mHotWordBtn;

    protected TextView mInputTv;

    protected ImageView mBtnGift;
    /**
     * Stub inflated lazily into mBtnGiftWaveView the first time the gift button needs a wave;
     * after that the inflated view is reused.
     */
    protected ViewStub mBtnGiftWaveViewViewStub;
    protected WaveView mBtnGiftWaveView;
    protected View mBtnGiftLayout;
    protected View mBtnGiftRedDot;

    protected View mSupportMe;
    protected ViewStub mSupportWaveViewViewStub;
    protected WaveView mSupportWaveView;
    protected View mSupportMeLayout;
    protected View mSupportMeRedDot;//支持我红点

    /**
     * Assigned only through setGiftView; its getStatus() values 1, 3 and 4 select the scene-packet
     * and PK tips below.
     */
    protected GiftView mGiftView;
    protected YYFrameLayout mGiftLayout;

    /**
     * Container for one external view at a time, swapped by updateFlexibleView and emptied by
     * removeFlexibleView.
     */
    protected FrameLayout mFlexibleLayout;
    protected TextView mFlexibleTip;

    protected ImageView mBtnGameEntry;

    /**
     * findView must run before initView, because initView reads the fields findView assigns. Both
     * run inside this constructor, before any subclass constructor body, so a subclass's findView
     * cannot depend on state its own constructor sets.
     */
    public BaseBottomBar(Context context, IBottomBarController bottomBarController) {
        super(context);
        mBottomBarController = bottomBarController;

        findView(context);
        initView();
    }

    /**
     * Subclasses assign the view fields here from their own layout; a field left null turns that
     * feature off.
     */
    protected abstract void findView(Context context);

    /**
     * Attaches click handlers only to views that findView supplied; a view left null gets no
     * handler.
     */
    protected void initView() {
        if (mInputTv != null) {
            mInputTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChatBtnClicked();
                }
            });
        }
        if (mBtnGift != null) {
            mBtnGift.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The monitor record starts before the panel is requested so the measured time
                    // covers panel loading. Then the click is counted, the waves stop, the tip
                    // closes and the red dot is cleared, which also persists its flag if the dot
                    // was visible.
                    if (mBottomBarController != null) {
                        //礼物面板开始加载的埋点，计算打开礼物面板加载时间用
                        MonitorCenter.INSTANCE.startRecord("GIFT_SHOW_TIME");
                        mBottomBarController.showGiftPanel(mTemplate);
                    }
                    doGiftIconClickedStatics();
                    handleClickedWave();
                    hideTip();
                    showBtnGiftRedDot(false);
                }
            });
        }

        if (mSupportMeLayout != null) {
            mSupportMeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same sequence as the gift button, except that no gift-icon statistic is
                    // reported for support-me clicks.
                    if (mBottomBarController != null) {
                        //礼物面板开始加载的埋点，计算打开礼物面板加载时间用
                        MonitorCenter.INSTANCE.startRecord("GIFT_SHOW_TIME");
                        mBottomBarController.showGiftPanel(mTemplate);
                    }

                    handleClickedWave();
                    hideTip();
                    showBtnGiftRedDot(false);
                }
            });

        }

        if (mHotWordBtn != null) {
            mHotWordBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBottomBarController != null) {
                        mBottomBarController.onHotWordClicked(v);
                    }
                    hotWordBtnClickedStatics();
                }
            });
        }

        if (mActivityImage != null) {
            mActivityImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report includes whether the red dot was visible at click time, before
                    // the controller handles the click.
                    LiveStaticsUtils.INSTANCE.onClickedLiveBottomBarActivityBtn(mActivityRedDot.getVisibility() == View.VISIBLE);
                    mBottomBarController.onActivityBtnClicked();
                }
            });
        }

        if (mBtnGameEntry != null) {
            mBtnGameEntry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGameEntry();
                }
            });
        }
    }

    /**
     * On the first call the stub is inflated, so mSupportWaveViewViewStub must be non-null then.
     * Every call re-applies anchor and settings, using the theme's primary colour.
     */
    private void initSupportWaveView() {
        if (mSupportWaveView == null) {
            mSupportWaveView = (WaveView) mSupportWaveViewViewStub.inflate();
        }
        if (mSupportWaveView != null && mSupportMe != null) {
            initWaveView(mSupportWaveView, mSupportMe, PrimaryColorUtil.INSTANCE.getPrimaryColorInt());
        }

    }

    /**
     * Same lazy inflate-and-configure as the support wave, but with a fixed yellow colour instead
     * of the primary colour.
     */
    private void initGiftBtnWaveView() {
        if (mBtnGiftWaveView == null) {
            mBtnGiftWaveView = (WaveView) mBtnGiftWaveViewViewStub.inflate();
        }
        if (mBtnGiftWaveView != null && mBtnGift != null) {
            initWaveView(mBtnGiftWaveView, mBtnGift, Color.parseColor("#FFC600"));
        }

    }

    private void initWaveView(WaveView waveView, View anchor, int color) {
        waveView.setAnchor(anchor);
        //画圆圈时长
        waveView.setDuration(1000);
        //设置绘制圆圈为实心填充
        waveView.setStyle(Paint.Style.FILL);
        //画圆圈的速度
        waveView.setSpeed(600);
        //设置圆圈颜色
        waveView.setColor(color);
        //波纹从透明到不透明的颜色渐变加速器，这里设为加速
        waveView.setInterpolator(new AccelerateInterpolator(1.2f));
        // Radius is 24 dp converted to pixels for the current screen density.
        waveView.setRadius(ResolutionUtils.dip2Px(24));
    }

    /**
     * The click is reported first and needs a non-null mTemplate and current channel info. A
     * non-null error message from the chat parser blocks input with a toast. Otherwise a logged-in
     * user gets the keyboard through mKeyboardListener, and anyone else gets the controller's
     * login dialog.
     */
    protected void onChatBtnClicked() {
        LiveStaticsUtils.INSTANCE.onPublicChatEntranceClicked(MicModel.instance.getCurrentTopMicId(), mTemplate.templateType, ChannelModel.instance.getCurrentChannelInfo().topSid, ChannelModel.instance.getCurrentChannelInfo().subSid);

        String errorMsg = TextChatParserUtil.instance.getErrorResultForInvalidChat();
        if (errorMsg != null) {
            SingleToastUtil.showToast(errorMsg);
            return;
        }

        if (LoginUtil.INSTANCE.isLogined()) {
            if (mKeyboardListener != null) {
                MLog.info(TAG, "onClicked InputTv");
                mKeyboardListener.showKeyBroad(true, null);
            }
        } else {
            mBottomBarController.onShowLoginDialog();
        }
    }

    /**
     * Set through setKeyboardListener; while null, a logged-in user's click on the input does
     * nothing after the checks.
     */
    private IKeyboardListener mKeyboardListener;

    /**
     * 处理当点击支持我和礼物按钮的时候 将闪烁按钮隐藏，并且使用持久化标识将该部分隐藏
     */
    private void handleClickedWave() {
        // Only when the app is not cover-installed does a click stop the support wave and persist
        // KEY_WAVW, which keeps waves from restarting in later showGift calls; the gift wave is
        // stopped in every case.
        if (!RuntimeContext.isStartAtCoverInstalled()) {
            if (mSupportWaveView != null) {
                mSupportWaveView.stop();
            }
            //使用持久化数据，标识该部分已经被点击了
            SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean(KEY_WAVW, true).apply();
        }

        if (mBtnGiftWaveView != null) {
            mBtnGiftWaveView.stop();
        }
    }

    /**
     * 礼物Icon点击时的统计
     */
    private void doGiftIconClickedStatics() {
        // Show models 3, 4 and 5 report key1 values "2", "1" and "3" respectively; any other model
        // reports nothing.
        if (PublicChatStyle.instance.getShowModel() == 3) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51701").label("0001").put("key1", "2"));
        } else if (PublicChatStyle.instance.getShowModel() == 4) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51701").label("0001").put("key1", "1"));
        } else if (PublicChatStyle.instance.getShowModel() == 5) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51701").label("0001").put("key1", "3"));
        }
    }

    /**
     * template must be non-null. For template types 1 and 2, the scene packet is shown at once
     * only if the gift view is already present with status 1 and ChannelPkModel allows the scene.
     */
    public void setTemplate(ChannelDisplayTemplate template) {
        mTemplate = template;
        if (mTemplate.templateType == 2 ||
                mTemplate.templateType == 1) {
            if (mGiftView != null && mGiftView instanceof GiftView &&
                    mGiftView.getStatus() == 1 &&
                    ChannelPkModel.instance.isCanShowScene()) {
                mGiftView.showScenePacket(true);
            }
        }
    }

    @Override
    public abstract int getInputLayoutTop();

    @Override
    public void setKeyboardListener(IKeyboardListener keyboardListener) {
        mKeyboardListener = keyboardListener;
    }

    /**
     * A View can have only one parent, so the gift view is detached from any previous parent
     * before being added here. mGiftLayout is emptied so it holds just this view, sized wrap-width
     * (-2) by match-height (-1). A null view or missing layout leaves mGiftView unchanged.
     */
    @Override
    public void setGiftView(GiftView giftView) {
        if (giftView != null && mGiftLayout != null) {
            if (giftView.getParent() instanceof ViewGroup) {
                ((ViewGroup) giftView.getParent()).removeView(giftView);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -1);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            mGiftLayout.removeAllViews();
            mGiftLayout.addView(giftView, layoutParams);
            mGiftView = giftView;
        }
    }

    /**
     * This and the PK gift methods that follow forward to mGiftView and do nothing until
     * setGiftView has supplied one.
     */
    @Override
    public void updateWinPkGift(String url) {
        if (mGiftView != null) {
            mGiftView.updateWinPkGift(url);
        }
    }

    @Override
    public void showWinPkGift(boolean isShow, boolean haveMyPk) {
        MLog.info(TAG, "showWinPkGift isShow:%s", isShow);
        if (mGiftView != null) {
            mGiftView.showWinPkGift(isShow, haveMyPk);
        }
    }

    @Override
    public void freezeWinPkGift(int countDown) {
        MLog.info(TAG, "freezeWinPkGift countDown:%s", countDown);
        if (mGiftView != null) {
            mGiftView.startCountDownWinPkGift(countDown);
        }
    }

    @Override
    public void stopFreeze() {
        if (mGiftView != null) {
            mGiftView.stopCountDown();
        }
    }

    @Override
    public void updateFailPkGift(String url) {
        if (mGiftView != null) {
            mGiftView.updateFailPkGift(url);
        }
    }

    @Override
    public void showFailPkGift(boolean isShow) {
        MLog.info(TAG, "showFailPkGift isShow:%s", isShow);
        if (mGiftView != null) {
            mGiftView.showFailPkGift(isShow);
        }
    }

    @Override
    public void updateScenePacket(String url, String text) {
        if (mGiftView != null) {
            mGiftView.updateScenePacket(url, text);
        }
    }

    @Override
    public void showScenePacket(boolean isShow) {
        MLog.info(TAG, "showScenePacket isShow:%s", isShow);

        // Hiding is always forwarded. Showing is forwarded only when there is a current channel
        // whose template id YYTemplateIdConfig reports as gift-supporting.
        if (!isShow) {
            if (mGiftView != null) {
                mGiftView.showScenePacket(isShow);
            }
        } else {
            ChannelInfo currentChannelInfo = ChannelModel.instance.getCurrentChannelInfo();
            if (currentChannelInfo != null && YYTemplateIdConfig.isYYLiteGiftSuportTemplate(currentChannelInfo.templateid)) {
                if (mGiftView != null) {
                    mGiftView.showScenePacket(isShow);
                }
            }
        }
    }

    /**
     * Returns null until a gift view has been set.
     */
    @Override
    public View getPkGiftLayout() {
        if (mGiftView != null) {
            return mGiftView.getPkGiftLayout();
        }
        return null;
    }

    /**
     * hasMyPk shows the support-me layout in place of the gift button, or the reverse. When not
     * cover-installed, the visible button's wave starts only while KEY_WAVW is still false, and
     * the other wave is stopped. The gift container is made visible even when the button layouts
     * are missing.
     */
    @Override
    public void showGift(boolean hasMyPk) {
        if (mBtnGiftLayout != null && mSupportMeLayout != null) {

            if (hasMyPk) {
                mBtnGiftLayout.setVisibility(View.GONE);
                mSupportMeLayout.setVisibility(View.VISIBLE);
                if (!RuntimeContext.isStartAtCoverInstalled()) {
                    if (!SharedPreferencesUtils.INSTANCE.getDefaultPrf().getBoolean(KEY_WAVW, false)) {
                        // initSupportWaveView must come first because the wave view may not have
                        // been inflated yet.
                        initSupportWaveView();
                        mSupportWaveView.start();
                    } else if (mSupportWaveView != null) {
                        mSupportWaveView.stop();
                    }
                    if (mBtnGiftWaveView != null) {
                        mBtnGiftWaveView.stop();
                    }
                }

            } else {
                mBtnGiftLayout.setVisibility(View.VISIBLE);
                mSupportMeLayout.setVisibility(View.GONE);
                if (!RuntimeContext.isStartAtCoverInstalled()) {
                    if (mSupportWaveView != null) {
                        mSupportWaveView.stop();
                    }
                    if (!SharedPreferencesUtils.INSTANCE.getDefaultPrf().getBoolean(KEY_WAVW, false)) {
                        // Same lazy init before start as the support branch, because
                        // mBtnGiftWaveView may still be null.
                        initGiftBtnWaveView();
                        mBtnGiftWaveView.start();
                    } else if (mBtnGiftWaveView != null) {
                        mBtnGiftWaveView.stop();
                    }
                }
            }
        }
        if (mGiftLayout != null) {
            mGiftLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Unlike showGift, both waves stop here regardless of the cover-install flag.
     */
    @Override
    public void hideGift() {
        if (mBtnGiftLayout != null && mSupportMeLayout != null) {

            mBtnGiftLayout.setVisibility(View.GONE);
            mSupportMeLayout.setVisibility(View.GONE);

            if (mSupportWaveView != null) {
                mSupportWaveView.stop();
            }
            if (mBtnGiftWaveView != null) {
                mBtnGiftWaveView.stop();
            }
        }
        if (mGiftLayout != null) {
            mGiftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only while the support-me button is visible and no other tip is up; the bubble is
     * placed 5 dp from the right.
     */
    @Override
    public boolean showSupportMeTip(String url) {
        if (mSupportMeLayout != null && mSupportMeLayout.getVisibility() == View.VISIBLE && !isShowingTip()) {
            return showTip("我正在欢乐斗，快来支持我啊～", url, 5);
        }
        return false;
    }

    @Override
    public boolean showWinGiftTip() {
        // Requires gift-view status 4 and no visible tip; this bubble uses a 63 dp right margin.
        if (mGiftView != null && mGiftView.getStatus() == 4 && !isShowingTip()) {
            return showTip("主播领先了，积攒皇冠为TA触发炫酷特效！", null, 63);
        }
        return false;
    }

    @Override
    public boolean showFailGiftTip() {
        // Requires gift-view status 3 and no visible tip; this bubble uses a 30 dp right margin.
        if (mGiftView != null && mGiftView.getStatus() == 3 && !isShowingTip()) {
            return showTip("主播被惩罚，积攒神油为TA消除止血贴", null, 30);
        }
        return false;
    }

    @Override
    public boolean showTrueLoveTip() {
        if (!isShowingTip() && mTrueLoveTip != null) {
            mTrueLoveTip.setVisibility(VISIBLE);

            // The span covers characters 6 to 9 (end 10 is exclusive), so the true_love_tip string
            // must have at least 10 characters or setSpan throws IndexOutOfBoundsException.
            SpannableString spannableString = new SpannableString(ResourceUtils.getString(R.string.true_love_tip));
            spannableString.setSpan(new ForegroundColorSpan(PrimaryColorUtil.INSTANCE.getPrimaryColorInt()), 6, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            mTrueLoveTip.setText(spannableString)
                    .setTextColor(Color.WHITE)
                    .setTextSize(15)
                    .setBubbleColor(Color.BLACK)
                    .hideImageView()
                    .setArrowXOffset(ResolutionUtils.dip2Px(15), false)
                    .setBackgroundConnerRadius(0)
                    .setBackgroundPadding(ResolutionUtils.dip2Px(15), ResolutionUtils.dip2Px(10), ResolutionUtils.dip2Px(15), ResolutionUtils.dip2Px(10));
            return true;
        }
        return false;
    }

    /**
     * With the gift button visible, its wave is started and the bubble is styled by show model:
     * model 4 gets white text on translucent black, other models get the primary colours. It
     * returns false if mTrueLoveTip is missing, even though the wave already started. With
     * support-me visible instead, the support wave starts and the generic tip carries the text.
     */
    @Override
    public boolean showMoneyTip(String url) {
        if (!isShowingTip()) {
            if (mBtnGiftLayout != null && mBtnGiftLayout.getVisibility() == View.VISIBLE) {
                initGiftBtnWaveView();
                mBtnGiftWaveView.start();

                if (mTrueLoveTip != null) {
                    mTrueLoveTip.setVisibility(VISIBLE);
                    mTrueLoveTip.setText("你还有Y币没用完哟，快来支持我吧！")
                            .setArrowXOffset(ResolutionUtils.dip2Px(13), false)
                            .setImageViewUrl(url)
                            .setBackgroundConnerRadius(20)
                            .setTextSize(14)
                            .setTextColor(PublicChatStyle.instance.getShowModel() == 4 ? Color.WHITE :
                                    PrimaryColorUtil.INSTANCE.getPrimaryTxtColorInt())
                            .setBubbleColor(PublicChatStyle.instance.getShowModel() == 4 ? Color.parseColor("#CC000000") : PrimaryColorUtil.INSTANCE.getPrimaryColorInt())
                            .setBackgroundPadding(ResolutionUtils.dip2Px(10), ResolutionUtils.dip2Px(5), ResolutionUtils.dip2Px(10), ResolutionUtils.dip2Px(5));

                    return true;
                }
            } else if (mSupportMeLayout != null && mSupportMeLayout.getVisibility() == View.VISIBLE) {
                initSupportWaveView();
                mSupportWaveView.start();
                return showTip("你还有Y币没用完哟，快来支持我吧！", url, 5);
            }
        }
        return false;
    }

    /**
     * Same layout choice and styling as showMoneyTip, but no wave is started and the bubble shows
     * no image.
     */
    @Override
    public boolean showRechargeTip() {
        if (!isShowingTip()) {
            if (mBtnGiftLayout != null && mBtnGiftLayout.getVisibility() == View.VISIBLE) {
                if (mTrueLoveTip != null) {
                    mTrueLoveTip.setVisibility(VISIBLE);
                    mTrueLoveTip.setText("零钱可兑换Y币，快来送礼支持我吧")
                            .setArrowXOffset(ResolutionUtils.dip2Px(13), false)
                            .setImageViewUrl(null)
                            .setBackgroundConnerRadius(20)
                            .setTextSize(14)
                            .setTextColor(PublicChatStyle.instance.getShowModel() == 4 ? Color.WHITE :
                                    PrimaryColorUtil.INSTANCE.getPrimaryTxtColorInt())
                            .setBubbleColor(PublicChatStyle.instance.getShowModel() == 4 ? Color.parseColor("#CC000000") :
                                    PrimaryColorUtil.INSTANCE.getPrimaryColorInt())
                            .setBackgroundPadding(ResolutionUtils.dip2Px(10), ResolutionUtils.dip2Px(5), ResolutionUtils.dip2Px(10), ResolutionUtils.dip2Px(5));

                    return true;
                }
            } else if (mSupportMeLayout != null && mSupportMeLayout.getVisibility() == View.VISIBLE) {
                return showTip("零钱可兑换Y币，快来送礼支持我吧", null, 5);
            }
        }

        return false;
    }


    /**
     * @param maginRight 单位dp
     */
    private boolean showTip(String text, String url, int maginRight) {
        if (mTipLayout != null && mTipTv != null && mTipImage != null) {
            mTipLayout.setVisibility(VISIBLE);
            mTipTv.setText(text);
            if (this instanceof VerticalNormalBottomBar) {
                mTipTv.setTextColor(Color.WHITE);
            }else{
                mTipTv.setTextColor(PrimaryColorUtil.INSTANCE.getPrimaryTxtColorInt());
            }
            if (FP.empty(url)) {
                mTipImage.setVisibility(View.GONE);
            } else {
                mTipImage.setVisibility(VISIBLE);
                ImageLoader.loadImage(mTipImage, url, R.drawable.default_portrait);
            }
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mTipLayout.getLayoutParams();
            lp.rightMargin = ResolutionUtils.dip2Px(maginRight);

            return true;
        }

        return false;
    }

    @Override
    public void hideTip() {
        if (mTipLayout != null) {
            mTipLayout.setVisibility(GONE);
        }
        if (mTrueLoveTip != null) {
            mTrueLoveTip.setVisibility(GONE);
        }
    }

    @Override
    public boolean isShowingTip() {
        return (mTipLayout != null && mTipLayout.getVisibility() == VISIBLE) ||
                (mTrueLoveTip != null && mTrueLoveTip.getVisibility() == VISIBLE);
    }

    @Override
    public void onLeaveChannel() {
        // The support wave stop follows the same cover-install rule as handleClickedWave; the gift
        // wave is stopped in every case.
        if (!RuntimeContext.isStartAtCoverInstalled()) {
            if (mSupportWaveView != null) {
                mSupportWaveView.stop();
            }
        }
        if (mBtnGiftWaveView != null) {
            mBtnGiftWaveView.stop();
        }
    }

    @Override
    public void showHotWordBtn(boolean show) {
    }

    private void hotWordBtnClickedStatics() {
        // "1" stays as the value for VerticalNormalBottomBar and for any subclass not matched
        // below; landscape reports "2" and vertical full-screen reports "3".
        String bottomBarType = "1";
        if (this instanceof VerticalNormalBottomBar) {

        } else if (this instanceof LandscapeBottomBar) {
            bottomBarType = "2";
        } else if (this instanceof VerticalFullScreenBottomBar) {
            bottomBarType = "3";
        }
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0029").put("key1", bottomBarType));
    }

    @Override
    public void showLiveRoomActivity(boolean show, String iconUrl) {
        // When shown, the icon loads with a fallback drawable and the exposure report records
        // whether the red dot is visible. When either view is missing, the call is only logged.
        if (mActivityLayout != null && mActivityImage != null) {

            if (show) {
                mActivityLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadBitmap(mActivityImage, iconUrl, R.drawable.live_room_activity_image);


                LiveStaticsUtils.INSTANCE.onShowLiveBottomBarActivityBtn(mActivityRedDot.getVisibility() == View.VISIBLE);
            } else {
                mActivityLayout.setVisibility(View.GONE);
            }
        } else {
            MLog.info(TAG, "[showLiveRoomActivity] fail show = " + show + "  iconUrl = %s this = %s", iconUrl, this);
        }
    }

    @Override
    public void showLiveRoomActivityRedDot(boolean show) {
        if (mActivityRedDot != null) {
            // The dot is hidden with INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            mActivityRedDot.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showMoneyPayGiftGuideView() {
        if (mBtnGift != null) {
            new MoneyLiveRoomGuideView(getContext()).show(mBtnGift);
        }
    }

    @Override
    public void showBtnGiftRedDot(boolean show) {

        if (mBtnGiftRedDot != null && mBtnGiftLayout != null && mBtnGiftLayout.getVisibility() == VISIBLE) {
            if (!show && mBtnGiftRedDot.getVisibility() == VISIBLE) {
                SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean(KEY_MONEY_PAY_GIFT_RED_DOT, true).apply();
            }

            mBtnGiftRedDot.setVisibility(show ? VISIBLE : GONE);
        }


        if (mSupportMeRedDot != null && mSupportMeLayout != null && mSupportMeLayout.getVisibility() == VISIBLE) {

            if (!show && mSupportMeRedDot.getVisibility() == VISIBLE) {
                SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean(KEY_MONEY_PAY_GIFT_RED_DOT, true).apply();
            }
            mSupportMeRedDot.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean isBtnGiftRedDotIsShowing() {
        // The gift button is checked before support-me; false when neither layout is visible or
        // their dots are missing.
        if (mBtnGiftRedDot != null && mBtnGiftLayout != null && mBtnGiftLayout.getVisibility() == VISIBLE) {
            return mBtnGiftRedDot.getVisibility() == VISIBLE;
        }


        if (mSupportMeRedDot != null && mSupportMeLayout != null && mSupportMeLayout.getVisibility() == VISIBLE) {

            return mSupportMeRedDot.getVisibility() == VISIBLE;
        }


        return false;
    }

    public void showFlexibleTip(String tips, int pos) {
        // Calls made while the tip is visible are ignored, so a second call within 3 s changes
        // neither the text nor the hide timer.
        if (mFlexibleTip != null && mFlexibleTip.getVisibility() != View.VISIBLE) {
            mFlexibleTip.setVisibility(View.VISIBLE);
            mFlexibleTip.setText(tips);
            mFlexibleTip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFlexibleTip.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    public void updateFlexibleView(View view) {
        if (mFlexibleLayout != null) {
            // view must be non-null. removeAllViews on its old parent detaches it but also removes
            // every sibling in that parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            mFlexibleLayout.removeAllViews();
            mFlexibleLayout.addView(view);
            mFlexibleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void removeFlexibleView() {
        if (mFlexibleLayout != null) {
            mFlexibleLayout.removeAllViews();
            mFlexibleLayout.setVisibility(View.GONE);
        }
    }

    private void showGameEntry() {
        // Each call adds a new LiveRoomGameEntryFragment to the current fragment's child manager.
        // commitAllowingStateLoss keeps the commit from throwing after the host state has been
        // saved.
        if (NavManager.getCurrentFragment() != null) {
            NavManager.getCurrentFragment().getChildFragmentManager()
                    .beginTransaction()
                    .add(new LiveRoomGameEntryFragment(), "LiveRoomGameEntryFragment")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void showSendMessageTip() {
        Context context = getContext();
        if(mInputTv == null || context == null){
            return;
        }
        // The popup drops below the chat input, shifted up 90 dp, with its arrow 200 dp from the
        // right. It closes after 5 s, on a touch outside it or on a click, and the click is
        // reported as "0006" after exposure "0005".
        final PopupWindow window = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        CommonTipView view = new CommonTipView(context, 1);
        view.setTipsText(context.getString(R.string.live_send_msg_tip));
        view.setArrowsMarginRight(ResolutionUtils.dip2Px(200));
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setClippingEnabled(true);
        window.showAsDropDown(mInputTv, 0, ResolutionUtils.dip2Px(-90));

        //5s后消失
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The captured window is final and never null, so this runnable always dismisses
                // the popup it created.
                if(window != null){
                    window.dismiss();
                }
            }
        }, 5 * 1000);

        GiftLiveGuideStatistic.INSTANCE.reportGiftLiveGuideExposure("0005");
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftLiveGuideStatistic.INSTANCE.reportGiftLiveGuideClick("0006");
                if(window != null){
                    window.dismiss();
                }
            }
        });
    }

    @Override
    public void showFreeGiftEntry(final boolean show, String iconUrl, final ISendGuideGiftCallback sendCallback) {
        // Showing reports exposure "0001", makes the entry visible and loads the icon with a
        // fallback. Any failure while finding or loading the image is only printed. Each call
        // replaces the click listener, so the latest sendCallback is the one invoked. Hiding also
        // dismisses an open entry tip.
        MLog.debug("GiftLiveGuideController", "showFreeGiftEntry: " + show + ", iconUrl=" + iconUrl);
        if (mFreeGiftEntry != null) {
            if (show) {
                GiftLiveGuideStatistic.INSTANCE.reportGiftLiveGuideExposure("0001");

                mFreeGiftEntry.setVisibility(View.VISIBLE);
                try {
                    CircleImageView imageView = mFreeGiftEntry.findViewById(R.id.img_free_gift_entry);
                    ImageLoader.loadImage(imageView, iconUrl, R.drawable.live_ico_free_gift);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                mFreeGiftEntry.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GiftLiveGuideStatistic.INSTANCE.reportGiftLiveGuideClick("0002");
                        if(sendCallback != null){
                            sendCallback.onClickSendGuideGift();
                        }
                    }
                });
            } else {
                mFreeGiftEntry.setVisibility(View.GONE);
                if (mFreeGiftTip != null) {
                    mFreeGiftTip.dismiss();
                }
            }
        }
    }

    @Override
    public void showFreeGiftEntryTip() {
        MLog.debug("GiftLiveGuideController","showFreeGiftEntryTip:");
        // Any earlier tip popup is dismissed before a new one replaces the field.
        if(mFreeGiftTip != null){
            mFreeGiftTip.dismiss();
        }
        Context context = getContext();
        if(mFreeGiftEntry == null || context == null){
            return;
        }
        mFreeGiftTip = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        CommonTipView view = new CommonTipView(context, 1);
        view.setTipsText(context.getString(R.string.live_free_gift_tip));
        view.setArrowsMarginRight(ResolutionUtils.dip2Px(55));
        mFreeGiftTip.setContentView(view);
        mFreeGiftTip.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mFreeGiftTip.setOutsideTouchable(true);
        mFreeGiftTip.setClippingEnabled(true);
        // Anchored to the free-gift entry, shifted 75 dp left and 110 dp up, with the arrow 55 dp
        // from the right.
        mFreeGiftTip.showAsDropDown(mFreeGiftEntry, ResolutionUtils.dip2Px(-75),ResolutionUtils.dip2Px(-110));
        MLog.debug("GiftLiveGuideController","showFreeGiftEntryTip: show tip");

        //5s后消失
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The field is read when the runnable runs, 5 s later, so it dismisses whichever
                // tip popup is current at that moment, which may be a later one.
                if(mFreeGiftTip != null){
                    mFreeGiftTip.dismiss();
                }
            }
        }, 5 * 1000);

        GiftLiveGuideStatistic.INSTANCE.reportGiftLiveGuideExposure("0003");
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click reports "0004" after exposure "0003" and closes the tip held in
                // mFreeGiftTip at click time.
                GiftLiveGuideStatistic.INSTANCE.reportGiftLiveGuideClick("0004");
                if(mFreeGiftTip != null){
                    mFreeGiftTip.dismiss();
                }
            }
        });
    }
}
