/*
 * Builds the chat line for a flower message, in which each occurrence of the literal marker
 * REPLACE_IMGE_FLAG in text is drawn as a rose image. parserMessageBody fills spannable from this
 * message's own text, choosing the true-love or ordinary rose by isTrueLoveLv. updateByTemplate is
 * then run on that spannable: it copies it and, for modes 1 and 2, tints the part before the last
 * marker and stores the copy as both the vertical and horizontal forms. Both rose drawables are
 * cached in static fields shared by every instance. getSpannableString is a separate path that
 * uses a caller-supplied image instead of the cached roses.
 */
package com.yy.live.module.chat.channelmessage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.yy.appbase.live.richtext.NewChannelTextManager;
import com.yy.appbase.live.richtext.RichTextManager;
import com.yy.base.env.RuntimeContext;
import com.yy.base.imageloader.ImageUtil;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FP;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.chat.interfacer.IPublicChatFlushDataListener;
import com.yy.live.module.chat.model.bean.CustomImageSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@DontProguardClass
public class FlowerChinneMessage extends ChannelMessage {
	private static final String COLOR_HORIZONTAL = "#f8ba14";
	private static final String COLOR_VERTICAL = "#ffda81";
	public static final String REPLACE_IMGE_FLAG = "REPLACE_IMGE_FLAG";
	public boolean isTrueLoveLv = false;
	/**
	 * Loaded on first use and then reused by all instances, so its size stays at the
	 * mGiftMessageImageSize in effect when it was first created; mOrdinaryRose below follows the
	 * same rule.
	 */
	public static BitmapDrawable mTureLoveRose = null;
	public static BitmapDrawable mOrdinaryRose = null;
	
	public FlowerChinneMessage() {
		super();
	}
	
	public FlowerChinneMessage(FlowerChinneMessage msg) {
		super(msg);
		this.isTrueLoveLv = msg.isTrueLoveLv;
	}
	
	/**
	 * Returns true when the marker appears anywhere in the string; the marker has no regex
	 * metacharacters, so the compiled pattern matches it literally.
	 */
	public static boolean isFlowerChinneMessage(String string) {
		Pattern p = Pattern.compile(REPLACE_IMGE_FLAG);
		Matcher m = p.matcher(string);
		return m.find();
	}
	
	@Override
	public void updateByTemplate(int horizontal) {
		if (FP.empty(text) || spannable == null) {
			return;
		}
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(spannable);
		// Indexes into text are used on spannable; they line up because
		// onAppendFlowerChinneMessage builds spannable directly from text. Example: for "Amy sent
		// REPLACE_IMGE_FLAG" this is 9, so characters 0 to 8 are tinted and the rose is not.
		int lastStartIndex = text.lastIndexOf(REPLACE_IMGE_FLAG);
		// Other mode values leave spannableVertical and spannableHorizontal as they were; both
		// fields end up holding the same builder object.
		if (1 == horizontal || 2 == horizontal) {
			spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(COLOR_VERTICAL)), 0, 
					lastStartIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			spannableVertical = spannableBuilder;
			spannableHorizontal = spannableBuilder; 
		}
	}
	
	@Override
	public void parserMessageBody(String roomId, int displayType, 
			NewChannelTextManager textManager, List<RichTextManager.Feature> features, IPublicChatFlushDataListener refreshInterface) {
		// All parameters are ignored; the body comes only from this message's text, nickname and
		// isTrueLoveLv.
		spannable = onAppendFlowerChinneMessage(RuntimeContext.sApplicationContext, this);
	}

	private SpannableStringBuilder onAppendFlowerChinneMessage(Context context, FlowerChinneMessage notify) {
		if (context == null) {
			return null;
		}
		
		BitmapDrawable drawable = null;
		if (notify.isTrueLoveLv) {
			if (mTureLoveRose == null) {
				mTureLoveRose = ImageUtil.getBitmapDrawableFromResource(mGiftMessageImageSize,
						mGiftMessageImageSize, R.drawable.live_icon_xiao_hua_rose);
				// Bounds must be set before the drawable goes into an image span, or it would be
				// drawn with zero size.
				mTureLoveRose.setBounds(0, 0, mGiftMessageImageSize, mGiftMessageImageSize);
			}
			drawable = mTureLoveRose;
		} else {
			if (mOrdinaryRose == null) {
				mOrdinaryRose = ImageUtil.getBitmapDrawableFromResource(mGiftMessageImageSize,
						mGiftMessageImageSize, R.drawable.live_icon_xiao_hua);
				mOrdinaryRose.setBounds(0, 0, mGiftMessageImageSize, mGiftMessageImageSize);
			}
			drawable = mOrdinaryRose;
		}
		
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(notify.text);
		Pattern p = Pattern.compile(REPLACE_IMGE_FLAG);
		Matcher m = p.matcher(notify.text);
		while(m.find()) {
			// If the nickname itself holds the marker, every match is skipped and no rose is
			// placed; the loop still runs through all matches.
			if (notify.nickname.contains(REPLACE_IMGE_FLAG)) {
				continue;
			}
			
			// The span covers exactly the marker characters, so the image takes the marker's place
			// in the drawn text.
			spannableBuilder.setSpan(new CustomImageSpan(drawable, 2.0f), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableBuilder;
	}
	
	/**
	 * Loads a fresh drawable from the given resource for each marker and sizes it to its intrinsic
	 * width and height; unlike parserMessageBody it does not check the nickname or touch the
	 * stored spannable fields.
	 */
	public SpannableString getSpannableString(Context context, int defaultImage) {
		SpannableString string = new SpannableString(this.text);
		Pattern p = Pattern.compile(REPLACE_IMGE_FLAG);
		Matcher m = p.matcher(this.text);
		while (m.find()) {
			Drawable drawable = context.getResources().getDrawable(defaultImage);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			string.setSpan(new CustomImageSpan(drawable, 2.0f), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return string;
	}
}
