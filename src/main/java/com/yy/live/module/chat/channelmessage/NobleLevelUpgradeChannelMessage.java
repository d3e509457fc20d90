/*
 * Renders a noble level-upgrade chat line. parserMessageBody stores the content as plain text, and
 * updateByTemplate, for modes 1 and 2, colours the nickname and everything after the medals,
 * nickname and tail prefix, storing one copy as both the vertical and horizontal forms.
 * getSpannableString is a separate path that turns each REPLACE_IMGE_FLAG marker in text into an
 * image from a resource. imageUri and sex are carried through the copy constructor and toString.
 */
package com.yy.live.module.chat.channelmessage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.yy.appbase.live.richtext.NewChannelTextManager;
import com.yy.appbase.live.richtext.RichTextManager;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.live.module.chat.interfacer.IPublicChatFlushDataListener;
import com.yy.live.module.chat.model.bean.CustomImageSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@DontProguardClass
public class NobleLevelUpgradeChannelMessage extends ChannelMessage {
	private static final String COLOR_HORIZONTAL = "#ebb335";
	private static final String COLOR_NICK_NAME = "#ffda81";
	private static final String COLOR_VERTICAL = "#7bf0d6";
	public static final String REPLACE_IMGE_FLAG = "REPLACE_IMGE_FLAG";
	public String imageUri;
	public int sex;
	
	public NobleLevelUpgradeChannelMessage() {
		super();
	}
	
	public NobleLevelUpgradeChannelMessage(NobleLevelUpgradeChannelMessage msg) {
		super(msg);
		this.imageUri = msg.imageUri;
		this.sex = msg.sex;
	}

	@Override
	public String toString() {
		// Builds the string from the base fields plus imageUri and sex, under the label
		// "ChannelMessage", without calling the base toString.
		return "ChannelMessage{" +
                " nickname='" + nickname + '\'' +
                ", text='" + text + '\'' +
                ", uid=" + uid +
                ", sid=" + sid +
                ", nobleLevel=" + nobleLevel +
                ", imageUri=" + imageUri +
                ", sex=" + sex +
                '}';
	}
	
	@Override
	public void updateByTemplate(int horizontal) {
		if (FP.empty(text) || spannable == null) {
			return;
		}
		
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(spannable);
		// Example: medals "" (0), nickname "Amy" (3), tail "" (0) gives 3, so the upgrade text is
		// coloured from 3 to the end.
		int checkLenNum = medals.length() + nickname.length() + tail.length();
		if (1 == horizontal || 2 == horizontal) {
			if (nickname.length() > 0) {
				spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(COLOR_NICK_NAME)), 
						medals.length(), medals.length() + nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(COLOR_VERTICAL)), 
					checkLenNum, spannableBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableVertical = spannableBuilder;
			spannableHorizontal = spannableBuilder; 
		}
	}
	
	@Override
	public void parserMessageBody(String content, int displayType, NewChannelTextManager textManager,
			List<RichTextManager.Feature> features, IPublicChatFlushDataListener refreshInterface) {
		// The content is kept as plain text, without rich-text parsing.
		spannable = new SpannableStringBuilder(content);
	}
	
	/**
	 * Each marker gets its own drawable loaded from defaultImage at its intrinsic size. The span
	 * gets a 5dp value converted to pixels, where FlowerChinneMessage passes 2.0f.
	 */
	public SpannableString getSpannableString(Context context, int defaultImage) {
		SpannableString string = new SpannableString(this.text);
		Pattern p = Pattern.compile(REPLACE_IMGE_FLAG);
		Matcher m = p.matcher(this.text);
		while (m.find()) {
			Drawable drawable = context.getResources().getDrawable(defaultImage);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			string.setSpan(new CustomImageSpan(drawable, 2, ResolutionUtils.convertDpToPixel(5.0F, context)), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return string;
	}
}
