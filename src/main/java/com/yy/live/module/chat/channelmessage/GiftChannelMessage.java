/*
 * Builds a gift chat line in which every "{digits}" placeholder in text becomes the gift icon from
 * iconPath. parserMessageBody goes through parseLoadedGiftMessage and parseGiftMessage to
 * getSpannableString, which first tries a synchronous image load, falls back to a bundled bitmap
 * and starts an asynchronous load. When that load finishes, the callback spans the same
 * placeholders again with the loaded image and asks refreshInterface to redraw this message. Combo
 * gifts get an enlarged count, and updateByTemplate later colours the nickname and the gift text
 * for modes 1 and 2.
 */
package com.yy.live.module.chat.channelmessage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yy.appbase.live.richtext.NewChannelTextManager;
import com.yy.appbase.live.richtext.RichTextManager;
import com.yy.base.env.RuntimeContext;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.ImageUtil;
import com.yy.base.logger.MLog;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.ResolutionUtils;
import com.yy.live.module.chat.interfacer.IPublicChatFlushDataListener;
import com.yy.live.module.chat.model.bean.CustomImageSpan;
import com.yy.base.utils.FP;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@DontProguardClass
public class GiftChannelMessage extends ChannelMessage {
	public GiftType type;
	public long toId;
	public int giftTypeId;
	public String giftName = ""; 
	public String toName;
	/**
	 * Image address loaded for every placeholder; an empty value leads to the fallback resource
	 * image.
	 */
	public String iconPath = "";
	
	private static final String COLOR_HORIZONTAL = "#ebb335";
	private static final String COLOR_NICK_NAME_VERTICAL = "#ffda81";
	private static final String COLOR_VERTICAL = "#7bf0d6";
	
	public static enum GiftType {
		FreeGift, 	// 免费礼物
		PaidGift,	// 付费礼物
		ComboGift,	// 连击礼物
		UnionGift;
	}
	
	public GiftChannelMessage() {
		super();
	}
	
	/**
	 * Copies only type, toId, toName and iconPath; getInstanceCopy sets giftTypeId and giftName
	 * afterwards.
	 */
	public GiftChannelMessage(GiftChannelMessage msg) {
		super(msg);
		this.type = msg.type;
		this.toId = msg.toId;
		this.toName = msg.toName;
		this.iconPath = msg.iconPath;
	}
	
	public GiftChannelMessage(GiftType type) {
		this.type = type;
	}
	
	/**
	 * Delegates to the seven-argument form with a placeholder of 0.
	 */
	public SpannableStringBuilder getSpannableString(Context app, int defaultGiftImage, int index, int width, int height,
									 IPublicChatFlushDataListener refreshInterface) {
		return getSpannableString(app, 0, defaultGiftImage, index, width, height, refreshInterface);
	}
	
	/**
	 * Returns null for empty text. Otherwise it reuses any existing spannable, so repeated calls
	 * add spans to the same builder, and it returns that builder.
	 */
	public SpannableStringBuilder getSpannableString(final Context app, final int placeHolder, final int defaultGiftImage, final int index, final int width, final int height, final IPublicChatFlushDataListener refreshInterface) {
		if (FP.empty(text)) {
			return null;
		}
		
		if (spannable == null) {
			spannable = new SpannableStringBuilder(text);
		}
		
		// Matches placeholders such as "{12}"; the digits are not read, and each placeholder gets
		// the same icon.
		final Pattern p = Pattern.compile("\\{\\d+\\}");
	    final Matcher m = p.matcher(text);

	    while (m.find()) {
	    	Drawable giftDrawable = ImageLoader.loadGlideDrawableSync(iconPath, width, height, 100);
			if (giftDrawable == null) {
				// The fallback image is shown at once, while the asynchronous load below may later
				// cover the same placeholders with the real icon.
				giftDrawable = ImageUtil.getBitmapDrawableFromResource(width, height, defaultGiftImage);
				ImageLoader.loadBitmapByUrl(iconPath, giftDrawable, new SimpleTarget(width, height) {
					@Override
					public void onResourceReady(Object giftDrawable, GlideAnimation thisTransition) {
						// The instanceof test also rules out null, so only a GlideBitmapDrawable
						// result is applied.
						if (giftDrawable != null && giftDrawable instanceof GlideBitmapDrawable) {
							if (spannable == null) {
								spannable = new SpannableStringBuilder(text);
							}
							
							((Drawable) giftDrawable).setBounds(0, 0, width, height);
							
							// A new matcher is needed because the outer matcher's position belongs
							// to the synchronous pass; every placeholder in text is spanned again
							// with the loaded image.
							Matcher m = p.matcher(text);
							while (m.find()) {
								int start = m.start();
								int end = m.end();
								// A failing setSpan is logged, and the loop moves on to the next
								// placeholder instead of ending the callback.
								try {
                                    spannable.setSpan(new CustomImageSpan((Drawable) giftDrawable, 2, 
                                            ResolutionUtils.convertDpToPixel(4.0F, app), 0.0F), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Throwable t) {
                                    MLog.error("GiftChannelMessage getSpannableString:", t);
                                }
                            }

                            // Lets the list redraw this message, since the image arrived after the
                            // spannable was first shown.
                            if (refreshInterface != null) {
                                refreshInterface.updateGiftDrawable(GiftChannelMessage.this);
                            }
                        }
                    }
                });
		    }
			// Bounds are set to the requested width and height before the span uses the drawable,
			// whether it came from the load or from the fallback.
			giftDrawable.setBounds(0, 0, width, height);
			spannable.setSpan(new CustomImageSpan(giftDrawable, 2, ResolutionUtils.convertDpToPixel(4.0F, app), 0.0F), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    }
		
		return spannable;
	}
	
	@Override
	public String toString() {
		return "GiftChannelMessage{" +
				"type=" + type +
				", giftTypeId=" + giftTypeId +
				", giftName='" + giftName + '\'' +
				"}" + super.toString();
	}

	@Override
    public ChannelMessage getInstanceCopy() {
        GiftChannelMessage msg = new GiftChannelMessage(this);
        msg.giftTypeId = giftTypeId;
        msg.giftName = giftName;
        return msg;
    }
	
	@Override
    public void updateByTemplate(int horizontal) {
        if (spannable == null || com.yy.base.utils.FP.empty(text)) {
            return;
        }
        // Length of the prefix made of medals, nickname and tail; everything after it is the gift
        // text. Example: medals "" (0), nickname "Amy" (3), tail "" (0) gives a nickname colour
        // over 0 to 3 and the gift colour from 3 to the end.
        int checkLenNum = medals.length() + nickname.length() + tail.length();
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(spannable);
        if (1 == horizontal || 2 == horizontal) {
            if (nickname.length() > 0) {
                spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(COLOR_NICK_NAME_VERTICAL)),
                        medals.length(), medals.length() + nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(COLOR_VERTICAL)),
                    checkLenNum, spannableBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableVertical = spannableBuilder;
            spannableHorizontal = spannableBuilder;
        }
    }

	@Override
    public void parserMessageBody(String roomId, int displayType, NewChannelTextManager textManager, List<RichTextManager.Feature> features,
                                     IPublicChatFlushDataListener refreshInterface) {
		// The nickname is passed as the uid argument.
		parseLoadedGiftMessage(RuntimeContext.sApplicationContext, this, nickname, displayType, refreshInterface);
	}

	protected void parseLoadedGiftMessage(Context context, GiftChannelMessage giftMessage, String uid, int showType, IPublicChatFlushDataListener refreshInterface) {
		if (context == null) {
			return;
		}
		parseGiftMessage(giftMessage, showType, uid, refreshInterface);
	}

	protected void parseGiftMessage(GiftChannelMessage giftNotify, int showType, String uid, IPublicChatFlushDataListener refreshInterface) {
		if (giftNotify == null) {
			return;
		}
		// Resolves to the six-argument overload, so live_ic_default_gift is the fallback image,
		// the second resource id fills the index argument and the icon is mGiftMessageImageSize
		// square. It runs on this instance, which is giftNotify when called from
		// parserMessageBody.
		SpannableStringBuilder ssb = getSpannableString(RuntimeContext.sApplicationContext, com.yy.lite.plugin.live.R.drawable.live_ic_default_gift, com.yy.lite.plugin.live.R.drawable.live_xunzhang_default_bitmap, mGiftMessageImageSize, mGiftMessageImageSize, refreshInterface);
		if (ssb == null) {
			return;
		}

		// For combo gifts, the text between the last "X" and the last "组" is shown at 19dp.
		// Example: in "...X5组", with X at 10 and 组 at 12, the span covers position 11, the "5".
		if (giftNotify.type == GiftType.ComboGift) {
			String text = ssb.toString();
			int firstIndex = text.lastIndexOf("X");
			int secondIndex = text.lastIndexOf("组");
			ssb.setSpan(new AbsoluteSizeSpan(19, true), firstIndex + 1, secondIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		giftNotify.spannable = ssb;
	}
}
