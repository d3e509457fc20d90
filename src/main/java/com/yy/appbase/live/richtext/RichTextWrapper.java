/*
 * Binds a TextView to the rich text filters. A TextWatcher added at construction runs
 * RichTextManager's filterAll on the view's text after every change, using the current max width
 * and tag. setText stores the tag before setting the text, so that filter pass sees it. It also
 * puts any text that follows an image message on its own line.
 */
package com.yy.appbase.live.richtext;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.yy.appbase.live.richtext.media.ImageFilter;

import java.util.regex.Matcher;

/**
 * 富文本信息
 *
 */
public class RichTextWrapper {
    private int mMaxWidth = Integer.MAX_VALUE;
    private TextView textView;
    private Object tag;

    public RichTextWrapper(TextView textView) {
        this(textView, true);
    }

    public RichTextWrapper(TextView textView, boolean setMovementMethod) {
        this.textView = textView;
        // LinkMovementMethod lets clickable spans added by the filters receive taps.
        if(setMovementMethod){
            this.textView.setMovementMethod(LinkMovementMethod.getInstance()); //use link on text
        }
        init();
    }

    public void setMaxWidth(int maxWidth) {
        this.mMaxWidth = maxWidth;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setText(CharSequence chars) {
        setText(chars, null);
    }

    /**
     * 图片消息后面的文字另起一行
     */
    public void setText(CharSequence chars, Object tag) {
        this.tag = tag;
        String text = chars.toString();
        StringBuilder builder = new StringBuilder();

        // Text after the end of the first image match goes onto a new line; when the image match
        // ends the string, no newline is added.
        if (ImageFilter.isImageMessage(text)) {
            builder.reverse();
            Matcher matcher = ImageFilter.getImageMatcher(text);
            // If the message counts as an image message but no match is found, the builder stays
            // empty and the view is set to empty text.
            if (matcher.find()) {
                int end = matcher.end();
                String imgText = text.substring(0, end);
                String nextText = text.substring(end, text.length());
                if (TextUtils.isEmpty(nextText)) {
                    builder.append(imgText);
                } else {
                    builder.append(imgText).append("\n").append(nextText);
                }
            }
        } else {
            builder.append(text);
        }

        textView.setText(builder.toString());
    }

    /**
     * Sets the text as is; isAlignEnd is not used.
     */
    public void setText(CharSequence chars, Object tag, boolean isAlignEnd) {
        this.tag = tag;
        textView.setText(chars);
    }

    private void init() {
        textView.addTextChangedListener(new TextWatcher() {
            // Receives the view's own text, so spans added here appear in the view.
            public void afterTextChanged(Editable s) {
                RichTextManager.getInstance().filterAll(textView.getContext(), s, mMaxWidth, tag);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });
    }

    public void setVisibility(int visible) {
        textView.setVisibility(visible);
    }

    public boolean isChannelTicketMessage(CharSequence chars) {
        return ChannelAirTicketParser.isChannelTicketMessage(chars);
    }

}
