/*
 * Shows a noble user's entrance line as plain text built from the content, and for modes 1 and 2
 * tints the whole line in one colour, storing it as both the vertical and horizontal forms.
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
public class NobleEnterChannelMessage extends ChannelMessage {
	private static String color_horizontal = "#ebb335";
	private static String color_vertical = "#ffda81";

	public NobleEnterChannelMessage() {
		super();
	}
	
	public NobleEnterChannelMessage(NobleEnterChannelMessage msg) {
		super(msg);
	}
	
	@Override
	public void updateByTemplate(int horizontal) {
		if (FP.empty(text) || spannable == null) {
			return;
		}
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(spannable);
		// An INCLUSIVE_INCLUSIVE span covers the whole line, so text later inserted at either end
		// takes the same colour too.
		if (1 == horizontal || 2 == horizontal) {
			// 变色
			spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(color_vertical)), 
					0, spannableBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			spannableVertical = spannableBuilder;
			spannableHorizontal = spannableBuilder;
		}
	}

	@Override
	public void parserMessageBody(String content, int displayType,
			NewChannelTextManager textManager, List<RichTextManager.Feature> features, IPublicChatFlushDataListener refreshInterface) {
		// The content is taken as plain text, without rich-text parsing.
		spannable = new SpannableStringBuilder(content);
	}
}
