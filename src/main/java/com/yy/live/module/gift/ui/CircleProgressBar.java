/*
 * Draws a clockwise arc from the top of the view whose sweep follows progress over maxProgress.
 * Each setter stores its value and invalidates, so onDraw repaints with it.
 */
package com.yy.live.module.gift.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring on a free gift's cell that shows the time left until the next one: the arc drawn is
 * progress / maxProgress of the circle.
 */
public class CircleProgressBar extends View {

    private int maxProgress = 100;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.parseColor("#FFD336"));
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative maximum draws nothing, which also avoids dividing by it.
        if (maxProgress <= 0) {
            return;
        }
        // A stroke is centred on the oval's edge, so insetting by half its width keeps the ring
        // inside the view.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Progress is clamped to 0..max. With max 100, progress 25 sweeps 90 degrees; progress 150
        // sweeps 360.
        float sweep = 360f * Math.max(0, Math.min(progress, maxProgress)) / maxProgress;
        // -90 starts the arc at twelve o'clock; false draws no lines to the centre.
        canvas.drawArc(oval, -90f, sweep, false, paint);
    }
}
