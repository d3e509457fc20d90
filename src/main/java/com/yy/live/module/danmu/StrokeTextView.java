/*
 * Draws outlined text by keeping a second, private TextView whose paint uses the STROKE style. The
 * text, size, layout params, measurement and bounds of this view are copied onto it. onDraw draws
 * that copy first, then the normal filled text on top. The outline starts black, with width 3 and
 * this view's gravity. setStrokeColor and setStrokeWidth change only the copy.
 */
package com.yy.live.module.danmu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A textView with stroke.
 */
public class StrokeTextView extends TextView {

    private static int DEFAULT_STROKE_COLOR = Color.parseColor("#000000");
    private static int DEFAULT_STROKE_WIDTH = 3;

    /**
     * Never attached to a parent; it exists only to be measured, laid out and drawn by this view.
     */
    private TextView outlineTextView = null;

    public StrokeTextView(Context context) {
        super(context);
        outlineTextView = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineTextView = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        outlineTextView = new TextView(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Stroke settings go on the copy's paint, so this view's own paint still fills the glyphs.
        TextPaint paint = outlineTextView.getPaint();
        if (paint != null) {
            paint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
            paint.setStyle(Paint.Style.STROKE);
        }
        outlineTextView.setTextColor(DEFAULT_STROKE_COLOR);
        outlineTextView.setGravity(getGravity());
    }

    /**
     * Set stroke color.
     */
    public void setStrokeColor(int color) {
        outlineTextView.setTextColor(color);
    }

    /**
     * Set stroke width.
     */
    public void setStrokeWidth(int width) {
        TextPaint paint = outlineTextView.getPaint();
        if (paint != null) {
            paint.setStrokeWidth(width);
        }
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        outlineTextView.setTextSize(size);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = outlineTextView.getText();
        // setText is not overridden, so the text is synced here. When it changed, the copy is
        // updated and a redraw is posted so the outline matches.
        if (text == null || !text.equals(getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The copy gets the same bounds, so its outline lines up with the filled text.
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first, so the filled text covers the inner half of the stroke and
        // only the outer edge shows.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }

}
