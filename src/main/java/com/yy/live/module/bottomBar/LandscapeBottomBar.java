/*
 * Landscape form of the live-room bottom bar, built on BaseBottomBar. findView inflates the
 * landscape layout and fills the view fields held by the base class. initDanmu then sets the danmu
 * switch from the stored setting and a configured cutoff, and wires the danmu and gift-effect
 * toggles to the controller. Because it reads mTanmuSwitch and mGiftSwitch, those views must be
 * found before it runs. setTemplate shows the first-recharge image only for template type 3, and
 * only when the PK scene is allowed and the channel's template supports it.
 */
package com.yy.live.module.bottomBar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.base.image.CircleImageView;
import com.yy.base.image.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.live.channel.YYTemplateIdConfig;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.ChannelDisplayTemplate;
import com.yy.live.base.utils.SingleToastUtil;
import com.yy.live.config.LiveBasicConfig;
import com.yy.live.module.channelpk.core.ChannelPkModel;
import com.yy.live.module.channelpk.gift.giftview.GiftView;
import com.yy.live.module.danmu.utils.LiveDanMuUtilV2;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.truelove.ui.TipView;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

public class LandscapeBottomBar extends BaseBottomBar {
    /**
     * A selected state means gift effects are off; switchGiftEffect keeps this inverted mapping.
     */
    private View mGiftSwitch;//礼物效果开关
    /**
     * A selected state means danmu is hidden.
     */
    private YYImageView mTanmuSwitch;//弹幕开关
    /**
     * Tracks the danmu state alongside the switch's selected state; each branch below changes both
     * together.
     */
    private boolean isShowTamu = true; //当前是否显示弹幕 默认显示
    private LinearLayout mInputLayout;
    private ImageView mFirstRechargeImage;

    public LandscapeBottomBar(Context context, IBottomBarController iBottomBarController) {
        super(context, iBottomBarController);
        initDanmu();
    }

    @Override
    protected void findView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.live_layout_landscape_bottom_bar, this, true);
        mInputTv = (TextView) findViewById(R.id.live_room_input_Tv);
        mTanmuSwitch = (YYImageView) findViewById(R.id.live_room_tanmu_switch);
        mGiftSwitch = findViewById(R.id.switch_gift_effect);
        mInputLayout = (LinearLayout) findViewById(R.id.live_room_layout_input);
        mHotWordBtn = (TextView) findViewById(R.id.live_room_hot_word_btn);

        mTipLayout = findViewById(R.id.live_room_tip_layout);
        mTipImage = (CircleImageView) findViewById(R.id.live_room_tip_image);
        mTipTv = (TextView) findViewById(R.id.live_room_tip_tv);

        mFirstRechargeImage = (ImageView) findViewById(R.id.image_first_recharge);
        // A tap on the first-recharge image reaches the controller as a scene gift click.
        mFirstRechargeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomBarController.onSceneGiftOnClicked();

            }
        });

        mSupportMeLayout = findViewById(R.id.live_room_btn_support_me_layout);
        mSupportMe = findViewById(R.id.live_room_btn_support_me);
        mSupportMeRedDot = findViewById(R.id.live_room_support_me_red_dot);
        mSupportWaveViewViewStub = (ViewStub) findViewById(R.id.live_room_bottom_bar_wave_support);
        mTrueLoveTip = (TipView) findViewById(R.id.live_room_true_love_tip);

        mBtnGiftLayout = findViewById(R.id.live_room_btn_gift_layout);
        mBtnGift = (ImageView) findViewById(R.id.live_room_btn_gift);
        mBtnGiftRedDot = findViewById(R.id.live_room_btn_gift_red_dot);
        mBtnGiftWaveViewViewStub = (ViewStub) findViewById(R.id.live_room_bottom_bar_wave_gift);
        // The controller is given the stored gift-effect setting, and the switch is set from the
        // same value, so both start in agreement.
        mBottomBarController.setSwitchGiftEffect(LiveDanMuUtilV2.getInstance().isCanShowGiftEffect());
        switchGiftEffect(LiveDanMuUtilV2.getInstance().isCanShowGiftEffect());
        mActivityLayout = findViewById(R.id.live_room_activity_btn_layout);
        mActivityImage = (RecycleImageView) findViewById(R.id.live_room_activity_image);
        mActivityRedDot = findViewById(R.id.live_room_activity_red_dot);

        mFlexibleLayout = (FrameLayout) findViewById(R.id.live_room_flexible_layout);
        mBtnGameEntry = (ImageView) findViewById(R.id.live_room_game_entry_btn);
    }

    private void initDanmu() {
        boolean isCanShowDanmu = LiveDanMuUtilV2.getInstance().isNeedShowDanmu(); //本地弹幕开关状态
        // Once the configured cutoff has passed, the switch is hidden and danmu is forced off
        // whatever the stored setting is.
        if (LiveBasicConfig.INSTANCE.getLiveDanmuIsInvalidTime()) { //配置弹幕分水岭
            mTanmuSwitch.setVisibility(View.GONE);
            isCanShowDanmu = false; //过了分水岭。弹幕强制关闭
        }

        // The controller is notified in both branches, so it always receives the starting danmu
        // state.
        if (!isCanShowDanmu) {
            mBottomBarController.onDanmuSwitch(false); //收弹幕
            mTanmuSwitch.setSelected(true);
            isShowTamu = false;
        } else {
            mBottomBarController.onDanmuSwitch(true); //开弹幕
            mTanmuSwitch.setSelected(false);
            isShowTamu = true;
        }

        mTanmuSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap flips the state: the switch becomes selected while danmu is hidden, a
                // toast confirms the change, and the controller and the statistics event follow.
                if (isShowTamu) { //当前显示弹幕
                    mTanmuSwitch.setSelected(true);
                    isShowTamu = false;
                    SingleToastUtil.showToast(getResources().getString(R.string.danmu_is_closed));
                    mBottomBarController.onDanmuSwitch(false);

                    // 记录其状态
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0023").put("key1", "2"));
                } else {//当前不显示弹幕
                    mTanmuSwitch.setSelected(false);
                    isShowTamu = true;
                    SingleToastUtil.showToast(getResources().getString(R.string.danmu_is_open));
                    mBottomBarController.onDanmuSwitch(true);

                    // 记录其状态
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0022").put("key1", "2"));
                }

            }
        });

        mGiftSwitch.setOnClickListener(new OnClickListener() { //礼物消息显示控制
            @Override
            public void onClick(View v) {
                // A selected switch means effects are currently off, so this tap turns them on.
                if (mGiftSwitch.isSelected()) {
                    switchGiftEffect(true);
                    mBottomBarController.setSwitchGiftEffect(true);
                    SingleToastUtil.showToast(getResources().getString(R.string.gift_effect_is_open));

                    // 记录礼物效果设置打开
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0037").put("key1", "2"));
                } else {
                    switchGiftEffect(false);
                    mBottomBarController.setSwitchGiftEffect(false);
                    SingleToastUtil.showToast(getResources().getString(R.string.gift_effect_is_closed));

                    // 记录礼物效果设置关闭
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0038").put("key1", "2"));
                }
            }
        });
    }

    private void switchGiftEffect(boolean on) {
        if (on) {
            mGiftSwitch.setSelected(false);
        } else {
            mGiftSwitch.setSelected(true);
        }
    }

    @Override
    public void setTemplate(ChannelDisplayTemplate channelDisplayTemplate) {
        super.setTemplate(channelDisplayTemplate);

        // Only template type 3 is handled here; other types keep whatever state the base
        // setTemplate leaves.
        if (mTemplate.templateType == 3) {
            // The base class's scene packet is hidden first; the calls below go to this class's
            // override, which only toggles the first-recharge image.
            super.showScenePacket(false);
            boolean isSupportTemplate = YYTemplateIdConfig.isYYLiteGiftSuportTemplate(getYYTemplateId());
            if (ChannelPkModel.instance.isCanShowScene() && isSupportTemplate) {
                showScenePacket(true);
            } else {
                showScenePacket(false);
            }
        }
    }

    /**
     * When there is no current channel info, "0" is passed on as the template id.
     */
    private String getYYTemplateId() {
        ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
        if (null != channelInfo) {
            return channelInfo.getTemplateId();
        }

        return "0";
    }

    @Override
    public void showScenePacket(boolean isShow) {

        // Unlike the base class, this override controls only the first-recharge image.
        if (isShow) { //show
            mFirstRechargeImage.setVisibility(VISIBLE);
        } else { //hide
            mFirstRechargeImage.setVisibility(GONE);
        }
    }

    @Override
    public int getInputLayoutTop() {
        return mInputLayout.getTop();
    }

    @Override
    public void setGiftView(GiftView giftView) {
        mGiftView = giftView;
    }

    @Override
    public boolean showWinGiftTip() {
        // The result is true only when both the gift view and its tip view exist and the tip was
        // made visible.
        if (null != mGiftView && null != mGiftView.getTipView()) {
            mGiftView.getTipView().setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public void hideTip() {
        super.hideTip();

        // After the base class hides its own tips, the gift view's tip is hidden too when it
        // exists.
        if (null != mGiftView && null != mGiftView.getTipView()) {
            mGiftView.getTipView().setVisibility(View.GONE);
        }
    }
}
