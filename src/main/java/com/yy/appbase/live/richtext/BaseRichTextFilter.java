package com.yy.appbase.live.richtext;

import android.content.Context;
import android.text.Spannable;
import android.view.View;

import java.util.List;

/**
 * One kind of rich text (emoticons, images, tickets, ...): it finds its marks in a text and puts
 * spans over them, in place. maxWidth bounds the size of what it draws (Integer.MAX_VALUE: no
 * bound); the tag carries what one kind needs more (e.g. the emoticon size). A tap on a clickable
 * span goes to the listener set with setOnSpanClickListener, with what the span stands for.
 */
public abstract class BaseRichTextFilter {

    public interface OnSpanClickListener {
        void onClick(View view, Object data);
    }

    protected OnSpanClickListener mOnSpanClickListener;

    public void setOnSpanClickListener(OnSpanClickListener listener) {
        mOnSpanClickListener = listener;
    }

    public abstract void parseSpannable(Context context, Spannable text, int maxWidth);

    public abstract void parseSpannable(Context context, Spannable text, int maxWidth, Object tag);

    /** Puts each span over [start, end) of the text with the given flags. */
    protected void setSpannable(List<Object> spans, Spannable text, int start, int end, int flags) {
        if (spans == null || text == null || start < 0 || end > text.length() || start >= end) {
            return;
        }
        for (Object span : spans) {
            if (span != null) {
                text.setSpan(span, start, end, flags);
            }
        }
    }
}
