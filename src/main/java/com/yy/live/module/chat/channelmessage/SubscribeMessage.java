/*
 * Chat entry for a subscribe event whose body is its plain text, later tinted according to the
 * display template. parserMessageBody wraps the text in a new spannable without rich-text parsing.
 * updateByTemplate builds the vertical and horizontal spannables from that spannable, so it
 * changes nothing until the body has been parsed.
 */
package com.yy.live.module.chat.channelmessage;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.yy.appbase.live.richtext.NewChannelTextManager;
import com.yy.appbase.live.richtext.RichTextManager;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FP;
import com.yy.live.module.chat.interfacer.IPublicChatFlushDataListener;

import java.util.List;

/**
 * <p>订阅消息bean</p>
 *
 */
@DontProguardClass
public class SubscribeMessage extends ChannelMessage {
    private static String COLOR_VERTICAL = "#ffda81"; /*竖音*/
    private static String COLOR_HORIZONTAL = "#f8ba14"; /*横音*/

    public SubscribeMessage() {

    }

    /**
     * Copy constructor. All copying happens in the ChannelMessage copy constructor, because this
     * class declares no instance fields.
     */
    public SubscribeMessage(SubscribeMessage msg) {
        super(msg);
    }

    @Override
    public String toString() {
        return "SubscribeMessage{" +
                "nickname='" + nickname + '\'' +
                ", text='" + text + '\'' +
                ", uid=" + uid +
                ", sid=" + sid +
                ", nobleLevel=" + nobleLevel +
                ", mChannelMessageType=" + mChannelMessageType +
                ", gifUri=" + gifUri +
                ", avatarUrl = " + avatarUrl +
                ", spannable = " + spannable +
                '}';
    }

    @Override
    public void updateByTemplate(int template) {
        // Both a parsed spannable and non-empty text are needed; otherwise the existing vertical
        // and horizontal spannables stay as they are.
        if (spannable != null && !FP.empty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
            // 1: 竖屏模板, 2: 横屏模板
            if (1 == template
                    || 2 == template) {
                // Templates 1 and 2 both tint the full length with COLOR_VERTICAL, and one builder
                // instance is stored in both orientation fields. Any other template value changes
                // nothing.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(COLOR_VERTICAL)), 0, builder.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableVertical = builder;
                spannableHorizontal = builder;
            }
        }
    }

    @Override
    public void parserMessageBody(String msg, int template, NewChannelTextManager textManager, List<RichTextManager.Feature> features, IPublicChatFlushDataListener flushDataListener) {
        // The parameters are ignored, so no emoticon or XML parsing is applied and the spannable
        // holds the text exactly as given.
        spannable = new SpannableStringBuilder(text);
    }
}
