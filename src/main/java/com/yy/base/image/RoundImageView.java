/*
 * Clips RecycleImageView's drawing to a rounded rectangle over the view's full bounds or, for
 * TYPE_CIRCLE, to the largest centred circle. The path is rebuilt on each draw from the current
 * size, type and radius. Setters store the value and invalidate, and setType does nothing when the
 * type is unchanged.
 */
package com.yy.base.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * RecycleImageView drawn with rounded corners ({@link #TYPE_ROUND}, the default) or as a circle
 * ({@link #TYPE_CIRCLE}). Other type values are kept for subclasses (RoundPressImageView picks its
 * pressed overlay by type) and draw with rounded corners.
 */
public class RoundImageView extends RecycleImageView {
    public static final int TYPE_ROUND = 0;
    public static final int TYPE_CIRCLE = 1;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private int mType = TYPE_ROUND;
    private float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults to 8 dp, which is 16 px on a screen of density 2.
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        if (mType != type) {
            mType = type;
            invalidate();
        }
    }

    /** Corner radius in pixels. */
    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no size there is nothing to clip, so the view draws as a plain RecycleImageView.
        if (width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        mClipPath.reset();
        if (mType == TYPE_CIRCLE) {
            mClipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        } else {
            mRect.set(0, 0, width, height);
            // The same radius on x and y gives circular corners, and a radius of 0 gives a plain
            // rectangle.
            mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
