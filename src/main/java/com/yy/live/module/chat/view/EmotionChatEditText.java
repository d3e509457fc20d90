/*
 * The chat input box caps emoticon codes with an input filter. After each edit, it turns codes
 * into pictures and tells the send listener whether any non-blank text remains. The filter counts
 * codes with countEmotions both before and after the change. setEmotionMaxNumber sets the cap and
 * the overflow listener, and the filter reads both on every edit.
 */
package com.yy.live.module.chat.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.yy.appbase.live.richtext.EmoticonFilter;
import com.yy.appbase.live.widget.emoticons.IEmoticonEditText;

/**
 * The chat input box: emoticon codes show as their pictures, an input that would hold more
 * emoticons than the set limit is refused (and reported), and the send listener hears whether the
 * box has text each time it changes.
 */
public class EmotionChatEditText extends EditText implements IEmoticonEditText {

    /**
     * With no limit set, setEmotionMaxNumber must be called before any input is refused.
     */
    private int mEmotionMaxNumber = Integer.MAX_VALUE;
    private OnEmotionOverflowListener mOverflowListener;
    private OnSendEnableListener mSendEnableListener;

    public EmotionChatEditText(Context context) {
        this(context, null);
    }

    public EmotionChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would be after the edit. For example, inserting "X" at
                // 1..1 into "ab" gives "aXb".
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                int count = countEmotions(result);
                // An edit that adds no emoticons passes even when the box is already over the cap.
                // Example: the cap is 2 and the box holds 3 codes; typing a letter leaves the
                // count at 3, which is not above 3, so the letter is accepted.
                if (count > mEmotionMaxNumber && count > countEmotions(dest.toString())) {
                    if (mOverflowListener != null) {
                        mOverflowListener.onOverflow(source.subSequence(start, end).toString());
                    }
                    // Returning "" drops the whole inserted range, so a paste that would overflow
                    // is refused entirely rather than cut short.
                    return "";
                }
                // null keeps the source as typed.
                return null;
            }
        }});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // parseSpannable is given the Editable itself, and its return value is not used.
                new EmoticonFilter().parseSpannable(getContext(), s, Integer.MAX_VALUE, (int) getTextSize());
                if (mSendEnableListener != null) {
                    // Whitespace-only text counts as empty, so "  " reports false.
                    mSendEnableListener.onSendEnable(s.toString().trim().length() > 0);
                }
            }
        });
    }

    /** How many emoticon codes the text holds, read left to right as EmoticonFilter reads them. */
    static int countEmotions(String text) {
        String[] codes = EmoticonFilter.getAllSmileCodes();
        int n = 0;
        int i = 0;
        while (i < text.length()) {
            int matched = 0;
            for (String code : codes) {
                // Keeps the longest code that starts at i. With codes "/a" and "/ab", the text
                // "/abc" counts one emoticon of length 3 and then scans "c".
                if (code.length() > matched && text.startsWith(code, i)) {
                    matched = code.length();
                }
            }
            if (matched > 0) {
                n++;
                i += matched;
            } else {
                // No code starts here, so the scan moves on by one character.
                i++;
            }
        }
        return n;
    }

    @Override
    public void setEmotionMaxNumber(int maxNumber, OnEmotionOverflowListener listener) {
        // The new cap applies only to later edits; text already in the box is left as it is.
        mEmotionMaxNumber = maxNumber;
        mOverflowListener = listener;
    }

    public void setOnSendEnableListener(OnSendEnableListener listener) {
        mSendEnableListener = listener;
    }

    public interface OnSendEnableListener {
        void onSendEnable(boolean isHasText);
    }
}
