/*
 * Fills a Dialog with a message and two buttons, OK and cancel. Every constructor, including the
 * Builder one, funnels into the full constructor. That constructor only stores values; nothing
 * touches the UI until init receives the Dialog. init applies the cancel flags, installs the
 * layout, then fills the message and both buttons. Sentinels decide what to apply: a color of 0 or
 * an empty label keeps the layout's own styling, and -1 spacing keeps its line spacing. A click on
 * either button dismisses the dialog first and then calls the matching listener method, if a
 * listener is set.
 */
package com.yy.framework.core.ui.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.lite.framework.R;

/**
 * <p> Description: 提示框，两个选项，可支持两个选项分别为标题 </p>
 *
 */
public class OkCancelDialog implements BaseDialog {

    /**
     * Main constructor that all other constructors chain to, so the field initializers below are
     * always overwritten by these arguments. The listener may be null.
     */
    public OkCancelDialog(final CharSequence message, final CharSequence okLabel, final int okLabelColor, final CharSequence cancelLabel, final int cancelLabelColor,
                          final float lineSpacingExtra, final float lineSpacingMultiplier, final boolean cancelable, final boolean outSideCancelable,
                          final boolean isNeedCenter, final OkCancelDialogListener listener) {
        this.message = message;
        this.okLabel = okLabel;
        this.okLabelColor = okLabelColor;
        this.cancelLabel = cancelLabel;
        this.cancelLabelColor = cancelLabelColor;
        this.lineSpacingExtra = lineSpacingExtra;
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        this.cancelable = cancelable;
        this.outSideCancelable = outSideCancelable;
        this.isNeedCenter = isNeedCenter;
        this.listener = listener;
    }

    /**
     * Copies the builder's fields at construction time, so later changes to the builder don't
     * affect this dialog.
     */
    public OkCancelDialog(Builder builder) {
        this(builder.message, builder.okLabel, builder.okLabelColor, builder.cancelLabel, builder.cancelLabelColor,
                builder.lineSpacingExtra, builder.lineSpacingMultiplier, builder.cancelable, builder.outSideCancelable,
                builder.isNeedCenter, builder.listener);
    }

    /**
     * Uses the caller's colors, leaves line spacing as the layout defines it (-1 sentinels) and
     * centers the message.
     */
    public OkCancelDialog(final CharSequence message, final CharSequence okLabel, final int okLabelColor, final CharSequence cancelLabel, final int cancelLabelColor,
                          final boolean cancelable, final boolean outSideCancelable, final OkCancelDialogListener listener) {
        this(message,
                okLabel, okLabelColor,
                cancelLabel, cancelLabelColor, -1f, -1f, cancelable, outSideCancelable, true, listener);
    }

    /**
     * Passes 0 for both label colors, so the layout's button colors are kept.
     */
    public OkCancelDialog(final CharSequence message, final CharSequence okLabel, final CharSequence cancelLabel, final float lineSpacingExtra, final float lineSpacingMultiplier,
                          final boolean cancelable, final boolean outSideCancelable, final boolean isNeedCenter,
                          final OkCancelDialogListener listener) {
        this(message,
                okLabel, 0,
                cancelLabel, 0, lineSpacingExtra, lineSpacingMultiplier, cancelable, outSideCancelable, isNeedCenter, listener);
    }

    /**
     * One flag sets both back-key and outside-touch cancelling. The message is centered.
     */
    public OkCancelDialog(final CharSequence message, final CharSequence okLabel, final CharSequence cancelLabel, final float lineSpacingExtra, final float lineSpacingMultiplier,
                          final boolean cancelable, final OkCancelDialogListener listener) {
        this(message,
                okLabel, 0,
                cancelLabel, 0, lineSpacingExtra, lineSpacingMultiplier, cancelable, cancelable, true, listener);
    }

    /**
     * Default colors and spacing, centered message, separate cancel flags.
     */
    public OkCancelDialog(final CharSequence message, final CharSequence okLabel, final CharSequence cancelLabel,
                          final boolean cancelable, final boolean outSideCancelable, final OkCancelDialogListener listener) {
        this(message,
                okLabel, 0,
                cancelLabel, 0, -1f, -1f, cancelable, outSideCancelable, true, listener);
    }

    public OkCancelDialog(final CharSequence message, final CharSequence okLabel, final CharSequence cancelLabel,
                          final boolean cancelable, final boolean outSideCancelable, final boolean isNeedCenter,
                          final OkCancelDialogListener listener) {

        this(message,
                okLabel, 0,
                cancelLabel, 0, -1f, -1f,
                cancelable, outSideCancelable, isNeedCenter, listener);
    }

    /**
     * Uses cancelable for the outside-touch flag as well. This chains through the six-argument
     * constructor above.
     */
    public OkCancelDialog(final CharSequence message, final CharSequence okLabel, final CharSequence cancelLabel,
                          final boolean cancelable, final OkCancelDialogListener listener) {
        this(message,
                okLabel, cancelLabel, cancelable, cancelable, listener);
    }

    /**
     * Makes the dialog cancelable both by back key and by outside touch.
     */
    public OkCancelDialog(final CharSequence message,  final CharSequence okLabel,  final CharSequence cancelLabel,
                          final OkCancelDialogListener listener) {
        this(message,
                okLabel, cancelLabel, true, listener);
    }

    /**
     * Supplies fixed Chinese OK and cancel labels, then uses the cancelable flag for both cancel
     * modes.
     */
    public OkCancelDialog(final CharSequence message, final boolean cancelable,
                          final OkCancelDialogListener listener) {
        this(message,
                "确定", "取消", cancelable, listener);
    }

    @Override
    public void init(final Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        final Window window = dialog.getWindow();
        // The content view is set on the window. The findViewById lookups below depend on this
        // layout defining message, btn_ok and btn_cancel.
        window.setContentView(R.layout.layout_ok_cancel_color_link_dialog);

        final TextView messageView = (TextView) window.findViewById(R.id.message);
        // Spacing is applied only when both values differ from -1. For example, a Builder that
        // sets only lineSpacingExtra(4f) leaves the multiplier at -1, so nothing changes.
        if (lineSpacingExtra != -1 && lineSpacingMultiplier != -1) {
            messageView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        }
        // A null or empty message leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        // When centering is off, text is left-aligned but still centered vertically.
        if(isNeedCenter){
            messageView.setGravity(Gravity.CENTER);
        }else{
            messageView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }

        final TextView okView = (TextView) window.findViewById(R.id.btn_ok);
        // Because 0 means "keep the layout color", a color whose int value is 0 can never be
        // applied.
        if (okLabelColor != 0) {
            okView.setTextColor(okLabelColor);
        }

        if (!TextUtils.isEmpty(okLabel)) {
            okView.setText(okLabel);
        }

        okView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Dismissing before the callback means the listener runs with the dialog already
                // going away. That holds for both buttons.
                dialog.dismiss();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });

        final TextView cancelView = (TextView) window.findViewById(R.id.btn_cancel);
        if (cancelLabelColor != 0) {
            cancelView.setTextColor(cancelLabelColor);
        }

        if (!TextUtils.isEmpty(cancelLabel)) {
            cancelView.setText(cancelLabel);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public int getId() {
        // Every OkCancelDialog instance reports the same shared id.
        return DialogId.normalOkCancelDialog;
    }

    private CharSequence message;

    private CharSequence okLabel;
    private int okLabelColor = 0;

    private CharSequence cancelLabel;
    private int cancelLabelColor = 0;

    /**
     * -1 marks "not set" for line spacing. init checks it against both spacing fields.
     */
    private float lineSpacingExtra = -1f;

    private float lineSpacingMultiplier = -1f;

    private boolean cancelable;

    private boolean outSideCancelable;

    private OkCancelDialogListener listener;

    private boolean  isNeedCenter = true;

    /**
     * Fluent setters with the same defaults as the dialog: no colors, -1 spacing, centered, and
     * both cancel flags false. Pass the finished builder to the OkCancelDialog(Builder)
     * constructor.
     */
    public static class Builder {
        CharSequence message;

        CharSequence okLabel;
        int okLabelColor = 0;

        CharSequence cancelLabel;
        int cancelLabelColor = 0;

        float lineSpacingExtra = -1f;

        float lineSpacingMultiplier = -1f;

        boolean cancelable;

        boolean outSideCancelable;

        OkCancelDialogListener listener;

        boolean isNeedCenter = true;

        public Builder message(CharSequence message){
            this.message = message ;
            return this;
        }

        public Builder okLabel(CharSequence okLabel){
            this.okLabel = okLabel;
            return this;
        }

        public Builder okLabelColor(int okLabelColor){
            this.okLabelColor = okLabelColor;
            return this;
        }

        public Builder setCancelLabel(CharSequence cancelLabel){
            this.cancelLabel = cancelLabel;
            return this;
        }

        public Builder cancelLabelColor(int cancelLabelColor){
            this.cancelLabelColor = cancelLabelColor;
            return this;
        }

        public Builder lineSpacingExtra(float lineSpacingExtra){
            this.lineSpacingExtra = lineSpacingExtra;
            return this;
        }

        public Builder lineSpacingMultiplier(float lineSpacingMultiplier){
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public Builder cancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder outSideCancelable(boolean outSideCancelable){
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder needCenter(boolean isNeedCenter){
            this.isNeedCenter = isNeedCenter;
            return this;
        }

        public Builder listener(OkCancelDialogListener listener){
            this.listener = listener;
            return this;
        }

        /**
         * Returns this same builder, not a dialog, so that calls can keep chaining.
         */
        public Builder build(){
            return this;
        }
    }
}
