/*
 * A text view that, while selected, draws a rounded outline over its text. The outline is 1 dp
 * wide with a 15 dp corner radius and uses the primary colour by default. setRadius and
 * setStrokeColor change the radius and colour.
 */
package com.yy.live.module.channel.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.PrimaryColorUtil;
import com.yy.base.utils.ResolutionUtils;

public class ClarityTextView extends YYTextView {
    /**
     * Also used as the inset of the outline rectangle, which keeps the 1 dp line inside the view
     * bounds instead of clipped at the edges.
     */
    private static final float STROKE_SIZE = ResolutionUtils.dip2Px(1);
    private static final int DEFAULT_RADIUS = ResolutionUtils.dip2Px(15);
    private static final int DEFAULT_STROKE_COLOR = PrimaryColorUtil.INSTANCE.getPrimaryColorInt();
    private Paint mPaint;
    private RectF mRectF;
    private int mRadius = DEFAULT_RADIUS;
    private int mColor = DEFAULT_STROKE_COLOR;

    public ClarityTextView(Context context) {
        super(context);
        init();
    }

    public ClarityTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClarityTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(STROKE_SIZE);
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // The rectangle is built from the measured size on the first selected draw and reused
            // on later draws.
            if (mRectF == null) {
                mRectF = new RectF(STROKE_SIZE, STROKE_SIZE, getMeasuredWidth() - STROKE_SIZE, getMeasuredHeight() - STROKE_SIZE);
            }
            canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
        }
    }

    public void setRadius(int radius) {
        // Only stored; the new radius takes effect at the next draw.
        mRadius = radius;
    }

    public void setStrokeColor(int strokeColor) {
        mColor = strokeColor;
        // The colour is applied to the paint immediately as well as saved.
        mPaint.setColor(mColor);
    }
}
