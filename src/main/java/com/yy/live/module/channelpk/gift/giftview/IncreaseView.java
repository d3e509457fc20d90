/*
 * Draws a progress label such as "12/66", with the current count in the primary color, and plays a
 * "+1" fade over it each time the count rises. Six "+1" TextViews are reused in turn. Each is
 * shown, animated and hidden again 1000 ms later. To reach a target count, AddRunnable steps the
 * count up one at a time every 100 ms on the main thread. The count wraps to 0 once it reaches the
 * maximum, which ends the stepping chain. updateWinGiftCount and updateFailGiftCount turn crown
 * and loser-gift info into a new maximum plus a target for that runnable.
 */
package com.yy.live.module.channelpk.gift.giftview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.PrimaryColorUtil;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.channelpk.core.PkCrownInfo;
import com.yy.live.module.channelpk.core.PkLoserGiftInfo;

/**
 * 底部显示进度文本，每次增加时 "+1" 播放渐出动画
 */
public class IncreaseView extends RelativeLayout {

    public static final int DEFAULT_WIDTH = 60;
    public static final int DEFAULT_HEIGHT = 50;
    public static final int DEFAULT_BOTTOM_MARGIN = 4;

    private static final String TAG = "IncreaseView";
    /**
     * Number of pooled "+1" views, so up to six fades can overlap.
     */
    private static final int COUNT = 6;
    private TextView mTextViews[];
    private Animation mAnimations[];
    private AddRunnable addRunnable;

    /**
     * Index of the next pooled view to use, cycling 0 to 5.
     */
    private int count = 0;
    private int progress = 0;
    private int mMAX = 0;

    public IncreaseView(Context context) {
        super(context);
        init(context);
    }

    public IncreaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IncreaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        addRunnable = new AddRunnable();
        mTextViews = new TextView[COUNT];
        mAnimations = new Animation[COUNT];
        for (int i = 0; i < COUNT; i++) {
            mAnimations[i] = AnimationUtils.loadAnimation(context, R.anim.live_increase_animation);
        }
        for (int i = 0; i < COUNT; i++) {
            mTextViews[i] = new TextView(context);
            mTextViews[i].setText("+1");
            mTextViews[i].setTextColor(PrimaryColorUtil.INSTANCE.getPrimaryColorInt());
            mTextViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, ResolutionUtils.dip2Px(11));
            mTextViews[i].setVisibility(GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            addView(mTextViews[i], params);
        }
        // The label fills the width, is 30dp tall and sits at the bottom, in the same spot as the
        // "+1" views. It must exist before setPercentTextViewBackground runs on the next lines.
        mInfoTv = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResolutionUtils.dip2Px(30));
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        setPercentTextViewBackground(R.drawable.live_room_pk_gift_prompt);
        mInfoTv.setTextColor(Color.WHITE);
        mInfoTv.setGravity(Gravity.CENTER);
        addView(mInfoTv, params);
    }

    public void setMax(int max) {
        mMAX = max;
        // Redraws the label with the new maximum. If the stored progress is already above the
        // maximum, the old text stays.
        setAndShowInfoTv(progress, mMAX);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void showAdd() {
        addAddInternal();
    }

    private void addAddInternal() {
        progress++;
        MLog.info(TAG,"addAddInternal progress = %d",progress);
        // Uses the pooled view at the current slot, then advances the slot and wraps 6 back to 0.
        TextView textView = mTextViews[count];
        startAnimation(textView, mAnimations[count]);
        String percent = progress + "/" + mMAX;
        SpannableString spanString = new SpannableString(percent);
        int pos = percent.indexOf("/");
        // The span covers everything before the slash. For "12/66" that is indices 0 to 2, so only
        // "12" is recolored.
        spanString.setSpan(new ForegroundColorSpan(PrimaryColorUtil.INSTANCE.getPrimaryColorInt()), 0, pos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mInfoTv.setText(spanString);
        count++;
        if (count == COUNT) {
            count = 0;
        }
        // Once the maximum is reached, the label still shows "max/max", but progress resets to 0.
        // For example, with max 3 and progress 2, the next add shows "3/3" and leaves progress at
        // 0.
        if(progress >= mMAX){
            progress = 0;
        }
    }

    private void startAnimation(final TextView textView, Animation animation) {
        Log.i(TAG, "startAnimation textView= " + textView);
        textView.setVisibility(VISIBLE);
        textView.startAnimation(animation);
        // Hides the view 1000 ms later whether or not the animation has finished.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (textView != null) {
                    textView.setVisibility(GONE);
                }
            }
        }, 1000);
    }

    /**
     * 设置进度栏内容背景
     *
     */
    public void setPercentTextViewBackground(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // API 16
            mInfoTv.setBackground(getResources().getDrawable(resId));
        } else {
            mInfoTv.setBackgroundDrawable(getResources().getDrawable(resId));
        }
    }

    /**
     * 设置进度栏内容的字体颜色
     *
     */
    public void setPercentTextColor(int color) {
        mInfoTv.setTextColor(color);
    }

    private TextView mInfoTv;

    public void setAndShowInfoTv(int progress, int max) {
        MLog.info(TAG, "setAndShowInfoTv progress=%d, max=%d", progress, max);
        // Both values are stored even when the early return below skips the redraw.
        this.progress = progress;
        this.mMAX = max;
        if(progress > this.mMAX){
            return;
        }
        String percent = progress + "/" + max;
        SpannableString spanString = new SpannableString(percent);
        int pos = percent.indexOf("/");
        spanString.setSpan(new ForegroundColorSpan(PrimaryColorUtil.INSTANCE.getPrimaryColorInt()), 0, pos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mInfoTv.setText(spanString);
    }

    /**
     * 设置进度栏内容到控件底部的距离
     *
     */
    public void setPercentTextViewBottomMargin(int bottomMargin) {
        // The cast holds because init added the label with RelativeLayout params.
        LayoutParams layoutParams = (LayoutParams) mInfoTv.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        mInfoTv.setLayoutParams(layoutParams);
    }

    /**
     * Expects non-null info, and acts only when mState is 0. With crownEf 1, stepping stops and
     * the label shows "0/max". With crownEf 0, the maximum is updated and any pending stepping is
     * replaced with one aimed at lgnum. If lgnum equals progress, the runnable is posted but does
     * nothing.
     */
    public void updateWinGiftCount(PkCrownInfo info) {
        MLog.info(TAG,"updateWinGiftCount info="+info);
        if(info.mState == 0){
            if(info.crownEf == 1){
                stop();
                setAndShowInfoTv(0, info.cfCFNUM);
            } else if(info.crownEf == 0){
                setMax(info.cfCFNUM);
                MLog.info(TAG,"updateWinGiftCount number=%s, progress=%d", info.lgnum, progress);
                if(info.lgnum >= progress) {
                    YYTaskExecutor.removeTask(addRunnable);
                    addRunnable.setNumber(info.lgnum);
                    YYTaskExecutor.postToMainThread(addRunnable);
                }
            }
        }
    }

    /**
     * A null info is ignored. A positive eraserNum above the current progress starts stepping
     * toward it. Zero only redraws the label. A negative value calls reset, which clears the state
     * but leaves the old text showing.
     */
    public void updateFailGiftCount(PkLoserGiftInfo info) {
        if(info != null){
            setMax(info.cfLENNUM);
            if(info.eraserNum > 0){
                MLog.info(TAG,"pkLoserGiftInfoNotify info.eraserNum=%d",info.eraserNum);
                if(progress < info.eraserNum) {
                    YYTaskExecutor.removeTask(addRunnable);
                    addRunnable.setNumber(info.eraserNum);
                    YYTaskExecutor.postToMainThread(addRunnable);
                }
            } else if(info.eraserNum == 0){
                setAndShowInfoTv(progress, info.cfLENNUM);
            } else {
                reset();
            }
        }
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Each run adds one step while the target is above progress, then reposts itself after 100 ms.
     * It stops when progress reaches the target or wraps to 0. Example with max 4, progress 2 and
     * target 5: the runs go 3, then 4, which wraps to 0, and then the chain stops.
     */
    class AddRunnable implements Runnable {

        int number;

        public void setNumber(int num) {
            number = num;
        }

        @Override
        public void run() {
            if (number > progress) {
                showAdd();
                if (progress > 0) {
                    YYTaskExecutor.postToMainThread(this, 100);
                }
            }
        }
    }

    public void stop() {
        // Setting the target to 0 makes any run that is already queued do nothing, even if
        // removeTask misses it.
        addRunnable.setNumber(0);
        YYTaskExecutor.removeTask(addRunnable);
    }

    public void reset() {
        // Clears the counts and cancels every runnable this view posts. The label text is not
        // redrawn.
        mMAX = 0;
        progress = 0;
        YYTaskExecutor.removeTask(addRunnable);
        YYTaskExecutor.removeTask(testUpdateFailGiftRunnable);
        YYTaskExecutor.removeTask(testUpdateWinGiftRunnable);
    }


    private int lgnum = 0;
    /**
     * Replays crown updates once per second with lgnum running from 0 to 66 and a maximum of 66.
     * At lgnum 66 it sends crownEf 1, which stops the stepping and shows "0/66".
     */
    private Runnable testUpdateWinGiftRunnable = new Runnable() {
        @Override
        public void run() {
            PkCrownInfo crownInfo = new PkCrownInfo();
            crownInfo.mState = 0;
            crownInfo.frozenSec = 1;
            crownInfo.crownEf = lgnum == 66 ? 1 : 0;
            crownInfo.lgnum = lgnum;
            crownInfo.cfCFNUM = 66;
            updateWinGiftCount(crownInfo);
            lgnum++;
            if(lgnum <= 66){
                YYTaskExecutor.postToMainThread(this,1000);
            }
        }
    };

    private Runnable testUpdateFailGiftRunnable = new Runnable() {
        @Override
        public void run() {
            PkLoserGiftInfo loserGiftInfo = new PkLoserGiftInfo();
            loserGiftInfo.cfLENNUM = 20;
            loserGiftInfo.eraserNum = lgnum;
            updateFailGiftCount(loserGiftInfo);
            lgnum++;
            if(lgnum <= 20){
                YYTaskExecutor.postToMainThread(this,1000);
            }
        }
    };

    public void testUpdateGift(){
        lgnum = 0;
        YYTaskExecutor.postToMainThread(testUpdateWinGiftRunnable);
    }
}
