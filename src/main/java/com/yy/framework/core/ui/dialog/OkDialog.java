/*
 * Fills a Dialog with a message and a single OK button. Every constructor chains to the full one,
 * which only stores values. init applies the cancel flags, shows the dialog, installs the layout
 * and then fills the views. The message is shown as plain text, or as clickable HTML when the HTML
 * flag is set and the message is a String. The OK click cancels the dialog and then notifies the
 * optional listener.
 */
package com.yy.framework.core.ui.dialog;

import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.framework.core.ui.span.SpannableUtils;
import com.yy.lite.framework.R;

/**
 * <p> Description:  提示框，只有确定选项</p>
 */
public class OkDialog implements BaseDialog {
    /**
     * Full constructor. The listener may be null, and okLabelColor 0 keeps the layout's button
     * color.
     */
    public OkDialog(final CharSequence message, final CharSequence okLabel, final int okLabelColor, final boolean isHtmlText, final boolean cancelable, final boolean canceledOnClickOutside, final OkDialogListener listener) {
        this.message = message;
        this.okLabel = okLabel;
        this.okLabelColor = okLabelColor;
        this.isHtmlText = isHtmlText;
        this.cancelable = cancelable;
        this.canceledOnClickOutside = canceledOnClickOutside;
        this.listener = listener;
    }

    /**
     * Empty label and color 0, which init skips, so the layout's OK text and color stay. This is
     * not HTML, and neither back key nor outside touch cancels it.
     */
    public OkDialog(final CharSequence message, final OkDialogListener listener) {
        this(message,
                 "", 0, false, false, false, listener);
    }
    /**
     * Outside touches never cancel this variant; only the back key follows the flag.
     */
    public OkDialog(final CharSequence message, final boolean cancelable, final OkDialogListener listener) {
        this(message,
                 "", 0, false, cancelable, false, listener);
    }

    public OkDialog(final CharSequence message, final boolean cancelable, final boolean canceledOnClickOutside, final OkDialogListener listener) {
        this(message,
                 "", 0, false, cancelable, canceledOnClickOutside, listener);
    }

    public OkDialog(final CharSequence message, final boolean isHtmlText, final boolean cancelable, final boolean canceledOnClickOutside, final OkDialogListener listener) {
        this(message,
                 "", 0, isHtmlText, cancelable, canceledOnClickOutside, listener);
    }

    /**
     * One flag sets both back-key and outside-touch cancelling.
     */
    public OkDialog(final CharSequence message, final CharSequence okLabel, final int okLabelColor, final boolean cancelable, final OkDialogListener listener) {
        this(message,
                okLabel, okLabelColor, false, cancelable, cancelable, listener);
    }

    /**
     * Same arguments as the five-argument constructor above with isHtmlText moved to the end, so
     * the two resolve as separate overloads.
     */
    public OkDialog(final CharSequence message, final boolean cancelable, final boolean canceledOnClickOutside, final OkDialogListener listener, boolean isHtmlText){
        this(message, "", 0, isHtmlText, cancelable, canceledOnClickOutside, listener);
    }

    @Override
    public void init(final Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnClickOutside);
        // The dialog is shown here, before its content is set, so calling init is enough to
        // display it.
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_ok_dialog);
        final TextView messageView = (TextView) window.findViewById(R.id.message);
        // HTML parsing applies only when the message really is a String. A Spanned or other
        // CharSequence falls to the plain branch even when isHtmlText is true.
        if(isHtmlText && message instanceof String && !TextUtils.isEmpty(message)) {
            messageView.setText(Html.fromHtml((String) message));
            //开启链接跳转，不开启的话没有效果
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            // Called after the text is set, since it works on the view's current content.
            SpannableUtils.setUrlSpans(messageView);
        }else if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        final TextView okView = (TextView) window.findViewById(R.id.btn_ok);
        if (okLabelColor != 0) {
            okView.setTextColor(okLabelColor);
        }
        // An empty label leaves the layout's default OK text.
        if (!TextUtils.isEmpty(okLabel)) {
            okView.setText(okLabel);
        }
        okView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // cancel() rather than dismiss(), so any cancel listener on the Dialog also fires
                // before the OK callback.
                dialog.cancel();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });
    }

    @Override
    public int getId() {
        return DialogId.normalOkDialog;
    }

    private CharSequence message;

    private CharSequence okLabel;
    private int okLabelColor = 0;

    private boolean isHtmlText = false;

    private boolean cancelable;

    private boolean canceledOnClickOutside;

    private OkDialogListener listener;
}
