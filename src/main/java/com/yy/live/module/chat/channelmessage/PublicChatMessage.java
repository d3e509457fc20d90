/*
 * Renders an ordinary public chat line. parserMessageBody turns the content into rich text through
 * textManager and puts the formatted nickname and two spaces in front of it. For modes 1 and 2,
 * updateByTemplate colours the nickname range and the message body after the medals, nickname and
 * tail prefix, storing one copy as both the vertical and horizontal forms.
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
public class PublicChatMessage extends ChannelMessage {
	private static final String COLOR_NICK_NAME_HORIZONTAL = "#999999";
	private static final String COLOR_NICK_NAME_VERTICAL = "#ffda81";
	private static final String COLOR_HORIZONTAL = "#333333";
	private static final String COLOR_VERTICAL = "#ffffff";
	private static final String TAG = "PublicChatMessage";

	public PublicChatMessage() {
		super();
	}
	
	public PublicChatMessage(PublicChatMessage msg) {
		super(msg);
	}
	
	@Override
	public void updateByTemplate(int horizontal) {
		if (spannable == null || FP.empty(text)) {
			return;
		}
		
		// Example: medals "" (0), nickname "Amy" (3), tail "" (0) gives 3, so the nickname colour
		// covers 0 to 3 and the body colour covers 3 to the end.
		int checkLenNum = medals.length() + nickname.length() + tail.length();
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(spannable);
		if (1 == horizontal || 2 == horizontal) {
			// Unlike the other message types, there is no check for an empty nickname before this
			// span is set.
			spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(COLOR_NICK_NAME_VERTICAL)), 
					medals.length(), medals.length() + nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(COLOR_VERTICAL)), 
					checkLenNum, spannableBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableVertical = spannableBuilder;
			spannableHorizontal = spannableBuilder; 
		} 
	}
	
	@Override
	public void parserMessageBody(String content, int displayType,
			NewChannelTextManager textManager, List<RichTextManager.Feature> features, IPublicChatFlushDataListener refreshInterface) {
		// Empty content leaves spannable unchanged; while it is null, updateByTemplate returns
		// early.
		if (!TextUtils.isEmpty(content)) {
			spannable = textManager.getSpannableString(RuntimeContext.sApplicationContext, content, features);
			// Two spaces separate the nickname from the message body here, where the noble chat
			// line uses one.
			spannable = new SpannableStringBuilder(getFormatNick()).append("  ").append(spannable);
		}
	}
}
