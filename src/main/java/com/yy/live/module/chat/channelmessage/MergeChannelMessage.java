/*
 * Holds a chat line that stands for several events, gathered as MergeMessageInfo entries in
 * mergeMsgList, together with a random uniqueId made when each instance is constructed.
 * parserMessageBody builds nothing here, so updateByTemplate returns early until spannable has
 * been set; once it is, the nickname is tinted for modes 1 and 2. mergeType records the kind of
 * merge as an enum with integer wire values.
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
import com.yy.live.module.chat.model.bean.MergeMessageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@DontProguardClass
public class MergeChannelMessage extends ChannelMessage {
	private static final String COLOR_NICK_NAME = "#ffda81";
	public boolean songChooseTail;
	public boolean isTurnShow;
	public int index = 0;
	public List<MergeMessageInfo> mergeMsgList;
	public String from;
	public int medalWallMedalId = 0;
	public String uniqueId;
	
	public MergeChannelMessage() {
		super();
		// Every constructor makes a new id, so a copy never shares the id of its source.
		uniqueId = getUniqueId();
	}
	
	public MergeChannelMessage(MergeChannelMessage msg) {
		super(msg);
		// A new list is made, so adding to the copy does not change the source; the
		// MergeMessageInfo entries themselves are shared. The merge-specific fields other than the
		// list are not copied here.
		if (msg.mergeMsgList != null) {
			mergeMsgList = new ArrayList<>();
			mergeMsgList.addAll(msg.mergeMsgList);
		}
		uniqueId = getUniqueId();
	}
	
	@Override
	public void updateByTemplate(int horizontal) {
		if (spannable == null || FP.empty(text)) {
			return;
		}
		
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(spannable);
		if (1 == horizontal || 2 == horizontal) {
			if (nickname.length() > 0) {
				spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(COLOR_NICK_NAME)), 
						medals.length(), medals.length() + nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			spannableVertical = spannableBuilder;
			spannableHorizontal = spannableBuilder;
		}
	}
	
	/**
	 * A null info is ignored; the list is created when the first entry is added.
	 */
	public void addMergeMessageInfo(MergeMessageInfo info) {
		if (info != null) {
			if (mergeMsgList == null) {
				mergeMsgList = new ArrayList<>();
			}
			mergeMsgList.add(info);
		}
	}

	public static enum MergeMessageType {
		FREE_LIKE(0),
		ENTER(1),
		NONE(100);
		
		int value;
		
		MergeMessageType(int value) {
			this.value = value;
		}
		
		/**
		 * Maps wire values to constants; any value other than 0 or 1 gives NONE, so 5 gives NONE.
		 * This overloads the enum's built-in valueOf(String).
		 */
		public static MergeMessageType valueOf(int value) {
			switch (value) {
				case 0:
					return MergeMessageType.FREE_LIKE;
				case 1:
					return MergeMessageType.ENTER;
				default:
					return MergeMessageType.NONE;
			}
		}
		
		public int value() {
			return value;
		}
	}
	
	public MergeMessageType mergeType = MergeMessageType.NONE;
	
	/**
	 * A random UUID with its dashes removed, which leaves 32 hex characters.
	 */
	private String getUniqueId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	@Override
	public void parserMessageBody(String roomId, int displayType,
			NewChannelTextManager textManager, List<RichTextManager.Feature> features,
            IPublicChatFlushDataListener refreshInterface) {		
	}
}
