/*
 * Draws a circular countdown: a full background ring, a clockwise progress arc starting at the
 * top, and centred text. The text shows the seconds left, or the percentage when no countdown
 * length is set. startCountDown posts a runnable to the main thread that raises progress by one
 * per step and reposts itself. When progress reaches the maximum, it hides the view, resets
 * progress and notifies the listener. stopCountDown only sets a flag that the runnable checks on
 * its next step, so the stop takes effect one step later and does not fire the listener.
 */
package com.yy.live.module.channelpk.gift.giftview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.lite.plugin.live.R;

public class RoundCountDownProgressBar extends BaseProgressBar {

    /**
     * 倒计时总秒数
     */
    private int secondCountDown = 0;

    /**
     * 当前是否在数秒
     **/
    private boolean isFreezing = false;

    /**
     * 已经取消
     **/
    private boolean isStop = false;

    /**
     * 倒计时text文字大小
     */
    private int textSize = dp2px(17);

    /**
     * 倒计时text文字颜色
     */
    private int textColor = Color.parseColor("#222222");

    /**
     * 半径
     */
    private int mRadius = dp2px(30);

    /**
     * 画笔的宽度
     */
    private int mMaxPaintWidth;

    public RoundCountDownProgressBar(Context context) {
        this(context, null);
    }

    public RoundCountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // reachedProgressBar的高度与unReachedProgressBar的高度相同
        mReachedProgressBarHeight = (int) (mUnReachedProgressBarHeight * 1.0f);

        // 获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCountDownProgressBar);
        // 获取自定义属性：半径
        mRadius = (int) ta.getDimension(R.styleable.RoundCountDownProgressBar_radius, mRadius);
        //回收
        ta.recycle();

        // Stroke style with round caps gives the progress arc rounded ends. onDraw switches to
        // fill only for the text.
        mPaint.setStyle(Paint.Style.STROKE);
        // 设置画笔的锯齿效果
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 最大的paint的宽度，是画笔的宽度
        mMaxPaintWidth = Math.max(mReachedProgressBarHeight, mUnReachedProgressBarHeight);

        // The wanted size is the diameter plus one stroke width, because half the stroke lies
        // outside the circle on each side, plus horizontal padding. For a 90px radius, a 12px
        // stroke and no padding, expect is 192px. If only 150px is allowed, the radius becomes
        // (150 - 12) / 2 = 69px.
        int expect = mRadius * 2 + mMaxPaintWidth + getPaddingLeft() + getPaddingRight();

        // 得到一个圆形区域
        int width = Math.min(resolveSize(expect, widthMeasureSpec), resolveSize(expect, heightMeasureSpec));

        // 重新计算可以绘制的正方形部分的半径,宽度-左右两边的paddingleft和paddingright-画笔宽度
        mRadius = (width - getPaddingLeft() - getPaddingRight() - mMaxPaintWidth) / 2;

        // The view is always square, because the smaller resolved side is used for both
        // dimensions.
        setMeasuredDimension(width, width);

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        String text = getProgress() + "%";
        if (secondCountDown > 0) {
            // Seconds left are the unfilled fraction of the total, truncated. With 10 seconds, a
            // max of 100 and progress 25, (1 - 0.25) * 10 = 7.5 is shown as 7s.
            text = (int) ((1 - (float) getProgress() / getMax()) * secondCountDown) + "s";
        }
        mPaint.setTextSize(textSize);
        float textWidth = mPaint.measureText(text);
        // 文字的高度偏移量，注意baseline
        float textHeightOffset = (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.save();
        //坐标系原点移动到绘制区域左上角
        canvas.translate(getPaddingLeft() + mMaxPaintWidth / 2, getPaddingTop() + mMaxPaintWidth / 2);

        // 画背景色
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mUnReachedBarColor);
        mPaint.setStrokeWidth(mUnReachedProgressBarHeight);
        canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);

        // 画进度
        mPaint.setColor(mReachedBarColor);
        mPaint.setStrokeWidth(mReachedProgressBarHeight);
        float sweepAngle = getProgress() * 1.0f / getMax() * 360;
        // Starts at -90 degrees, the top of the circle, and sweeps clockwise in proportion to
        // progress over max.
        canvas.drawArc(new RectF(0, 0, mRadius * 2, mRadius * 2), -90, sweepAngle, false, mPaint);
        // 画文字
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(textColor);
        canvas.drawText(text, mRadius - textWidth / 2, mRadius - textHeightOffset, mPaint);
        canvas.restore();
    }

    public void setSecondCountDown(int secondCountDown) {
        this.secondCountDown = secondCountDown;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setUnReachedBarColor(int unReachedBarColor) {
        this.mUnReachedBarColor = unReachedBarColor;
    }

    public void setReachedBarColor(int reachedBarColor) {
        this.mReachedBarColor = reachedBarColor;
    }

    public void setBarWidth(int barWidth) {
        this.mUnReachedProgressBarHeight = barWidth;
    }

    /**
     * @return 当前是否在数秒
     */
    public boolean isFreezing() {
        return isFreezing;
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Progress is not reset here, so counting resumes from the current progress. The first
        // step is posted without delay.
        YYTaskExecutor.postToMainThread(progressRunnable);
        isFreezing = true;
        isStop = false;
    }

    public void stopCountDown() {
        isStop = true;
    }

    public interface CountDownListener {
        /**
         * 秒数结束
         *
         */
        void onCountDownFinish();
    }

    private CountDownListener mCountDownListener;

    /**
     * 设置秒数结束监听
     *
     * @param mCountDownListener listener
     */
    public void setCountDownListener(CountDownListener mCountDownListener) {
        this.mCountDownListener = mCountDownListener;
    }


    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Finishing is checked before incrementing, so the listener fires one step after
            // progress reaches max. With a max of 100, that is the 101st run.
            if (getProgress() >= getMax()) {
                setVisibility(View.INVISIBLE);
                setProgress(0);
                isFreezing = false;
                if (mCountDownListener != null) {
                    mCountDownListener.onCountDownFinish();
                }
            } else {
                setProgress(getProgress() + 1);
                // A stop is seen only after this step's increment, and it resets the bar without
                // calling the listener.
                if (isStop) {
                    setVisibility(View.INVISIBLE);
                    setProgress(0);
                    isFreezing = false;
                } else {
                    // The step delay spreads the whole countdown over max steps. For example, 10
                    // seconds with a max of 100 gives 10000 / 100 = 100 ms per step, and integer
                    // division drops any remainder.
                    YYTaskExecutor.postToMainThread(this, secondCountDown * 1000 / getMax());
                }
            }
        }
    };

}
