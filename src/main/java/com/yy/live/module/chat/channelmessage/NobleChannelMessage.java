/*
 * Renders a noble user's chat line. parserMessageBody turns the content into rich text through
 * textManager and puts the formatted nickname and one space in front of it. updateByTemplate then
 * tints the nickname range for modes 1 and 2.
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
public class NobleChannelMessage extends ChannelMessage {

	private static final String COLOR_NICK_NAME = "#ffda81";

	public NobleChannelMessage() {
		super();
	}
	
	public NobleChannelMessage(NobleChannelMessage msg) {
		super(msg);
	}
	
	@Override
	public void updateByTemplate(int horizontal) {
		if (spannable == null || FP.empty(text)) {
			return;
		}
		
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(spannable);
		if (1 == horizontal || 2 == horizontal) {
			// The tinted range assumes the spannable starts with the medals text followed by the
			// nickname; an empty nickname adds no colour.
			if (nickname.length() > 0) {
				spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(COLOR_NICK_NAME)), 
						medals.length(), medals.length() + nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			spannableVertical = spannableBuilder;
			spannableHorizontal = spannableBuilder;
		}
	}

	@Override
	public void parserMessageBody(String content, int displayType, NewChannelTextManager textManager,
			List<RichTextManager.Feature> features, IPublicChatFlushDataListener refreshInterface) {
		// Empty content leaves spannable unchanged; while it is null, updateByTemplate returns
		// early.
		if (!TextUtils.isEmpty(content)) {
			spannable = textManager.getSpannableString(RuntimeContext.sApplicationContext, content, features);
			// Only the content part goes through rich-text parsing; the nickname prefix is added
			// as already formatted text.
			spannable = new SpannableStringBuilder(getFormatNick())
                    .append(" ").append(spannable);
		}
	}
}
