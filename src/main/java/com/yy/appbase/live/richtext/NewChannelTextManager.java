/*
 * Keeps a map from Feature to rich text filter and runs those filters over chat text to add spans.
 * init must be called once before the other methods, because it creates the map, registers the
 * emoticon filter and sets the default emoticon size. Later add and remove calls swap filters
 * under fixed keys. getSpannableString runs the filters for a chosen feature list in that list's
 * order, while filterAll runs every registered filter on a Spannable.
 */
package com.yy.appbase.live.richtext;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.yy.appbase.live.richtext.RichTextManager.Feature;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.ResolutionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 频道文本的富文本过滤管理
 *
 */
public class NewChannelTextManager {
    /**
     * Makes init run only once. dispose does not reset it, so calling init after dispose leaves
     * the map empty.
     */
    public boolean flag;//是否已初始化

    /**
     * Features used by the two-argument getSpannableString. The no-argument constructor leaves
     * this empty, so that call only wraps the text.
     */
    private final List<Feature> defaultFeatures;

    private Map<Feature, BaseRichTextFilter> filterMap;
    /**
     * Pixel size passed only to EmoticonFilter. init sets it to 18 dp, overwriting any earlier
     * setEmotionSize.
     */
    private int emotionSize = 0;

    public NewChannelTextManager(List<Feature> features) {
        this.defaultFeatures = features;
    }

    public NewChannelTextManager() {
        this(new ArrayList<>());
    }

    public void init() {
        if (flag) {
            return;
        }

        filterMap = new HashMap<>();
        filterMap.put(Feature.EMOTICON, new EmoticonFilter());

        flag = true;
        emotionSize = (int) ResolutionUtils.convertDpToPixel(18, RuntimeContext.sApplicationContext);
    }

    public void setEmotionSize(int dp) {
        emotionSize = ResolutionUtils.dip2Px(dp);
    }

    public void dispose() {
        if (filterMap != null) {
            filterMap.clear();
        }
    }

    public void addFilterFeature(BaseRichTextFilter richTextFilter) {
        // Always stored under NOBLEEMOTION whatever filter is passed, replacing the previous one.
        filterMap.put(Feature.NOBLEEMOTION, richTextFilter);
    }

    public BaseRichTextFilter getFilterFeature(Feature NOBLEEMOTION) {
        return filterMap.get(NOBLEEMOTION);
    }

    public void addGifFilterFeature(BaseRichTextFilter richTextFilter) {
        filterMap.put(Feature.NOBLEGIFEMOTION, richTextFilter);
    }

    public void removeGifFilterFeature() {
        filterMap.remove(Feature.NOBLEGIFEMOTION);
    }

    /**
     * exec filter with features
     *
     * @param context    上下文
     * @param expression 原始字符串
     */
    public SpannableStringBuilder getSpannableString(Context context, CharSequence expression) {
        return getSpannableString(context, expression, defaultFeatures);
    }

    public SpannableStringBuilder getSpannableString(Context context, CharSequence expression, List<Feature> features) {
        return getSpannableString(context, expression, features, Integer.MAX_VALUE);
    }

    public SpannableStringBuilder getSpannableString(Context context, CharSequence expression, List<Feature> features, int maxWidth) {
        SpannableStringBuilder builder;
        // An existing SpannableStringBuilder is filtered in place and returned; any other input is
        // copied first.
        if (expression instanceof SpannableStringBuilder) {
            builder = (SpannableStringBuilder) expression;
        } else {
            builder = new SpannableStringBuilder(expression);
        }

        // Features with no registered filter are skipped, and a maxWidth of zero or less means no
        // limit.
        for (Feature feature : features) {
            BaseRichTextFilter filter = filterMap.get(feature);
            if (filter instanceof EmoticonFilter) {
                filter.parseSpannable(context, builder, maxWidth > 0 ? maxWidth : Integer.MAX_VALUE, emotionSize);
            } else if (filter != null) {
                filter.parseSpannable(context, builder, maxWidth > 0 ? maxWidth : Integer.MAX_VALUE);
            }
        }
        return builder;
    }

    public void filterAll(Context mContext, CharSequence chars, int maxWidth) {
        filterAll(mContext, chars, maxWidth, null);
    }

    /**
     * exec all registered filters
     *
     * @param chars    原始字符串
     */
    public void filterAll(Context mContext, CharSequence chars, int maxWidth, Object tag) {
        Spannable span;
        // Spans reach the caller's text only if chars is already Spannable; otherwise they go into
        // a local copy.
        if (chars instanceof Spannable) {
            span = (Spannable) chars;
        } else {
            span = new SpannableString(chars);
        }
        // Runs in HashMap order, which does not follow registration order.
        Iterator iterator = filterMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Feature, BaseRichTextFilter> entry = (Map.Entry<Feature, BaseRichTextFilter>) iterator.next();
            BaseRichTextFilter filter = entry.getValue();
            // The tag goes to the four-argument parseSpannable only when it is non-null.
            if (tag == null) {
                filter.parseSpannable(mContext, span, maxWidth > 0 ? maxWidth : Integer.MAX_VALUE);
            } else {
                filter.parseSpannable(mContext, span, maxWidth > 0 ? maxWidth : Integer.MAX_VALUE, tag);
            }
        }
    }
}
