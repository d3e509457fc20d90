/*
 * Draws a RecycleImageView's image clipped to the largest circle centred in the view, then strokes
 * an optional ring over its edge. The clip path is rebuilt on every draw from the current width
 * and height, so it follows layout changes without extra state. The border setters only store the
 * new value and invalidate, so the next onDraw uses it.
 */
package com.yy.base.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * RecycleImageView cut to the largest circle that fits the view, with an optional border ring.
 */
public class CircleImageView extends RecycleImageView {
    /**
     * Reused on each draw and reset before use, so drawing does not allocate a new path every
     * frame.
     */
    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth = 0;
    private int mBorderColor = Color.WHITE;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /** Border width in pixels; 0 draws no border. */
    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        invalidate();
    }

    public int getBorderWidth() {
        return mBorderWidth;
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        invalidate();
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A view that is not yet laid out has no area to clip, so it draws unclipped.
        if (width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        float cx = width / 2f;
        float cy = height / 2f;
        float radius = Math.min(width, height) / 2f;
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // The clip is restored before the border is drawn, so the ring is drawn without the image
        // clip.
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the ring inside the circle. For a 100 px view with a 4 px border, radius 50
            // becomes 48 and the ring covers 46 to 50.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
