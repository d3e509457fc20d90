/*
 * Rich-text filter that finds each '#' followed by two digits in a spannable, asks the shared
 * image loader for an image per match, and, when an image arrives, covers that match with a
 * CustomImageSpan. Both parseSpannable overloads lead to strToEmotion. Spans are set from the
 * loader callback, so they may be added after parsing has returned and the spannable must stay the
 * one that is displayed.
 */
package com.yy.live.module.danmu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yy.appbase.live.richtext.BaseRichTextFilter;
import com.yy.lite.api.ApiHolder;
import com.yy.live.module.chat.model.bean.CustomImageSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewNobleFilter extends BaseRichTextFilter {

    /**
     * Matches exactly '#' and two digits: in "#123" find matches "#12" and leaves "3" as plain
     * text.
     */
    private Pattern mPattern = Pattern.compile("#\\d{2}");
    GIFInterruptListener mGifListener;
    public void strToEmotion(final Spannable spannable, Context mContext) {
        final Matcher matcher = mPattern.matcher(spannable);
        // Each match's start and end are copied into finals because the callback may run after the
        // matcher has moved on to later matches.
        while (matcher.find()) {
                 final int start = matcher.start();
                 final int end = matcher.end();
                 // SimpleTarget(40, 23) asks Glide for a 40 by 23 pixel load size.
                 ApiHolder.INSTANCE.getImageLoader().loadImage(null,null, new SimpleTarget(
                     40, 23) {
                         @Override
                         public void onResourceReady(Object resource,
                                 GlideAnimation glideAnimation) {
                             // Only GlideBitmapDrawable results become spans; any other drawable
                             // type, such as an animated GIF drawable, is ignored.
                             if (resource != null && resource instanceof GlideBitmapDrawable) {
                                 Drawable drawable = (Drawable)resource;
                                 // The span takes the loaded drawable's own intrinsic size.
                                 drawable.setBounds(0, 0,
                                         drawable.getIntrinsicWidth(),
                                         drawable.getIntrinsicHeight());
                                 CustomImageSpan span = new CustomImageSpan(drawable, 2.0f);
                                 // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of
                                 // the match out of the span.
                                 spannable.setSpan(
                                         span, start, end,
                                         Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                 
                             }
                         }
         
                     });
        }
    }


    public void setGifListener(GIFInterruptListener listener) {
        this.mGifListener = listener;
    }

    /**
     * Compares shortcuts ignoring case and keeps looping after a hit, so the last matching
     * emotion's URL wins; null or empty input or no match gives an empty string.
     */
    private String getGifByNobleEmotion(List<ChatEmotion> nobleEmotion,String sourceStr) {
        String gifUrl = "";
        if (nobleEmotion != null && nobleEmotion.size() > 0 && sourceStr != null) {
            for (ChatEmotion emotion : nobleEmotion) {
                if (sourceStr.equalsIgnoreCase(emotion.getShortcut())) {
                    gifUrl = emotion.getUrlPngMob();
                }
            }
        }
        return gifUrl;
    }

    @Override
    public void parseSpannable(Context context, Spannable spannable, int maxDrawableCount) {
        parseSpannable(context, spannable, maxDrawableCount, null);
    }

    @Override
    public void parseSpannable(Context context, Spannable spannable, int maxDrawableCount, Object obj){
        strToEmotion(spannable, context);
    }

    public interface GIFInterruptListener{
        void interrupt(String test,Spannable spannable,int start,int end);
    }

    private void inits(Bitmap resource) {
    }
}
