/*
 * Abstract base for danmu rich-text filters whose filterSpan hands back a Spannable that
 * DanmuTextManager uses in place of its input. It keeps one drawable resource id and builds a
 * bounded drawable from it for subclasses to place in the text.
 */
package com.yy.live.module.danmu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;

import com.yy.appbase.live.richtext.BaseRichTextFilter;

public abstract  class DanmuAirTicketFilter extends BaseRichTextFilter {
    private final int resId;
    protected Drawable ticketDrawable;
    public DanmuAirTicketFilter(int resId){
        this.resId = resId;
    }

    /**
     * Decodes the resource again on each call and overwrites ticketDrawable, so the field holds
     * only the last drawable built; a reported intrinsic size of -1 becomes 0, giving 0 by 0
     * bounds instead of negative ones.
     */
    protected Drawable getTicketDrawable(Context context) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        ticketDrawable = new BitmapDrawable(context.getResources(), bitmap);
        // 宽高小于等于0时取0，否则与原图等大
        int width = ticketDrawable.getIntrinsicWidth();
        width = width <= 0 ? 0 : width;
        int height = ticketDrawable.getIntrinsicHeight();
        height = height <= 0 ? 0 : height;
        ticketDrawable.setBounds(0, 0, width, height);
        return ticketDrawable;
    }
    /**
     * DanmuTextManager.getSpannableString swaps its working spannable for the result and never
     * calls parseSpannable on these filters.
     */
    public  abstract Spannable filterSpan(Context context, final Spannable spannable);
}
