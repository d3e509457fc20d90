/*
 * Draws a round progress ring. updateProgress stores a value and requests a redraw through
 * postInvalidate, which may be called from any thread. onMeasure sizes the circle to the smaller
 * side, and onDraw paints a filled disc, a full ring, then the progress arc.
 */
package com.yy.appbase.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import org.jetbrains.annotations.Nullable;

public class SplashSkipProgressBar extends View {
    private Paint mPaint = new Paint();
    private int mWidth;
    private int mHeight;
    private int mRadius;
    /**
     * Used directly as the sweep angle in degrees, so 360 fills the ring.
     */
    private int mProgress = 0;// 刻度
    private RectF mContentRectF;
    private int mBackgroundColor = 0x99000000;
    private int mProgressBorderColor = 0x80B3B3B3;
    private int mBorderColor = 0xF2FFFFFF;
    private int mBorderWidth = 10;//环形进度条宽度


    public SplashSkipProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContentRectF = new RectF();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mBorderWidth = DensityUtil.dp2px(3);
    }

    public void updateProgress(int progress) {
        mProgress = progress;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // For a 100x80 view the radius is 40.
        mRadius = mWidth > mHeight ? (mHeight / 2) : (mWidth / 2);

        // Insets the ring's bounds by half the stroke so the stroke, which is centred on the path,
        // stays inside the circle; with radius 40 and stroke 9, 9 / 2 = 4 gives a square 72 pixels
        // wide.
        mContentRectF.set(mWidth / 2 - mRadius + mBorderWidth / 2, mHeight / 2 - mRadius + mBorderWidth / 2
                , mWidth / 2 + mRadius - mBorderWidth / 2, mHeight / 2 + mRadius - mBorderWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        mPaint.setColor(mBackgroundColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Shrunk by the ring width but one pixel larger, so the fill meets the ring without a gap.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius - mBorderWidth + 1, mPaint);


        //绘制环形背景
        mPaint.setColor(mBorderColor);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(mContentRectF, 0, 360, false, mPaint);

        if (mProgress > 0) {
            //绘制进度
            mPaint.setColor(mProgressBorderColor);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            // Starting at -90 puts the arc's start at the top, and the sweep runs clockwise.
            canvas.drawArc(mContentRectF, -90, mProgress, false, mPaint);
        }
    }
}
