/*
 * Shared base for rich-text media markers of the form BEGIN body END, where the body may end in
 * ";state=N". createPattern builds the match regex from the two literal markers, and createMessage
 * builds marker strings. parseMediaInfo walks a matcher over a message and splits each body with
 * parseMessage into content and state. It records each marker's offsets and order in a MediaInfo.
 * isUrl lets subclasses tell a remote body from a local path.
 */
package com.yy.appbase.live.richtext.media;

import android.text.TextUtils;
import android.util.Pair;

import com.yy.appbase.live.richtext.BaseRichTextFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MediaFilter extends BaseRichTextFilter {
    public static final String REG_URL = "\\(?(http://|https://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|.]";
    public static final Pattern UrlPattern = Pattern.compile(REG_URL, Pattern.CASE_INSENSITIVE);

    protected static final String INDEX = ";state=";
    protected static final String PROGRESS_FORMAT = ";state=%d";
    /**
     * The body needs at least one character and may hold neither '[' nor ']', so markers cannot
     * nest.
     */
    protected static final String REG_CONTENT = "[^\\[\\]]+";
    protected static final int COMPLETE_OPAQUE = 255;
    public static final int FAILED_STATE = -1;
    public static final int LOADING_STATE = 0;
    /**
     * This value is what parseMessage returns when a body has no ";state=" part or an unparsable
     * one.
     */
    public static final int NORMAL_STATE = 101;
    protected static final int LIGHT_TRANSPARENT = 40;

    /**
     * Begin and end markers are taken literally except for the brackets that convertReg escapes;
     * other regex characters in them are not escaped.
     */
    protected static Pattern createPattern(String mBegin, String mEnd) {
        mBegin = convertReg(mBegin);
        mEnd = convertReg(mEnd);
        String msg = mBegin + REG_CONTENT + mEnd;
        Pattern pattern = Pattern.compile(msg);
        return pattern;
    }

    protected static String convertReg(String str) {
        return str.replace("[", "\\[").replace("]", "\\]");
    }

    protected static String createMessage(String mBegin, String mEnd, String msg) {
        return mBegin + msg + mEnd;
    }

    /**
     * For example, ("[dyimg]", "[/dyimg]", "a.jpg", 50) gives "[dyimg]a.jpg;state=50[/dyimg]".
     */
    protected static String createMessage(String mBegin, String mEnd, String msg, int state) {
        String progress = String.format(PROGRESS_FORMAT, state);
        return mBegin + msg + progress + mEnd;
    }

    /**
     * start and end must be a match range that begins with mBegin and ends with mEnd, or the wrong
     * characters are cut off.
     */
    protected static String getMessageContent(String msgStr, int start, int end, String mBegin, String mEnd) {
        return msgStr.substring(start + mBegin.length(), end - mEnd.length());
    }

    protected static Pair<String, Integer> parseMessage(String msgStr, int start, int end, String mBegin, String mEnd) {
        String rawMsg = getMessageContent(msgStr, start, end, mBegin, mEnd);
        // Trailing empty parts are dropped by split, so "a.jpg;state=" gives one part and
        // NORMAL_STATE; with more than one ";state=", only the first number is read.
        String[] ms = rawMsg.split(INDEX);
        String content;
        int state;

        for (int i = 0; i < ms.length; i++) {
        }

        // For example, the body "/sd/a.jpg;state=-1" gives content "/sd/a.jpg" and state -1, while
        // "/sd/a.jpg;state=x" gives state NORMAL_STATE.
        if (ms.length > 1) {
            try {
                state = Integer.parseInt(ms[1]);
            } catch (NumberFormatException e) {
                state = NORMAL_STATE;
            }
        } else {
            state = NORMAL_STATE;
        }
        content = ms[0];
        return new Pair<>(content, state);
    }

    /**
     * 解析出图片消息
     */
    protected static List<MediaInfo> parseMediaInfo(String message, Matcher matcher, String mBegin, String mEnd) {

        List<MediaInfo> list = new ArrayList<MediaInfo>();
        int findCount = 0;
        // The matcher must be fresh and built on this same message, since find() continues from
        // its current position and the offsets index into message.
        while (matcher.find()) {
            Pair<String, Integer> pair = parseMessage(message, matcher.start(), matcher.end(), mBegin, mEnd);
            MediaInfo mediaInfo = new MediaInfo(matcher.start(), matcher.end(), pair.first, pair.second);
            // index counts from 0 in text order within this message.
            mediaInfo.index = findCount++;
            list.add(mediaInfo);
        }
        return list;
    }

    public static boolean isUrl(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        boolean ret = Pattern.matches("^" + REG_URL + "$", content);
        return ret;
    }

    /**
     * One parsed marker: its offsets in the full text, its body without the state suffix, its
     * state, and a caller-supplied tag.
     */
    public static class MediaInfo implements Serializable {

        public MediaInfo(int s, int e, String c, int p) {
            start = s;
            end = e;
            content = c;
            progress = p;
        }

        public MediaInfo(int s, int e, String c, int p, Object o) {
            start = s;
            end = e;
            content = c;
            progress = p;
            tag = o;
        }

        public MediaInfo(int s, int e, String c, int p, Object o, int index) {
            start = s;
            end = e;
            content = c;
            progress = p;
            tag = o;
            this.index = index;
        }

        public int start;  //在整个文本中出现的位置
        public int end;    //在整个文本中结束的位置
        public String content;
        public int progress;
        public int index;  //在同一消息中出现的序号

        public Object tag;


        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            MediaInfo mediaInfo = (MediaInfo) o;

            // 任一方没有tag时视为不相等
            if (tag == null || mediaInfo.tag == null || !tag.equals(mediaInfo.tag)) {
                return false;
            }
            if (!content.equals(mediaInfo.content))
                return false;
            return index == mediaInfo.index;

        }

        @Override
        public int hashCode() {
            //用image url作区分
            int result = 0;
            result = content.hashCode();
            return result;
        }
    }


}
