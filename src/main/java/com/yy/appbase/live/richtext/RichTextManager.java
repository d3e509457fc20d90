package com.yy.appbase.live.richtext;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-wide rich text parser: each {@link Feature} has at most one filter; a text is run through
 * the filters of the features asked for, in the order asked. The emoticon filter is there from the
 * start; the others are registered by the modules that own them.
 */
public class RichTextManager {

    public enum Feature {
        EMOTICON,
        IMAGE,
        CHANNELAIRTICKET,
        GROUPTICKET,
        NOBLEEMOTION,
        NOBLEGIFEMOTION
    }

    private static volatile RichTextManager sInstance;

    private final Map<Feature, BaseRichTextFilter> filterMap = new ConcurrentHashMap<>();

    private RichTextManager() {
        filterMap.put(Feature.EMOTICON, new EmoticonFilter());
    }

    public static RichTextManager getInstance() {
        if (sInstance == null) {
            synchronized (RichTextManager.class) {
                if (sInstance == null) {
                    sInstance = new RichTextManager();
                }
            }
        }
        return sInstance;
    }

    public void putFilter(Feature feature, BaseRichTextFilter filter) {
        if (filter == null) {
            filterMap.remove(feature);
        } else {
            filterMap.put(feature, filter);
        }
    }

    public BaseRichTextFilter getFilter(Feature feature) {
        return filterMap.get(feature);
    }

    public Spannable getSpannableString(Context context, CharSequence source, List<Feature> features) {
        return getSpannableString(context, source, features, Integer.MAX_VALUE);
    }

    /** Runs the features' filters in order; a Spannable source gets the spans in place. */
    public Spannable getSpannableString(Context context, CharSequence source, List<Feature> features, int maxWidth) {
        Spannable spannable = source instanceof Spannable ? (Spannable) source : new SpannableStringBuilder(source);
        if (features == null) {
            return spannable;
        }
        int width = maxWidth > 0 ? maxWidth : Integer.MAX_VALUE;
        for (Feature feature : features) {
            BaseRichTextFilter filter = filterMap.get(feature);
            if (filter != null) {
                filter.parseSpannable(context, spannable, width);
            }
        }
        return spannable;
    }

    public void filterAll(Context context, CharSequence source, int maxWidth) {
        filterAll(context, source, maxWidth, null);
    }

    /** Runs every registered filter over the text; the tag, when given, goes to each. */
    public void filterAll(Context context, CharSequence source, int maxWidth, Object tag) {
        Spannable spannable = source instanceof Spannable ? (Spannable) source : new SpannableString(source);
        int width = maxWidth > 0 ? maxWidth : Integer.MAX_VALUE;
        for (BaseRichTextFilter filter : filterMap.values()) {
            if (tag == null) {
                filter.parseSpannable(context, spannable, width);
            } else {
                filter.parseSpannable(context, spannable, width, tag);
            }
        }
    }
}
