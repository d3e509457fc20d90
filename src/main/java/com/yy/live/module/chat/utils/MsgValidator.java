/*
 * Decides whether a chat message may be sent. valid rejects empty or blank text and lets channel
 * or group ticket messages through. It also lets the logged-in user's own messages through
 * unchecked. Any other message is rejected if it contains a non-exempt URL, an email address, a
 * mobile number or any filter-list substring; otherwise only its length is checked. The patterns
 * and filter list are static and shared by the single instance from getInstance.
 */
package com.yy.live.module.chat.utils;

import com.yy.appbase.live.richtext.ChannelAirTicketParser;
import com.yy.appbase.live.richtext.YGroupTicketFilter;
import com.yy.base.utils.FP;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgValidator {
    private static final String TAG = "MsgValidator";
    public static final int CHANNEL_CHAT_MAX_LEN = 100;
    public static final int PRIVATE_CHAT_MAX_LEN = 500;
    public static Pattern email = Pattern.compile("\\w+(\\.\\w+)*@\\w+(\\.\\w+)+");
    /**
     * Eleven digits: a prefix of 13x, 15x other than 154, or 180 or 185 to 189, followed by 8
     * digits. find() also matches inside longer runs of digits.
     */
    public static Pattern mobile = Pattern.compile("((13[0-9])|(15[^4\\D])|(18[05-9]))\\d{8}");
    /**
     * An optional scheme, then a lazy run of characters that are neither CJK ideographs nor
     * whitespace, a dot, one of the listed suffixes, and any further such characters. Example:
     * "abc.com/x" matches in full.
     */
    public static Pattern url = Pattern.compile("(http://|ftp://|https://|www|rtsp://|igmp://|file://|rtspt://|rtspu://)?[^\u4e00-\u9fbb\\s]*?\\.(com|net|cn|me|tw|fr|htm|html|php|jpg|png|asp|css|bmp|ico|js|xml|swf)[^\u4e00-\u9fbb\\s]*");
    private static final int MAX_REPEATE_COUNT = 10;
    private static final double LEAST_MATCH_POINT = 0.9D;
    private static final int LEAST_MATCH_LENGTH = 20;
    private static Map<Long, AtomicInteger> repeateCountMap = new HashMap();
    private static Map<Long, String> repeateMsgMap = new HashMap();
    private static MsgValidator msgFilter = new MsgValidator();
    /**
     * Substrings that make a message invalid. The list starts with two entries and grows only
     * through addStrFilter.
     */
    private static List<String> ChannrlChatStrFilterList = new ArrayList<String>() {
        {
            this.add("<?xml");
            this.add("yy://");
        }
    };

    private MsgValidator() {
    }

    public static MsgValidator getInstance() {
        return msgFilter;
    }

    public static boolean matchEmail(String str) {
        Matcher match = email.matcher(str);
        return match.find();
    }

    public static boolean matchMobile(String str) {
        Matcher match = mobile.matcher(str);
        return match.find();
    }

    public static boolean matchUrl(String str) {
        Matcher match = url.matcher(str);

        while(match.find()) {
            // A match is exempt only when its text contains one of the two site fragments. The
            // first match that is not exempt makes the result true.
            if (match.group().indexOf("live-site.example") == -1 && match.group().indexOf("game-site.example") == -1) {
                return true;
            }
        }

        return false;
    }

    public static String replacePunChar(String str) {
        // Removes every Unicode punctuation, separator, symbol, mark and other-category character.
        // Example: "a, b!" becomes "ab".
        return str.replaceAll("[\\pP\\pZ\\pS\\pM\\pC]", "");
    }

    public static boolean containChannelChatFilter(String str, String filter) {
        return str.contains(filter);
    }

    public static void addStrFilter(String str) {
        ChannrlChatStrFilterList.add(str);
    }

    public boolean valid(Long uid, String msg, int maxLen) {
        if (!FP.empty(msg) && !FP.empty(msg.trim())) {
            if (!ChannelAirTicketParser.isChannelTicketMessage(msg) && !YGroupTicketFilter.isYGroupTicketMessage(msg)) {
                // This shortcut skips every content check, including the length limit. uid must be
                // non-null because it is unboxed here.
                if (LoginUtil.INSTANCE.isLogined() && LoginUtil.INSTANCE.getUid() == uid.longValue()) {
                    return true;
                } else if (matchUrl(msg)) {
                    return false;
                } else if (matchEmail(msg)) {
                    return false;
                } else if (matchMobile(msg)) {
                    return false;
                } else {
                    Iterator<String> filterIterator = ChannrlChatStrFilterList.iterator();

                    while(filterIterator.hasNext()) {
                        String filter = filterIterator.next();
                        if (containChannelChatFilter(msg, filter)) {
                            return false;
                        }
                    }

                    // A limit of zero or less falls back to 100. Example: maxLen 0 with a
                    // 120-character text returns false.
                    if (maxLen <= 0) {
                        maxLen = 100;
                    }

                    return msg.length() <= maxLen;
                }
            } else {
                // Ticket messages pass whatever their length or sender.
                return true;
            }
        } else {
            return false;
        }
    }
}
