/*
 * Entry notice shown as its own text with no head icons; under templates 1 and 2 the whole line
 * gets one color.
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

@DontProguardClass
public class EnterChannelMessage extends ChannelMessage {
    private static String COLOR_HORIZONTAL = "#999999";
    private static String COLOR_VERTICAL = "#ffda81";

    public EnterChannelMessage() {
        super();
    }

    public EnterChannelMessage(EnterChannelMessage src) {
        super(src);
    }

    /**
     * Colors every character; template ids other than 1 and 2 leave the variants unset.
     */
    @Override
    public void updateByTemplate(int templateId) {
        if (spannable == null || FP.empty(text)) {
            return;
        }

        SpannableStringBuilder spannableSt = new SpannableStringBuilder(spannable);
        if (1 == templateId
                || 2 == templateId) {
            spannableSt.setSpan(new ForegroundColorSpan(Color.parseColor(COLOR_VERTICAL)),
                    0,
                    spannableSt.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableVertical = spannableSt;
            spannableHorizontal = spannableSt;
        }

    }

    @Override
    public void parserMessageBody(String originalText, int nickNameLength, NewChannelTextManager manager, List<RichTextManager.Feature> neededFeatures, IPublicChatFlushDataListener flushDataListener) {
        // spannable holds only the original text, with no nick prefix or placeholder codes, so
        // parseMessageHeaderIcon finds nothing to replace.
        spannable = new SpannableStringBuilder(originalText);
    }

    /**
     * Empty, so doParserMessageBody only prefixes text with a space, and medals and tail are not
     * rebuilt.
     */
    @Override
    public String getFormatNick() {
        return "";
    }

    /**
     * Exposes the base nick formatting with its placeholder codes, which getFormatNick here
     * suppresses.
     */
    public String getFormatTailNick() {
        return super.getFormatNick();
    }
    public void generateFrom(String from) {
        // Only "near_by_live" rewrites text around the nickname; any other value, including null,
        // leaves text unchanged.
        if ("near_by_live".equals(from)) {
            this.text = "附近的 " + nickname + " 来了";
        }
    }
}
