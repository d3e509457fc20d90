/*
 * Holds three entries that replace one another (a win crown, a fail crown and a packet icon) plus
 * an increase bar, and passes clicks on them to an ICallBack. The status field records which entry
 * is showing, and the show methods check it to set priority: the win gift wins over the fail gift,
 * which wins over the packet. Hiding an entry falls back to another visible one, or to the packet
 * if it was requested earlier; otherwise the whole view is hidden. After each change,
 * handleStatusChange shows the increase bar for the win or fail state unless the win crown is
 * cooling down. startCountDownWinPkGift starts that cooldown, and when it ends the bar and
 * visibility are checked again and a notification is posted.
 */
package com.yy.live.module.channelpk.gift.giftview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.utils.LiveStaticsUtils;
import com.yy.live.module.channelpk.core.ChannelPkModel;
import com.yy.live.module.channelpk.core.PkCrownInfo;
import com.yy.live.module.channelpk.core.PkLoserGiftInfo;

public class GiftView extends YYFrameLayout {
    private static final String TAG = "GiftView";
    protected CrownView mWinPkGift;
    protected CrownView mFailPkGift;
    protected StaticsRecycleImageView mPacketIcon;
    protected YYFrameLayout mCrownLayout;
    private IncreaseView mIncreaseView;
    private View tipView;

    // 此状态只用于处理 我的累计增加 view 的状态
    private int status = STATUS_GONE;
    /**
     * The numeric order matters: showScenePacket treats any status of STATUS_SHOW_FAIL_GIFT or
     * higher as outranking the packet.
     */
    public static final int STATUS_GONE = 1;
    public static final int STATUS_SHOW_PACKET = 2;
    public static final int STATUS_SHOW_FAIL_GIFT = 3;
    public static final int STATUS_SHOW_WIN_GIFT = 4;


    public interface ICallBack {
        void onPkWinGiftClicked();

        void onPkFailGiftClicked();

        void onScenePacketClicked();
    }

    /**
     * May be null; every click handler checks for null before calling it.
     */
    private ICallBack mCallback;

    public GiftView(Context context) {
        super(context);
        init(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setBtnClickedCallback(ICallBack callback) {
        mCallback = callback;
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_layout_gift_view, this, true);
        mWinPkGift = findViewById(R.id.crown_view_win);
        mFailPkGift = findViewById(R.id.crown_view_fail);
        mPacketIcon = findViewById(R.id.pk_gift_packet);
        // mCrownLayout is this view itself, so setting its visibility shows or hides the whole
        // GiftView.
        mCrownLayout = this; //直接使用整个View控制显隐
        mIncreaseView = findViewById(R.id.increase_view);

        if (mWinPkGift != null) {
            mWinPkGift.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onPkWinGiftClicked();
                    }
                }
            });
        }
        if (mFailPkGift != null) {
            mFailPkGift.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onPkFailGiftClicked();
                    }
                }
            });
        }
        if (mPacketIcon != null) {
            mPacketIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onScenePacketClicked();
                    }
                    // The first-recharge click statistic is reported even when no callback is set.
                    LiveStaticsUtils.INSTANCE.onFirstRechargeClicked();
                }
            });
        }
        if (mCrownLayout != null) {
            // The view starts hidden until one of the show methods runs.
            mCrownLayout.setVisibility(GONE);
        }

        mPacketIcon.setExposureListener(new StaticsRecycleImageView.IExposureListener() {
            @Override
            public void onExposure() {
                LiveStaticsUtils.INSTANCE.onFirstRechargeExposure();
            }
        });

    }

    public void updateWinPkGift(String imgUrl) {
        if (mWinPkGift != null) {
            mWinPkGift.setCrownIcon(imgUrl);
        }
    }

    /**
     * forceShow affects only hiding: while the win crown is cooling, a hide request is ignored
     * unless forceShow is true. For example, showWinPkGift(false, false) during a cooldown leaves
     * the crown showing, while the countdown-finish path passes true.
     */
    public void showWinPkGift(boolean show, boolean forceShow) {
        if (mWinPkGift == null || mCrownLayout == null) {
            return;
        }

        if (show) {
            // The win gift has the highest priority, so it is shown without checking status and
            // hides the other two entries.
            status = STATUS_SHOW_WIN_GIFT;
            showParentIfNeed();

            mCrownLayout.setVisibility(VISIBLE);
            mWinPkGift.setVisibility(VISIBLE);
            mFailPkGift.setVisibility(GONE);
            mPacketIcon.setVisibility(GONE);
        } else {
            // 如果已经开始冷却且非强制，不隐藏
            if (mWinPkGift.isFreezing() && !forceShow) {
                return;
            }

            mWinPkGift.setVisibility(GONE);

            // When the win gift is hidden, the fallback order is a visible fail gift, then a
            // visible packet, then a packet requested earlier through isNeedShowPacket, and
            // finally hiding everything.
            if(mFailPkGift.getVisibility() == VISIBLE) {
                status = STATUS_SHOW_FAIL_GIFT;
            } else if(mPacketIcon.getVisibility() == VISIBLE) {
                status = STATUS_SHOW_PACKET;
            } else if(isNeedShowPacket){
                mPacketIcon.setVisibility(VISIBLE);
                status = STATUS_SHOW_PACKET;
            } else {
                status = STATUS_GONE;
                mCrownLayout.setVisibility(GONE);
                hideParentIfNeed();
            }
        }

        handleStatusChange();
    }

    public void updateFailPkGift(String imgUrl) {
        if (mFailPkGift != null) {
            mFailPkGift.setCrownIcon(imgUrl);
        }
    }

    public void showFailPkGift(boolean show) {
        if (mFailPkGift == null) {
            return;
        }

        if (show) {
            // A fail gift never replaces a win gift that is showing, so the request is ignored.
            if(status == STATUS_SHOW_WIN_GIFT) {
                return;
            }
            status = STATUS_SHOW_FAIL_GIFT;
            showParentIfNeed();
            mCrownLayout.setVisibility(VISIBLE);
            mFailPkGift.setVisibility(VISIBLE);
            mWinPkGift.setVisibility(GONE);
            mPacketIcon.setVisibility(GONE);
        } else {

            mFailPkGift.setVisibility(GONE);

            if(mWinPkGift.getVisibility() == VISIBLE) {
                status = STATUS_SHOW_WIN_GIFT;
            } else if(mPacketIcon.getVisibility() == VISIBLE) {
                status = STATUS_SHOW_PACKET;
            } else if(isNeedShowPacket){
                mPacketIcon.setVisibility(VISIBLE);
                status = STATUS_SHOW_PACKET;
            } else {
                mCrownLayout.setVisibility(GONE);
                status = STATUS_GONE;
                hideParentIfNeed();
            }
        }
        handleStatusChange();
    }

    public void updateScenePacket(String iconUrl, String link) {
        // Only checks that iconUrl is non-empty; the image loaded is always the bundled
        // first-recharge drawable.
        if (!TextUtils.isEmpty(iconUrl)) {
            //暂时写死
            ImageLoader.loadImage(mPacketIcon, R.drawable.live_first_recharge);
        }
    }

    /**
     * Set by showScenePacket(true) and cleared by showScenePacket(false); the win and fail hide
     * paths read it to bring the packet back after it was covered.
     */
    private boolean isNeedShowPacket;

    public void showScenePacket(boolean show) {
        if (mPacketIcon == null) {
            return;
        }

        if (show) {
            // If the win or fail gift is showing, this returns before isNeedShowPacket is set, so
            // the packet request is not remembered for a later fallback.
            if (status >= STATUS_SHOW_FAIL_GIFT) {
                return;
            }

            status = STATUS_SHOW_PACKET;

            showParentIfNeed();
            mCrownLayout.setVisibility(VISIBLE);
            mPacketIcon.setVisibility(VISIBLE);
            mWinPkGift.setVisibility(GONE);
            mFailPkGift.setVisibility(GONE);
            isNeedShowPacket = true;
        } else {

            mPacketIcon.setVisibility(GONE);
            isNeedShowPacket = false;

            if(mWinPkGift.getVisibility() == VISIBLE) {
                status = STATUS_SHOW_WIN_GIFT;
            } else if(mFailPkGift.getVisibility() == VISIBLE) {
                status = STATUS_SHOW_FAIL_GIFT;
            } else {
                mCrownLayout.setVisibility(GONE);
                status = STATUS_GONE;
                hideParentIfNeed();
            }
        }
        handleStatusChange();
    }

    /**
     * 冷却中不处理，否则根据状态显示或隐藏累计增加条
     */
    private void handleStatusChange() {
        // While the win crown is cooling, the increase bar stays as startCountDownWinPkGift left
        // it; the countdown-finish callback calls this again.
        if (mWinPkGift.isFreezing()) {
            return;
        }

        if (status == STATUS_SHOW_WIN_GIFT) {
            //自己加赢了
            mIncreaseView.show();
        } else if (status == STATUS_SHOW_FAIL_GIFT) {
            mIncreaseView.show();
        } else {
            mIncreaseView.dismiss();
        }
    }

    /**
     * Both steps act on this same view, so the whole GiftView ends up gone either way.
     */
    private void hideParentIfNeed() {
        if (mCrownLayout.getParent() instanceof ViewGroup) {
            mCrownLayout.setVisibility(GONE);
        }

        setVisibility(GONE);
    }

    private void showParentIfNeed() {
        if (mCrownLayout.getParent() instanceof ViewGroup) {
            mCrownLayout.setVisibility(VISIBLE);
        }

        setVisibility(VISIBLE);

    }

    public View getPkGiftLayout() {
        return mCrownLayout;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 隐藏所有 展示在 GiftView 里面的子控件
     */
    public void hideAll() {
        // Resets status and the bar but does not stop a running cooldown and does not clear
        // isNeedShowPacket.
        status = STATUS_GONE;
        mCrownLayout.setVisibility(GONE);
        mPacketIcon.setVisibility(GONE);
        mWinPkGift.setVisibility(GONE);
        mFailPkGift.setVisibility(GONE);
        mIncreaseView.dismiss();
        mIncreaseView.reset();
    }

    public void updateIncrease(PkCrownInfo data) {
        if (mIncreaseView != null && data != null) {
            //如果没有展示 累计增加条 就初始化一个显示出来
            if ((mIncreaseView.getVisibility() == GONE || mIncreaseView.getVisibility() == INVISIBLE) || data.crownEf == 2) {
                mIncreaseView.setAndShowInfoTv(data.lgnum, data.cfCFNUM);
            } else {
                mIncreaseView.updateWinGiftCount(data);
            }
        }
    }

    public void updateIncrease(PkLoserGiftInfo data) {
        if (mIncreaseView != null && data != null) {
            // Same rule as the crown overload, using eraserNum and cfLENNUM, but with no crownEf
            // check.
            if ((mIncreaseView.getVisibility() == GONE || mIncreaseView.getVisibility() == INVISIBLE)) {
                mIncreaseView.setAndShowInfoTv(data.eraserNum, data.cfLENNUM);
            } else {
                mIncreaseView.updateFailGiftCount(data);
            }
        }
    }


    public void startCountDownWinPkGift(int countDownTime) {
        MLog.info(TAG, "startCountDownWinPkGift countDown = %d, canFreeze = %b", countDownTime, mWinPkGift.isFreezing());
        // A second start during a cooldown is ignored, so the running countdown is not restarted.
        if (mWinPkGift.isFreezing()) {
            return;
        }

        // INVISIBLE keeps the bar's layout space, and updateIncrease treats INVISIBLE as hidden,
        // so the next update rebuilds the bar from the new counts.
        mIncreaseView.setVisibility(INVISIBLE);
        mIncreaseView.stop(); //重置，从零开始

        mWinPkGift.startCountDown(countDownTime, new RoundCountDownProgressBar.CountDownListener() {
            @Override
            public void onCountDownFinish() {
                handleStatusChange();

                // When the model no longer wants the win gift shown, it is hidden now that the
                // cooldown is over, with forceShow set so the freeze check cannot block it.
                if (!ChannelPkModel.instance.isShowWinGift()) {
                    showWinPkGift(false, true);
                }

                // Other modules are told that the cooldown has ended.
                NotificationCenter.instance().post(Notification2.obtain(LiveNotificationDef.LIVE_ROOM_PK_GIFT_FREEZE_FINISH));
            }
        });
    }

    public void stopCountDown() {
        // Stops the ring and the bar but leaves status and entry visibility unchanged.
        mWinPkGift.stopCountDown();
        mIncreaseView.stop();
    }

    public CrownView getWinPkGift() {
        return mWinPkGift;
    }

    public CrownView getFailPkGift() {
        return mFailPkGift;
    }

    public View getTipView() {
        return tipView;
    }

    /**
     * The tip view is only stored here and returned by getTipView; this class does not use it
     * otherwise.
     */
    public void setTipView(View tipView) {
        this.tipView = tipView;
    }
}
