/*
 * Holds an activity medal's level and image URL, with fixed pixel dimensions and a static flag
 * shared by all instances.
 */
package com.yy.live.module.chat.model.bean;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.yy.live.module.chat.channelmessage.ChannelMessage;

public class ActMedalInfo {
    public static final int ACT_MEDAL_WIDTH_PX = 140;
    public static final int ACT_MEDAL_HEIGHT_PX = 40;
    public static boolean isFailedLoadMedalImage = false;
    public String level = "";
    public String url = "";
    public int priority = 0;

    public ActMedalInfo(String level, String url) {
        this.level = level;
        this.url = url;
    }

    /**
     * Returns the given builder unchanged, or a new one built from the message text when it is
     * null; the context, parse type and size arguments go unused.
     */
    public SpannableStringBuilder getMedalMessage(
            Context context, ChannelMessage msg, SpannableStringBuilder ssb, int parseType, int actMedalWidth, int actMedalHeight) {
        SpannableStringBuilder sb = ssb;
        if (ssb == null) {
            sb = new SpannableStringBuilder(msg.text);
        }

        return sb;
    }

    public String toString() {
        return "ActMedalInfo{ level: " + this.level + ", url: " + this.url + "}";
    }
}
