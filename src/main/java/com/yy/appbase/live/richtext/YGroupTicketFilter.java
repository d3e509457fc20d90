package com.yy.appbase.live.richtext;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YGroupTicketFilter extends AirTicketFilter {

    private static final String GROUP_TICKET_REG = "(((?i)yy)://qun-\\[gaid=([0-9]+)&action=add])";
    private static final String NUMBER_REG = "[0-9]+";
    private static final Pattern GROUP_TICKET_PATTERN = Pattern.compile(GROUP_TICKET_REG);
    private static final Pattern NUMBER_PATTERN = Pattern.compile(NUMBER_REG);
    private static final String PREFIX = "Y群";

    public YGroupTicketFilter(int levelOfVip) {
        super(levelOfVip);
    }

    /**
     * 解析出机票
     *
     * @param content 消息
     */
    public static List<GroupTicketInfo> parseGroupTicket(String content) {
        Matcher tempMatcher = null;
        List<GroupTicketInfo> list = new ArrayList<GroupTicketInfo>();

        Matcher channelMatcher = GROUP_TICKET_PATTERN.matcher(content);
        // Each match is handled on its own, so several tickets in one message give one entry each,
        // in text order; no match gives an empty list.
        while (channelMatcher.find()) {
            String main = content.substring(channelMatcher.start(), channelMatcher.end());
            tempMatcher = NUMBER_PATTERN.matcher(main);
            try {
                if (tempMatcher.find()) {
                    long groupAliasId = Long.parseLong(main.substring(tempMatcher.start(), tempMatcher.end()));
                    GroupTicketInfo bean = new GroupTicketInfo(channelMatcher.start(), channelMatcher.end(), groupAliasId);
                    list.add(bean);
                }
            } catch (NumberFormatException e) {
                // A digit run too long for a long throws here; that ticket is logged and skipped,
                // while the other tickets are still returned.
                MLog.error("devuser", "parse Channel sid or subSid error :%s", e);
            }
        }
        return list;
    }

    public static boolean isYGroupTicketMessage(CharSequence msgStr) {
        Matcher matcher = GROUP_TICKET_PATTERN.matcher(msgStr);
        return matcher.find();
    }

    public static String replaceGroupTicketWithGivenStr(String content, String givenStr) {
        Matcher m = GROUP_TICKET_PATTERN.matcher(content);
        // givenStr is a Matcher replacement string, so '$' and '\' in it are treated specially;
        // trim() also drops whitespace that is left at either end once a ticket is removed.
        String newContent = m.replaceAll(givenStr).trim();
        return newContent;
    }

    @Override
    public void parseSpannable(Context context, Spannable text, final int maxWidth) {
        parseSpannable(context, text, maxWidth, null);
    }

    @Override
    public void parseSpannable(Context context, Spannable text, final int maxWidth, Object tag) {
        // The cheap find() check lets messages without a ticket skip the drawable load and the
        // full parse.
        if (!isYGroupTicketMessage(text)) {
            return;
        }
        // The inherited ticketDrawable is loaded once per filter instance and reused for every
        // later message.
        if (ticketDrawable == null) {
            ticketDrawable = getTicketDrawable(context);
        }
        setSpannable(text, maxWidth);
    }

    private void setSpannable(Spannable text) {
        setSpannable(text, Integer.MAX_VALUE);
    }

    private void setSpannable(Spannable text, int maxWidth) {
        // Parsing text.toString() keeps each start/end in the same coordinates as the Spannable
        // the spans are set on.
        List<GroupTicketInfo> list = parseGroupTicket(text.toString());
        for (GroupTicketInfo bean : list) {
            // Both spans cover the whole link text; the badge label is "Y群" plus the id, e.g.
            // "Y群123", and maxWidth is handed on to AirTicketSpan.
            List<Object> spans = FP.toList(new Object[]{new AirTicketSpan(ticketDrawable, PREFIX + String.valueOf(bean.groupAliasId), maxWidth), new GroupTicketClickSpan(bean.groupAliasId)});
            setSpannable(spans, text, bean.start, bean.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static class GroupTicketInfo {
        public int start;
        public int end;
        public long groupAliasId;

        public GroupTicketInfo(int s, int e, long s2) {
            start = s;
            end = e;
            groupAliasId = s2;
        }

        public String toString() {
            return "[start = " + start + "; end = " + end + "; groupId = " + groupAliasId + "]";
        }
    }

    public class GroupTicketClickSpan extends TicketClickSpan {
        public final long groupAliasId;

        public GroupTicketClickSpan(long gid) {
            groupAliasId = gid;
        }
    }
}
