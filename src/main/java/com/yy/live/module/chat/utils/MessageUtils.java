/*
 * Static chat helpers: they build notice messages for the channel and shorten nicknames for
 * display. createNoticeMessage fills in the logged-in account and the current channel.
 * createRoleMessage builds a congratulation text and appends an optional role icon as an image
 * span. handleNickName truncates by display width, counting non-ASCII characters as two.
 */
package com.yy.live.module.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.yy.base.logger.MLog;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.chat.channelmessage.NoticeMessage;
import com.yy.live.module.chat.model.bean.CustomImageSpan;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.noble.model.role.AdminInfo;
import com.yy.live.module.noble.model.role.RoleMobuleUtil;

public class MessageUtils {
    private static final String TAG = "MessageUtils";

    public MessageUtils() {
    }

    public static NoticeMessage createNoticeMessage(String noticeMessage) {
        NoticeMessage noticeMessage1 = new NoticeMessage();
        noticeMessage1.mChannelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        noticeMessage1.uid = LoginUtil.INSTANCE.getUid();
        // Takes topSid from the current channel info, so a current channel info has to be
        // available.
        noticeMessage1.sid = ChannelModel.instance.getCurrentChannelInfo().topSid;
        noticeMessage1.nickname = LoginUtil.INSTANCE.getAccountName();
        noticeMessage1.text = noticeMessage;
        noticeMessage1.spannable = new SpannableStringBuilder(noticeMessage1.text);
        return noticeMessage1;
    }

    public static NoticeMessage createRoleMessage(long uid, AdminInfo adminInfo) {
        NoticeMessage noticeMessage1 = new NoticeMessage();
        String text = "";
        noticeMessage1.nickname = "";
        noticeMessage1.uid = uid;
        noticeMessage1.roleLevel = adminInfo.role;
        noticeMessage1.mChannelMessageType = ChannelMessage.ChannelMsgType.CUSTOMS_MESSAGE_TYPE;
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("恭喜").append("[").append(adminInfo.userName).append("]").append("成为频道管理");
        text = msgBuilder.toString();
        // The [role] placeholder is added only to the spannable. text keeps the string without it,
        // so text.length() is where the placeholder starts.
        msgBuilder.append("[role]");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msgBuilder.toString());
        Drawable drawable = RoleMobuleUtil.getModuleDrawable(adminInfo);
        if (null != drawable) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The image span covers exactly the placeholder. Flag 17 is
            // Spanned.SPAN_INCLUSIVE_EXCLUSIVE. If there is no drawable, the placeholder stays as
            // plain text.
            spannableStringBuilder.setSpan(new CustomImageSpan(drawable, 2.0F), text.length(), spannableStringBuilder.toString().length(), 17);
        }

        noticeMessage1.spannable = spannableStringBuilder;
        noticeMessage1.text = text;
        return noticeMessage1;
    }

    /**
     * Null or empty input is returned unchanged. ASCII characters count as 1 and others as 2, and
     * text wider than 20 is cut at num and given "...". Public chat also appends ":". Example: 25
     * ASCII characters reach width 20 at index 19, giving 19 characters plus "...:". Eleven
     * Chinese characters reach 20 at index 9 and total 22, giving 9 characters plus "...".
     */
    public static String handleNickName(String original, boolean isShowPublicChat) {
        if (TextUtils.isEmpty(original)) {
            return original;
        } else {
            int num = 0;
            int count = 0;

            for(int i = 0; i < original.length(); ++i) {
                char temp = original.charAt(i);
                if (temp < 128) {
                    ++count;
                } else {
                    count += 2;
                }

                // The running width only grows, and it reaches exactly 20 at most once; 21 is
                // recorded only when a wide character jumps from 19. So at most one index matches,
                // and any total over 20 always sets num.
                if (20 == count || temp >= 128 && 21 == count) {
                    num = i;
                }
            }

            if (isShowPublicChat) {
                if (count <= 20) {
                    original = original + ":";
                } else {
                    original = original.substring(0, num) + "...:";
                }
            } else if (count > 20) {
                original = original.substring(0, num) + "...";
            }

            MLog.info("MessageUtils", "handleNickName result=%s", new Object[]{original});
            return original;
        }
    }
}
