/*
 * Builds the nine-patch background for a channel ticket link, plus two spans that use it.
 * getTicketDrawable decodes the resource given at construction into a NinePatchDrawable sized to
 * its intrinsic size. AirTicketSpan widens that drawable in getSize to fit its text, then paints
 * the image with underlined text over it. TicketClickSpan hands clicks to the filter's listener.
 * The drawable's bounds are shared state: getSize writes them and draw then paints at that size.
 */
package com.yy.appbase.live.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * 频道航信的富文本过滤器基类
 *
 */
public abstract class AirTicketFilter extends BaseRichTextFilter {

    /**
     * Drawable resource id, decoded again on each getTicketDrawable call.
     */
    private final int resId;
    protected Drawable ticketDrawable;

    public AirTicketFilter(int resId) {
        this.resId = resId;
    }

    /**
     * Decodes afresh on every call and replaces ticketDrawable, so spans made from earlier calls
     * keep their own drawable. The nine-patch chunk stored in the bitmap tells the drawable which
     * areas stretch when getSize widens it.
     */
    protected Drawable getTicketDrawable(Context mContext) {

        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), resId);

        byte[] chunk = bmp.getNinePatchChunk();
        ticketDrawable = new NinePatchDrawable(mContext.getResources(), bmp, chunk, null, null);
        int width = ticketDrawable.getIntrinsicWidth();
        int height = ticketDrawable.getIntrinsicHeight();
        // Intrinsic sizes can be -1 when unknown; they are clamped to 0 so the bounds are never
        // negative.
        width = width <= 0 ? 0 : width;
        height = height <= 0 ? 0 : height;
        ticketDrawable.setBounds(0, 0, width, height);
        return ticketDrawable;
    }

    public class AirTicketSpan extends ImageSpan {

        /**
         * The default means the widened width has no cap.
         */
        private int maxWidth = Integer.MAX_VALUE;
        String content;

        public AirTicketSpan(Drawable d, String content) {
            super(d);
            this.content = content;
        }

        public AirTicketSpan(Drawable d, String content, int maxImageWidth) {
            super(d);
            this.content = content;
            maxWidth = maxImageWidth;
        }

        /**
         * Widens the drawable so the ticket text fits, limited by maxWidth.
         */
        @Override
        public int getSize(Paint paint, CharSequence text,
                           int start, int end,
                           Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();

            // Sets the line metrics so the image stands on the baseline and is as tall as its
            // bounds: with a bounds bottom of 40, ascent and top become -40, and descent and
            // bottom become 0.
            if (fm != null) {
                fm.ascent = -rect.bottom;
                fm.descent = 0;

                fm.top = fm.ascent;
                fm.bottom = 0;
            }

            // Starts from the intrinsic width, not the bounds, so widening from an earlier call
            // never accumulates.
            int w = Math.max(d.getIntrinsicWidth(), 0);
            int h = rect.height();

            // Keeps a third of the image as left padding plus 30 px of room. For example,
            // intrinsic 90 and text 100 px give 90/3 + 100 + 30 = 160, and a maxWidth of 150 would
            // then cut it to 150.
            w = Math.max(w, (int) (w / 3 + paint.measureText(content) + 30));
            w = Math.min(w, maxWidth);
            // Writes the widened width back into the drawable, so draw() uses it; the next
            // getSize starts again from the original width.
            d.setBounds(0, 0, w, h);

            return w;
        }

        @Override
        public void updateMeasureState(TextPaint p) {
            super.updateMeasureState(p);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            float fontheight = (float) Math.ceil(fm.descent - fm.ascent);
            float length = paint.measureText(content);

            Drawable b = getDrawable();
            // Matches the w/3 left padding in getSize, using integer division the same way.
            float x0 = x + Math.max(b.getIntrinsicWidth(), 0) / 3;
            // Puts the text baseline one font height plus the descent below the line top.
            float top1 = top + fontheight + fm.descent;
            // The image is drawn first so the text lands on top of it.
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);

            // canvas.restore undoes only the translation; the colour and underline set on paint
            // stay on it afterwards.
            canvas.save();
            canvas.translate(x0, top1);
            paint.setColor(0xff5194d6);
            paint.setUnderlineText(true);
            canvas.drawText(content, 0, 0, paint);
            canvas.restore();

        }

    }

    public class TicketClickSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // The listener belongs to the enclosing filter; with none set, a click does nothing.
            if (mOnSpanClickListener != null) {
                mOnSpanClickListener.onClick(widget, this);
            }
        }
    }

}
