/*
 * Draws eight balls spaced evenly on a circle, each larger than the one before, and turns the ring
 * by redrawing it from a new base angle. startRotate builds an endless linear ValueAnimator whose
 * updates store the angle in mAngle and invalidate the view. onDraw then reads mAngle to place
 * every ball. stopRotate cancels and drops the animator, and onDetachedFromWindow calls it too, so
 * rotation depends on starting and stopping in pairs.
 */
package com.yy.base.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A loading indicator: a ring of balls, one of them large, turning around the centre. It turns
 * only between startRotate and stopRotate (or startAnimator / stopAnimator).
 */
public class BallRotationProgressBar extends View {
    private static final int BALL_COUNT = 8;
    private static final long ROUND_DURATION = 1000L;
    private static final int DEFAULT_COLOR = Color.parseColor("#FF7000");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Base angle in degrees, 0 to 360, written by the animator and read by onDraw; it keeps its
     * last value after a stop, so a stopped bar draws frozen.
     */
    private float mAngle;

    public BallRotationProgressBar(Context context) {
        this(context, null);
    }

    public BallRotationProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallRotationProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setColor(DEFAULT_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setBallColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public boolean isRotating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    public void startRotate() {
        // A second call while turning returns here, so only one animator drives mAngle.
        if (isRotating()) {
            return;
        }
        // One full turn per ROUND_DURATION at constant speed, repeated until cancelled.
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(ROUND_DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopRotate() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Dropping the animator makes isRotating false, so the next startRotate builds a fresh
            // one.
            mAnimator = null;
        }
    }

    public void startAnimator() {
        startRotate();
    }

    public void stopAnimator() {
        stopRotate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the updates so a detached view is no longer invalidated every frame.
        stopRotate();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default of 36dp, e.g. 108 px at density 3, used unless the measure spec limits it.
        int defaultSize = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For a 108x108 view, maxBall is 10.8 and radius 54 - 10.8 = 43.2, so the largest ball
        // stays inside the bounds.
        float maxBall = Math.min(getWidth(), getHeight()) / 10f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - maxBall;
        // Only a zero width or height gives a radius of 0 here; nothing is drawn then.
        if (radius <= 0) {
            return;
        }
        for (int i = 0; i < BALL_COUNT; i++) {
            // Ball i sits 45 degrees further on than ball i-1; sizes run from 0.3875 * maxBall at
            // i = 0 to the full maxBall at i = 7.
            double angle = Math.toRadians(mAngle + i * 360f / BALL_COUNT);
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            // The leading ball is largest; the ones behind it shrink.
            float size = maxBall * (0.3f + 0.7f * (i + 1) / BALL_COUNT);
            canvas.drawCircle(x, y, size, mPaint);
        }
    }
}
