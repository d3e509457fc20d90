/*
 * Keeps one static registry from rich-text features to filters and applies those filters to danmu
 * text. init must run before any other method, because the map is only created there and is null
 * until then. getSpannableString runs just the requested features, in list order, on one shared
 * Spannable, while filterAll runs every registered filter. Most filters mark up the spannable in
 * place, but a DanmuAirTicketFilter supplies a replacement that later features work on.
 */
package com.yy.live.module.danmu.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import com.yy.appbase.live.richtext.BaseRichTextFilter;
import com.yy.appbase.live.richtext.EmoticonFilter;
import com.yy.appbase.live.richtext.RichTextManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 弹幕特效管理类,核心作用是 在聊天室展示的特效可以在弹幕中展示
 */
public class DanmuTextManager {
    /**
     * Global state for all callers: the add and remove methods change it after init.
     */
    private static Map<RichTextManager.Feature, BaseRichTextFilter> filterMap;
    /**
     * Set after the first init so later calls keep the current map instead of rebuilding it and
     * losing filters added since.
     */
    public static boolean flag = false;

    public static void init() {
        if (flag) {
            return;
        }

        filterMap = new HashMap<>();
        filterMap.put(RichTextManager.Feature.EMOTICON, new EmoticonFilter());

        // The GIF emoticon slot starts with a NewNobleFilter; addGifFilterFeature replaces it and
        // removeGifFilterFeature clears it.
        filterMap.put(RichTextManager.Feature.NOBLEGIFEMOTION, new NewNobleFilter());
        flag = true;
    }

    public static void addFilterFeature(BaseRichTextFilter filter) {
        // Always stores under NOBLEEMOTION, replacing any earlier filter there, whatever the given
        // filter handles.
        filterMap.put(RichTextManager.Feature.NOBLEEMOTION, filter);
    }

    public static BaseRichTextFilter getFilterFeature(RichTextManager.Feature feature) {
        return filterMap.get(feature);
    }

    public static void addGifFilterFeature(BaseRichTextFilter filter) {
        filterMap.put(RichTextManager.Feature.NOBLEGIFEMOTION, filter);
    }

    public static void removeGifFilterFeature() {
        filterMap.remove(RichTextManager.Feature.NOBLEGIFEMOTION);
    }

    public static Spannable getSpannableString(Context context, CharSequence source, List<RichTextManager.Feature> features) {
        // Integer.MAX_VALUE acts as no cap on drawables.
        return  getSpannableString(context, source, features, Integer.MAX_VALUE);
    }
    public static Spannable getSpannableString(Context context, CharSequence source, List<RichTextManager.Feature> features, int maxDrawableCount) {
        Spannable spannable = null;

        // A Spannable source is marked up in place, so the caller's object changes; other text is
        // copied into a new SpannableString.
        if (source instanceof Spannable) {
            spannable = (Spannable) source;
        } else {
            spannable = new SpannableString(source);
        }

        for (RichTextManager.Feature feature : features) {
            // Features with no registered filter yield null and are skipped below.
            BaseRichTextFilter filter = filterMap.get(feature);
            // 机票filter返回新的spannable，需要单独处理
            if (filter instanceof DanmuAirTicketFilter) {
                spannable = ((DanmuAirTicketFilter)filter).filterSpan(context, spannable);
                continue;
            }
            if (filter != null) {
                // A count of 0 or less means no cap: 0 is passed on as Integer.MAX_VALUE, while 5
                // stays 5.
                filter.parseSpannable(context, spannable, maxDrawableCount <= 0 ? Integer.MAX_VALUE : maxDrawableCount);
            }
        }

        return spannable;
    }

    public static void filterAll(Context context, CharSequence source, int maxDrawableCount) {
        filterAll(context, source, maxDrawableCount, null);
    }

    public static void filterAll(Context context, CharSequence source, int maxDrawableCount, Object obj){
        Spannable spannable = null;

        if (source instanceof Spannable) {
            spannable = (Spannable) source;
        } else {
            spannable = new SpannableString(source);
        }
        // HashMap iteration order is unspecified, so filters run in no fixed order; ticket filters
        // get parseSpannable here like the rest.
        Set<Map.Entry<RichTextManager.Feature, BaseRichTextFilter>> entrys = filterMap.entrySet();
        for (Map.Entry<RichTextManager.Feature, BaseRichTextFilter> entry : entrys) {
            BaseRichTextFilter filter = entry.getValue();
            // Without obj the three-argument overload is used, so filters see only the count.
            if (obj == null) {
                filter.parseSpannable(context, spannable, maxDrawableCount <= 0 ? Integer.MAX_VALUE : maxDrawableCount);

            } else {
                filter.parseSpannable(context, spannable, maxDrawableCount <= 0 ? Integer.MAX_VALUE : maxDrawableCount, obj);

            }
        }
    }
}
