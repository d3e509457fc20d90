/*
 * Adds pressed feedback to RecycleImageView by painting a translucent black layer over the drawn
 * image while the view is pressed.
 */
package com.yy.base.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * RecycleImageView darkened while pressed, so a tap on it shows feedback.
 */
public class PressedRecycleImageView extends RecycleImageView {
    /**
     * Alpha 0x33 of 0xFF is about 20% black. It covers the whole canvas, padding included.
     */
    private static final int PRESSED_MASK = Color.argb(0x33, 0, 0, 0);

    public PressedRecycleImageView(Context context) {
        super(context);
    }

    public PressedRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedRecycleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            canvas.drawColor(PRESSED_MASK);
        }
    }

    @Override
    protected void drawableStateChanged() {
        // Without this invalidate, a press or release would not redraw the view, so the mask would
        // appear or disappear late.
        super.drawableStateChanged();
        invalidate();
    }
}
