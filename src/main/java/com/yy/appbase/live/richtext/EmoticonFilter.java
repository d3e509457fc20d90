/*
 * Emoticon codes in text: it recognises them, measures text with each one counted as one
 * character, and draws each one as a coloured oval ImageSpan over its code. The static code table
 * feeds all three: codeAt matches a code at one position, getMessageLengthWithEmotion walks a
 * string with it, and parseSpannable walks a Spannable with it and puts spans. Both walks step
 * past a whole code once one matches, so its inner characters are never read as text.
 */
package com.yy.appbase.live.richtext;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Emoticons in chat text: a code "/{" followed by two or three letters stands for one emoticon,
 * drawn as an image in place of the code and counted as one character in a message's length.
 */
public class EmoticonFilter extends BaseRichTextFilter {

    private static final String PREFIX = "/{";
    /** code -> colour of the emoticon's face */
    private static final Map<String, Integer> SMILES = new LinkedHashMap<>();

    static {
        // Codes and colours pair up by index, so both arrays must stay the same length and order;
        // the map keeps that order for getAllSmileCodes.
        String[] codes = {"/{wx", "/{dx", "/{ku", "/{se", "/{hx", "/{zk", "/{fn", "/{tp", "/{kx", "/{jy",
                "/{yw", "/{xu", "/{zan", "/{hao", "/{bye", "/{love"};
        int[] colors = {0xffffc107, 0xffff9800, 0xff2196f3, 0xffe91e63, 0xff9c27b0, 0xff795548,
                0xfff44336, 0xff8bc34a, 0xffffeb3b, 0xff00bcd4, 0xff607d8b, 0xff3f51b5, 0xff4caf50,
                0xffcddc39, 0xff9e9e9e, 0xffff5722};
        for (int i = 0; i < codes.length; i++) {
            SMILES.put(codes[i], colors[i]);
        }
    }

    public static String[] getAllSmileCodes() {
        return SMILES.keySet().toArray(new String[0]);
    }

    /** The code at index i of text, or null. */
    private static String codeAt(CharSequence text, int i) {
        if (i + PREFIX.length() > text.length() || text.charAt(i) != '/' || text.charAt(i + 1) != '{') {
            return null;
        }
        // Tries lengths 6, 5 and 4 in turn, longest first, so a code that starts with a shorter
        // code is still matched whole. Four is the shortest code ("/{wx"), six the longest
        // ("/{love").
        for (int len = 6; len >= 4; len--) {
            if (i + len <= text.length()) {
                String candidate = text.subSequence(i, i + len).toString();
                if (SMILES.containsKey(candidate)) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /** The length of a message with each emoticon counted as one character. */
    public static int getMessageLengthWithEmotion(String msg) {
        if (msg == null) {
            return 0;
        }
        int length = 0;
        int i = 0;
        // For example, "ab/{zan" counts a, b and "/{zan" as one each, giving 3; an unknown "/{q"
        // counts as three characters.
        while (i < msg.length()) {
            String code = codeAt(msg, i);
            i += code != null ? code.length() : 1;
            length++;
        }
        return length;
    }

    public static int parseSpannableLength(String msg) {
        return getMessageLengthWithEmotion(msg);
    }

    @Override
    public void parseSpannable(Context context, Spannable text, int maxWidth) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                context.getResources().getDisplayMetrics());
        parseSpannable(context, text, maxWidth, size);
    }

    /** The tag, when an Integer above 0, is the emoticon size in pixels. */
    @Override
    public void parseSpannable(Context context, Spannable text, int maxWidth, Object tag) {
        if (text == null) {
            return;
        }
        int size = tag instanceof Integer && (Integer) tag > 0 ? (Integer) tag
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        // For example, a tag of 40 with maxWidth 32 draws 32-pixel faces.
        size = Math.min(size, maxWidth);
        int i = 0;
        while (i < text.length()) {
            String code = codeAt(text, i);
            if (code == null) {
                i++;
                continue;
            }
            // A code already under an ImageSpan is left alone, so running the filter again over
            // the same Spannable does not stack a second image.
            if (text.getSpans(i, i + code.length(), ImageSpan.class).length == 0) {
                ShapeDrawable face = new ShapeDrawable(new OvalShape());
                face.getPaint().setColor(SMILES.get(code));
                face.setIntrinsicWidth(size);
                face.setIntrinsicHeight(size);
                // ImageSpan sizes and places the picture by the drawable's bounds, so the bounds
                // must be set, not only the intrinsic size.
                face.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(face, ImageSpan.ALIGN_BOTTOM), i, i + code.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += code.length();
        }
    }
}
