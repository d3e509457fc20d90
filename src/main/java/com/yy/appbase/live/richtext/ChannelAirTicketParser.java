package com.yy.appbase.live.richtext;

import com.yy.base.logger.MLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelAirTicketParser {
    public static final String AIR_TICKET_REG = "((((?i)yy)://pd-)((\\[([^\\].]+)\\])|(\\w+))(/\\[([^\\]]+)\\])?)";
    public static final String AIR_TICKET_REG_STYLE1 = "(((?i)yy)://(\\d+))";//yy://11141

    public static final Pattern AIR_TICKET_PATTERN_STYLE1 = Pattern.compile(AIR_TICKET_REG_STYLE1, Pattern.CASE_INSENSITIVE);

    public static final Pattern AIR_TICKET_PATTERN = Pattern.compile(AIR_TICKET_REG, Pattern.CASE_INSENSITIVE);

    public static boolean isChannelTicketMessage(CharSequence originMsg) {
        // Digit-only tickets are rewritten first so the pd- pattern can match them too.
        CharSequence formatMsg = parseCompleteFormatMsg(originMsg);
        if (formatMsg == null) {
            return false;
        }
        Matcher matcher = AIR_TICKET_PATTERN.matcher(formatMsg);
        return matcher.find();
    }

    /**
     * 将直播航信中的数字形式，转为正常形式
     */
    public static CharSequence parseCompleteFormatMsg(CharSequence originMsg) {

        CharSequence newMsg = originMsg;

        Matcher matcher = AIR_TICKET_PATTERN_STYLE1.matcher(originMsg);
        int delta = 0;
        while (matcher.find()) {
            try {
                int end = matcher.end();
                int start = matcher.start();

                CharSequence ticket = originMsg.subSequence(start, end);

                CharSequence prefix = ticket.subSequence(0, 2);
                String str = ticket.toString();
                str = str.replace(prefix, "yy");
                str = str.toString().replace("yy://", "yy://pd-");
                newMsg = new StringBuilder().append(newMsg, 0, start + delta).append(str)
                        .append(newMsg, end + delta, newMsg.length()).toString();
                delta += str.length() - (end - start);

            } catch (Throwable e) {
                // A failure on one match is logged and the loop continues with the next.
                MLog.error("[ChannelAirTicketParser]", "[parseCompleteFormatMsg] error! " + e);
            }
        }

        return newMsg;
    }
}
