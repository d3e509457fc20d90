// Stand-in for com.opensource.svgaplayer.SVGADrawable (SVGAPlayer, not served):
// draws a plain placeholder for the movie (a rounded translucent panel) with its dynamic images and
// texts laid over it, in key order.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import java.util.Map;

public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint panelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
        panelPaint.setColor(Color.argb(0x80, 0xFF, 0x8C, 0x00));
    }

    public SVGAVideoEntity getVideoItem() { return videoItem; }

    /**
     * The library draws the movie's current frame, with dynamic items on their layers; this stub
     * ignores videoItem and draws a fixed translucent panel, with images stacked and texts below
     * them.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        canvas.drawRoundRect(new RectF(bounds), radius, radius, panelPaint);
        float y = bounds.top;
        for (Bitmap bitmap : dynamicItem.images.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, bounds.left, y, null);
                y += bitmap.getHeight();
            }
        }
        for (Map.Entry<String, String> text : dynamicItem.texts.entrySet()) {
            TextPaint paint = dynamicItem.textPaints.get(text.getKey());
            if (paint != null && text.getValue() != null) {
                y += paint.getTextSize();
                canvas.drawText(text.getValue(), bounds.left, y, paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        panelPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        panelPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
