/*
 * Draws a span's text over a filled rounded rectangle, and adds a share icon when the type is 2.
 * Android calls getSize first, which measures the text and stores its width in mSize. It then
 * calls draw, which sizes the background from that stored width. So draw depends on an earlier
 * getSize for the same span.
 */
package com.yy.live.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import com.yy.base.imageloader.ImageLoader;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.lite.plugin.live.R;

public class RoundedBackgroundSpan extends ReplacementSpan {
    private int mColor;
    private int textColor;
    private int topPadding = 12;
    private int mRadius;
    private int mType;
    private int mSize;

    public RoundedBackgroundSpan(int color, int textColor, int radius, int type) {
        mColor = color;
        this.textColor = textColor;
        this.mRadius = radius;
        this.mType = type;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        mSize = (int) paint.measureText(text, start, end);

        // Grows the line by 5.5dp above and below so the taller background fits inside the line
        // height.
        if (fm != null) {
            fm.ascent = (int) (paint.ascent() - ResolutionUtils.dip2Px(5.5f));
            fm.descent = (int) (paint.descent() + ResolutionUtils.dip2Px(5.5f));
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }

        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The background width is the measured text width plus 6.5dp, converted to dp and back to
        // pixels.
        int rLength = ResolutionUtils.dip2Px(ResolutionUtils.px2Dip(mSize) + 6.5f);
        paint.setColor(mColor);
        // The caller's paint is set to 24dp text before the rect is built. So the rect's top and
        // bottom come from the ascent and descent at 24dp, not at the caller's text size.
        paint.setTextSize(ResolutionUtils.dip2Px(24f));
        paint.setAntiAlias(true);

        int shareDiffLen = 0;

        // Type 2 widens the background by 17dp so the share icon has room.
        if (mType == 2) {
            shareDiffLen = ResolutionUtils.dip2Px(17f);
        }

        RectF rect = new RectF((int) x, (int) (y + paint.ascent() + ResolutionUtils.dip2Px(5.5f)), (int) (rLength + x + shareDiffLen), (int) (y + paint.descent() + ResolutionUtils.dip2Px(1.5f)));
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);

        if (mType == 2) {
            Drawable tmp = ResourceUtils.getDrawable(R.drawable.live_icon_chat_share);
            Bitmap bit = ImageLoader.getBitmapFromCustomDrawable(tmp);

            // The icon starts 7dp left of the plain background's right edge and runs to the
            // widened edge, at the same height as the rect.
            canvas.drawBitmap(bit, null, new Rect((int) x + rLength - ResolutionUtils.dip2Px(7f), (int) (y + paint.ascent() + ResolutionUtils.dip2Px(5.5f)), (int) (rLength + x + shareDiffLen), (int) (y + paint.descent() + ResolutionUtils.dip2Px(1.5f))), new Paint());
        }

        // The same paint is recoloured and resized to 13dp for the text, which is drawn 2dp in
        // from the left on baseline y.
        paint.setColor(textColor);
        paint.setTextSize(ResolutionUtils.dip2Px(13f));

        canvas.drawText(text, start, end, x + ResolutionUtils.dip2Px(2f), y, paint);
    }

}
