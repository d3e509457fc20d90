/*
 * Serializable record of a push notification: type and skip-type codes from the constants below,
 * display text, anchor and channel ids, and several link fields. getJumpUrl picks one link by a
 * fixed priority, and toString prints a subset of the fields for logs.
 */
package com.yy.yylite.module.push;

import android.text.TextUtils;

import java.io.Serializable;

public class NotifyInfo implements Serializable {

    /**直播*/
    public static final int MSG_LIVE = 0;
    /**im联系我*/
    public static final int MSG_OFFICIAL = 1;
    /**群组关注我*/
    public static final int MSG_GREET_GROUP = 2;
    /**陌生人消息*/
    public static final int MSG_STRANGER = 3;
    /**好友打招呼消息*/
    public static final int MSG_GREET = 4;

    /**跳频道*/
    public static final int SKIP_CHANNEL = 0;
    /**跳h5*/
    public static final int SKIP_WEB = 1;

    /**
     * A fixed value keeps serialized instances readable after class changes that leave the fields
     * compatible.
     */
    private static final long    serialVersionUID = -4841596281548157467L;
    /**
     * -1 matches none of the MSG_ or SKIP_ constants, so it marks a code that was never set.
     */
    public int type = -1;
    public int skiptype = -1;
    public String pushtext;
    public String pushTitle;
    public String imtype;
    public long anchorid;
    public long topchid;
    public long subchid;
    public String skiplink;
    public String action;
    public String url;//仅用于消息推送
    public int count = 0;//群组时候的信息条数
    public String photourl;//用于消息推送
    public String starttime;
    public String largeThumbUrl;
	/** layout{logo, content, avator} */
	public int layout;
	/** largeLayout(largecontent) */
	public String largeLayout;
    public String anchornick;
    public long pushId;//用于thirdpush
    public boolean isCombine;//用于是否合并回调
    public boolean pushFromThird;//用于第三方推送
    public String yypushskiplink;
    public String rawPayload;

	/**
	 * notification id
	 */
    public int notificationId;

    public String getJumpUrl() {
        // Returns the first non-empty of url, action, skiplink and yypushskiplink; with url empty
        // and action "a", the result is "a" even if skiplink is set, and if all four are null or
        // empty the result is an empty string.
        String strUrl = "";
        if (!TextUtils.isEmpty(url)) {
            strUrl = url;
        } else if (!TextUtils.isEmpty(action)) {
            strUrl = action;
        } else if (!TextUtils.isEmpty(skiplink)) {
            strUrl = skiplink;
        } else if (!TextUtils.isEmpty(yypushskiplink)) {
            strUrl = yypushskiplink;
        }

        return strUrl;
    }

    @Override
    public String toString() {
        // Ids, count, layout fields, nick, times and the raw payload are left out of this text.
        return "[ type = " + type +
               ", skiptype = " + skiptype +
               ", pushtext = " + pushtext +
               ", pushTitle = " + pushTitle +
               ", imtype=" + imtype +
               ", skiplink = " + skiplink +
               ", action = " + action +
               ", url =" + url +
	            ", largeThumbUrl =" + largeThumbUrl +
               ", pushId = " + pushId +
               ", photourl = " + photourl +
               " pushFromThird = " + pushFromThird +
               ", yypushskiplink = " + yypushskiplink +
               "]";
    }

}
