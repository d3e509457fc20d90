/*
 * Draws its own rounded-rectangle background behind the TextView text, optionally framed by a
 * border one dip wide, and ignores the standard background setters. The corner radius is the
 * measured height times mCorner and is computed at each draw. The two rectangles are cached and
 * rebuilt after a measure or a stroke change.
 */
package com.yy.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yy.base.utils.ResolutionUtils;

public class RoundRectTextView extends TextView {

    /**
     * One dip in pixels, used both as the border width and as the inset of the rectangles.
     */
    private static final float STROKE_SIZE = ResolutionUtils.dip2Px(1);
    private RectF mRectS;

    private Paint mStrokePaint = null;
    private Paint mPaint;

    /**
     * Corner radius as a fraction of the measured height; the default 0.5 makes the ends fully
     * round, so a 40 px tall view gets a 20 px radius.
     */
    private float mCorner = 0.5f;

    private boolean mFill = true;

    private boolean mIsStroke = false;

    public RoundRectTextView(Context context) {
        super(context);

        // Both paints start red until setBgColor or setStrokeColor changes them.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.RED);
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setColor(Color.RED);
    }

    public RoundRectTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.RED);
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setColor(Color.RED);
    }

    public RoundRectTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.RED);
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setColor(Color.RED);
    }

    /**
     * 设置角度占高的百分比
     *
     * @param corner
     */
    public void setCorner(float corner) {
        // No cached rectangle needs clearing because the radius is recomputed in every onDraw; the
        // new value shows on the next draw.
        mCorner = corner;
    }

    /**
     * 设置是否填充颜色
     *
     * @param fill
     */
    public void setFill(boolean fill) {
        mFill = fill;
    }

    public void setBgColor(int color) {
        // Only the colour changes, so the cached rectangles stay valid.
        mPaint.setColor(color);
    }

    public void setStrokeColor(int color) {
        mStrokePaint.setColor(color);
        mRectS = null;
        mRectP = null;
    }

    public void setStrokeVisible(boolean stroke) {
        mIsStroke = stroke;
        // Both rectangles are cleared because the inner one's inset depends on whether a border is
        // drawn.
        mRectS = null;
        mRectP = null;
    }

    // Background is drawn in onDraw; external background changes are ignored.
    @Override
    public void setBackgroundDrawable(Drawable d) {
    }

    @Override
    public void setBackgroundColor(int color) {
    }

    @Override
    public void setBackgroundResource(int resid) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A new size makes both cached rectangles stale, so they are rebuilt on the next draw.
        mRectS = null;
        mRectP = null;
    }

    private RectF mRectP;

    @Override
    protected void onDraw(Canvas canvas) {
        // With a border, the stroke paint draws first into a rectangle inset by one stroke width.
        // When mFill is true that shape is filled, so the inner shape drawn on top leaves a ring
        // of stroke colour.
        if (mIsStroke) {
            if (mRectS == null) {
                mRectS = new RectF(STROKE_SIZE, STROKE_SIZE, getMeasuredWidth() - STROKE_SIZE, getMeasuredHeight() - STROKE_SIZE);
            }

            if (!mFill) {
                mStrokePaint.setStyle(Paint.Style.STROKE);
                mStrokePaint.setStrokeCap(Paint.Cap.SQUARE);
                mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
                mStrokePaint.setStrokeWidth(STROKE_SIZE);
                mStrokePaint.setAntiAlias(true);
            } else {
                mStrokePaint.setStyle(Paint.Style.FILL);
            }
            canvas.drawRoundRect(mRectS, getMeasuredHeight() * mCorner, getMeasuredHeight() * mCorner, mStrokePaint);
        }

        if (mRectP == null) {
            if (mIsStroke) {
                // Inside a border, the main shape is inset by two stroke widths, leaving one
                // stroke width of the outer shape visible around it.
                mRectP = new RectF(STROKE_SIZE * 2, STROKE_SIZE * 2, getMeasuredWidth() - STROKE_SIZE * 2, getMeasuredHeight() - STROKE_SIZE * 2);
            } else {
                mRectP = new RectF(STROKE_SIZE, STROKE_SIZE, getMeasuredWidth(), getMeasuredHeight());
            }
        }
        if (!mFill) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.SQUARE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            // A width of 0 draws a one-pixel hairline outline when the shape is not filled.
            mPaint.setStrokeWidth(0);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
        }
        canvas.drawRoundRect(mRectP, getMeasuredHeight() * mCorner, getMeasuredHeight() * mCorner, mPaint);
        // The text is drawn last so it sits above both shapes.
        super.onDraw(canvas);
    }
}
