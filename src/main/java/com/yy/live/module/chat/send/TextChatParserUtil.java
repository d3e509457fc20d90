/*
 * Turns chat send failures into user-facing text from string resources. It handles numeric server
 * state codes, string result codes with an optional time, and a local pre-send check of the
 * current channel's speaking bans. It is a single-constant enum reached through instance. It reads
 * channel and permission data from ChannelModel.instance at call time, so results depend on
 * whichever channel is current.
 */
package com.yy.live.module.chat.send;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.DateFormatUtils;
import com.yy.base.utils.TimeUtils;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.model.ChannelModel;

public enum TextChatParserUtil {
    instance;


    /**
     * Asks the login user's power info whether isChannelMA holds for this channel's top and sub
     * channel ids.
     */
    private static boolean isMobileChannelManager(ChannelInfo channelInfo) {

        return ChannelModel.instance.getCurrentChannelLoginUserPowerInfo().
                isChannelMA(channelInfo.topSid, channelInfo.subSid);
    }

    /**
     * Each listed code maps to one resource string, and codes 13 to 16 share the common timeout
     * text. Every unmatched code, including those listed beside default, gives the common failure
     * text.
     */
    public String chatSendMessageFeedbackTips(int stateCode) {

        String feedbackTips = null;

        switch (stateCode) {

            case 2:
                feedbackTips = getString(R.string.str_chat_tid_not_found_tip);
                break;

            case 3:
                feedbackTips = getString(R.string.str_chat_sid_not_found_tip);
                break;

            case 5:
                feedbackTips = getString(R.string.str_chat_chan_disable_text_tip);
                break;

            case 6:
                feedbackTips = getString(R.string.str_chat_usr_disable_text_tip);
                break;

            case 7:
                feedbackTips = getString(R.string.str_chat_visitor_disalbe_text_tip);
                break;

            case 8:

                ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
                // The guest wait is stored in minutes, while enterChannelTime is compared in
                // seconds. For a 5-minute wait entered 130 s ago, leftTime is 300 - 130 = 170.
                long leftTime = channelInfo.guestWaitingTime * 60 - (TimeUtils.MILLIS.toSeconds(System.currentTimeMillis()) - channelInfo.enterChannelTime);
                // An enterChannelTime of 0, or a wait that has already run out, falls through to
                // the no-time tip.
                if (channelInfo.enterChannelTime != 0 && leftTime > 0) {
                    if (leftTime < 60) {
                        feedbackTips = getString(R.string.str_chat_access_time_limit_second_tip, leftTime);
                    } else {
                        // Rounds up to whole minutes: 170 s is 2 full minutes plus a 50 s
                        // remainder, so 3. Exactly 120 s gives 2.
                        leftTime = leftTime / 60 + (leftTime % 60 > 0 ? 1 : 0);
                        feedbackTips = getString(R.string.str_chat_access_time_limit_tip, leftTime);
                    }
                } else {
                    feedbackTips = getString(R.string.str_chat_access_time_limit_notime_tip);
                }

                break;

            case 9:
                feedbackTips = getString(R.string.str_chat_interval_time_limit_tip);
                break;

            case 10:
                feedbackTips = getString(R.string.str_chat_bind_phone_limit_tip);
                break;

            case 11:
                feedbackTips = getString(R.string.str_chat_text_counter_limited_tip);
                break;


            case 13:
                feedbackTips = getString(R.string.str_caht_timeout_tip_common);
                break;

            case 14:
                feedbackTips = getString(R.string.str_caht_timeout_tip_common);
                break;
            case 15:
                feedbackTips = getString(R.string.str_caht_timeout_tip_common);
                break;
            case 16:
                feedbackTips = getString(R.string.str_caht_timeout_tip_common);
                break;

            case 19:
                feedbackTips = getString(R.string.str_chat_text_max_long_limited_tip);
                break;

            case 20:
                // Fills the tip with the current channel's guest maximum length.
                feedbackTips = getString(R.string.str_chat_text_length_limited_tip, ChannelModel.instance.getCurrentChannelInfo().guestMaxLength);
                break;

            case 21:
                feedbackTips = getString(R.string.str_chat_chan_forbid_ticket_url);
                break;

            case 23:
                feedbackTips = getString(R.string.str_chat_character_value);
                break;

            case 25:
                feedbackTips = getString(R.string.str_police_limited);
                break;

            case 26:
                feedbackTips = getString(R.string.str_vip_expression_too_much_limit);
                break;

            case 27:
                feedbackTips = getString(R.string.str_ticket_too_much);
                break;

            case 28:
                feedbackTips = getString(R.string.str_specific_ticket_too_much);
                break;

            case 29:
                feedbackTips = getString(R.string.str_chat_chan_forbid_ticket);
                break;

            case 30:
                feedbackTips = getString(R.string.str_chat_chan_forbid_url);
                break;

            case 31:
                feedbackTips = getString(R.string.str_chat_normal_text_interval_limited_tip);
                break;

            case 32:
                feedbackTips = getString(R.string.str_chat_manager_text_interval_limited_tip);
                break;

            case 0:
            case 1:
            case 22:
            case 4:
            case 17:
            case 18:
            case 24:
            case 33:
            case 34:
            case 35:
            default:
                feedbackTips = getString(R.string.str_chat_failed_common);
        }

        // Falls back to the common failure text if the chosen resource string is empty, so the
        // result is never empty.
        return TextUtils.isEmpty(feedbackTips) ? getString(R.string.str_chat_failed_common) : feedbackTips;
    }

    /**
     * Unlike the numeric mapping, an unknown code returns null. resCode must not be null, because
     * a switch on a null String throws NullPointerException.
     */
    public String chatResCodeTips(String resCode, String time) {
        String resCodeTips = null;

        switch (resCode) {
            case "0":
                resCodeTips = getString(R.string.str_chat_character_value);
                break;
            case "1":
                try {
                    // time is a decimal count of seconds. Multiplying by 1000L turns it into
                    // milliseconds for formatting, so "90" becomes 90000. A null or non-numeric
                    // time, or a formatting failure, leaves the placeholder empty.
                    resCodeTips = getString(R.string.str_chat_character_two_value, DateFormatUtils.formatTime(Long.valueOf(Integer.valueOf(time) * 1000L)));
                } catch (Exception e) {
                    resCodeTips = getString(R.string.str_chat_character_two_value, "");
                }

                break;
            case "2":
                resCodeTips = getString(R.string.str_chat_character_three_value);
                break;

            // Codes 2 and 3 share the same text.
            case "3":
                resCodeTips = getString(R.string.str_chat_character_three_value);
                break;

            case "4":
                resCodeTips = getString(R.string.str_chat_character_four_value);
                break;
        }

        return resCodeTips;
    }



    /**
     * Both lookups go through the application context, so RuntimeContext.sApplicationContext must
     * be set before any tip is built.
     */
    public final String getString(@StringRes int id){
        Resources resources = RuntimeContext.sApplicationContext.getResources();
        return resources.getString(id);
    }

    /**
     * The args fill the resource string's format placeholders in order.
     */
    public final String getString(@StringRes int id, Object... args){
        Resources resources = RuntimeContext.sApplicationContext.getResources();
        return resources.getString(id, args);
    }

    /**
     * Checks bans in a fixed order and returns the first matching message. The order is:
     * channel-wide silence unless the user passes isMobileChannelManager, then visitor silence for
     * guests, then a personal mute. Returns null when no ban applies or there is no current
     * channel.
     */
    public String getErrorResultForInvalidChat() {


        ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
        if (channelInfo != null) {
            // Managers are exempt only from the channel-wide ban; the visitor and personal checks
            // below still apply to them.
            if (channelInfo.disableAllText && !isMobileChannelManager(channelInfo)) {
                return "该频道禁止所有人发言";
            }

            if (ChannelModel.instance.getCurrentChannelLoginUserPowerInfo().
                    isChannelGuest(channelInfo.topSid, channelInfo.subSid) &&
                    channelInfo.disableVisitorText) {
                return "该频道禁止游客发言";
            }

            if (ChannelModel.instance.getCurrentChannelLoginUserPowerInfo().disableText) {
                return "您已被该频道禁言";
            }
        }

        return null;

    }
}
