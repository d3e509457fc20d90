/*
 * Chat message whose spannable is the formatted nick string, a space and the rich-text body, and
 * whose template styling colors only the nickname.
 */
package com.yy.live.module.chat.channelmessage;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.yy.appbase.live.richtext.NewChannelTextManager;
import com.yy.appbase.live.richtext.RichTextManager;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FP;
import com.yy.live.module.chat.interfacer.IPublicChatFlushDataListener;

import java.util.List;

@DontProguardClass
public class CustomChatMessage extends ChannelMessage {
    private static final String COLOR_NICK_NAME = "#ffda81";

    public CustomChatMessage() {
        super();
    }

    public CustomChatMessage(CustomChatMessage src) {
        super(src);
    }

    /**
     * Works on a copy, so the decorated spannable stays untouched. Only templates 1 and 2 produce
     * variants; other ids leave them null, so updateStyleIfNeed rebuilds every time. The colored
     * range starts at medals.length(): medals "[noblelv]" and nickname "Tom" color characters 9 to
     * 12.
     */
    @Override
    public void updateByTemplate(int templateId) {
        if (spannable == null || FP.empty(text)) {
            return;
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(this.spannable);
        //用户名着色：spannable 中用户名紧跟在头标之后
        if (1 == templateId
                || 2 == templateId) {
            if (nickname.length() > 0) {
                int color = Color.parseColor(COLOR_NICK_NAME);

                spannable.setSpan(new ForegroundColorSpan(color),
                        medals.length(),
                        medals.length() + nickname.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Both orientations share one builder.
            spannableVertical = spannable;
            spannableHorizontal = spannable;
        }
    }

    @Override
    public void parserMessageBody(String originalText, int nickNameLength,
                                  NewChannelTextManager manager, List<RichTextManager.Feature> neededFeatures,
                                  IPublicChatFlushDataListener flushDataListener) {
        // Empty body leaves spannable as it was.
        if (TextUtils.isEmpty(originalText)) return;
        spannable = manager.getSpannableString(
                RuntimeContext.sApplicationContext, originalText, neededFeatures);
        // getFormatNick runs again here and rebuilds medals and tail; nickname is already handled,
        // so it is not transformed twice.
        spannable = new SpannableStringBuilder(getFormatNick()).append(" ").append(spannable);
    }


}
