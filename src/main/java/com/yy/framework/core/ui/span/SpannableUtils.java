package com.yy.framework.core.ui.span;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Helpers for spans in shown text.
 */
public class SpannableUtils {

    /** Makes the web addresses in the view's text tappable links. */
    public static void setUrlSpans(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return;
        }
        SpannableString text = new SpannableString(textView.getText());
        if (Linkify.addLinks(text, Linkify.WEB_URLS)) {
            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
