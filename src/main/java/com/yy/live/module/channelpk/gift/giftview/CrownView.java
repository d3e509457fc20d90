/*
 * Shows a gift icon with a ring-shaped countdown that tracks a cooldown. A cover view sits over
 * the icon during the countdown and shows a toast when tapped. startCountDown shows the cover,
 * resets and styles the ring, and starts it. When the ring finishes, the cover is hidden and the
 * caller's listener runs. stopCountDown hides the cover at once, and isFreezing reports the ring's
 * own state.
 */
package com.yy.live.module.channelpk.gift.giftview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.utils.SingleToastUtil;

/**
 * 皇冠
 *
 */
public class CrownView extends YYFrameLayout {

    private RecycleImageView mCrown;

    private RoundCountDownProgressBar mRoundCountDownProgressBar;

    private View mDisableCover;

    public CrownView(Context context) {
        super(context);
        init(context);
    }

    public CrownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CrownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot true adds the layout's children to this view, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.live_room_pk_crown_view, this, true);
        mCrown = findViewById(R.id.crown);
        mDisableCover = findViewById(R.id.disable_cover);
        // Because the cover has its own click listener, it handles taps while it is visible, so
        // they reach the toast instead of any click listener set on this CrownView.
        mDisableCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleToastUtil.showToast("道具冷却中，请稍等");
            }
        });

        mRoundCountDownProgressBar = findViewById(R.id.round_count_down_progress_bar);

        setBackgroundResource(R.drawable.live_happypk_icon_crown);
    }

    public void setCrownIcon(String url) {
        ImageLoader.loadImage(mCrown, url, R.drawable.live_ic_pkscenen_gift);
    }

    /**
     * 开始冷却倒计时，结束后隐藏遮罩并回调
     *
     */
    public void startCountDown(int countDownSecond, final RoundCountDownProgressBar.CountDownListener countDownListener) {
        mDisableCover.setVisibility(VISIBLE);
        // The ring is reset to 0 so that each cooldown starts from an empty ring, even if a
        // previous one was cut short.
        mRoundCountDownProgressBar.setProgress(0);

        mRoundCountDownProgressBar.setVisibility(VISIBLE);
        mRoundCountDownProgressBar.setSecondCountDown(countDownSecond);
        // 12 dip is converted to pixels so the text size matches the screen density.
        mRoundCountDownProgressBar.setTextSize(ResolutionUtils.dip2Px(12f));
        mRoundCountDownProgressBar.setTextColor(Color.parseColor("#ffffff"));
        mRoundCountDownProgressBar.setUnReachedBarColor(Color.parseColor("#7b5700"));
        mRoundCountDownProgressBar.setReachedBarColor(Color.parseColor("#fed90c"));
        mRoundCountDownProgressBar.setBarWidth(1);
        // Each call replaces the ring's listener, so only the most recent caller is told when the
        // countdown finishes.
        mRoundCountDownProgressBar.setCountDownListener(new RoundCountDownProgressBar.CountDownListener() {
            @Override
            public void onCountDownFinish() {
                // The cover is hidden before the caller's listener runs, so the icon can be
                // clicked again by the time the callback executes.
                mDisableCover.setVisibility(GONE);
                if (countDownListener != null) {
                    countDownListener.onCountDownFinish();
                }
            }
        });
        mRoundCountDownProgressBar.startCountDown();
    }

    public void stopCountDown(){
        mRoundCountDownProgressBar.stopCountDown();
        // The cover is hidden here directly instead of waiting for the finish callback.
        mDisableCover.setVisibility(GONE);
    }

    public boolean isFreezing() {
        return mRoundCountDownProgressBar.isFreezing();
    }
}
