/*
 * Builds a two-button confirm dialog that implements BaseDialog and whose message can hold
 * clickable links. The constructors only store the title, message, labels, alignment and cancel
 * flags. init(Dialog) then applies them to the given Dialog's window: it sets the layout, gravity
 * and text, shrinks long button labels on narrow screens, and wires the OK and Cancel buttons to
 * the listener. Each button tracks its own last click time and ignores a click that comes less
 * than 250 ms after the previous one.
 */
package com.yy.yylite.pay.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.framework.core.ui.dialog.BaseDialog;
import com.yy.framework.core.ui.dialog.DialogId;
import com.yy.framework.core.ui.dialog.OkCancelDialogListener;
import com.yy.yylite.pay.R;

import satellite.yy.com.Satellite;

/**
 * 有确定和取消的对话框 支持超链接 Dialog
 * 
 */
public class TitleMessageClickableOkCancelDialog implements BaseDialog {
    private final CharSequence title; // 标题
    private boolean backCancelable; // 按返回键是否关闭
    /**
     * The default of true never survives construction, because every constructor ends in the full
     * one, which assigns isTitleCenter.
     */
    private boolean isTitleCenter = true; // 居中多余情况向左
    private boolean isMessageCenter = true; // 居中多余情况向左
    private boolean isMessageClickable = false; // 内容区域是否可点击
    private boolean outsideCancelable; // 点击空白处是否关闭
    private final CharSequence message; // 内容
    private final CharSequence okLabel; // 确认按钮
    private final CharSequence cancelLabel; // 取消按钮
    private final OkCancelDialogListener listener; // 回调事件

    /**
     * The full constructor; the other two delegate here with isTitleCenter set to true and
     * isMessageClickable set to false. okLabel and cancelLabel must be non-null, since init calls
     * length() on both.
     */
    public TitleMessageClickableOkCancelDialog(CharSequence title,
            boolean isTitleCenter, CharSequence message,
            boolean isMessageCenter, boolean isMessageClickable,
            CharSequence okLabel, CharSequence cancelLabel,
            boolean outsideCancelable, boolean backCancelable,
            OkCancelDialogListener listener){
        this.title = title;
        this.isTitleCenter = isTitleCenter;
        this.isMessageCenter = isMessageCenter;
        this.message = message;
        this.isMessageClickable = isMessageClickable;
        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;
        this.outsideCancelable = outsideCancelable;
        this.backCancelable = backCancelable;
        this.listener = listener;
    }

    /**
     * Centers both title and message, and leaves links in the message inert.
     */
    public TitleMessageClickableOkCancelDialog(CharSequence title,
            CharSequence message, CharSequence okLabel,
            CharSequence cancelLabel, boolean outsideCancelable,
            boolean backCancelable, OkCancelDialogListener listener) {
        this(title, true, message, true, false, okLabel, cancelLabel,
                outsideCancelable, backCancelable, listener);
    }

    public TitleMessageClickableOkCancelDialog(CharSequence title,
            CharSequence message, boolean isMessageCenter,
            CharSequence okLabel, CharSequence cancelLabel,
            boolean outsideCancelable, boolean backCancelable,
            OkCancelDialogListener listener) {
        this(title, true, message, isMessageCenter, false, okLabel,
                cancelLabel, outsideCancelable, backCancelable, listener);
    }

    /**
     * Reuses DialogId.TitleMessageOkCancelDialog rather than an id of its own.
     */
    @Override
    public int getId() {
        return DialogId.TitleMessageOkCancelDialog;
    }

    @Override
    public void init(final Dialog dialog) {
        // Back-key and outside-touch cancellation are set independently, and this method wires no
        // callback for them, so closing the dialog this way reaches neither listener method.
        dialog.setCancelable(backCancelable);
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_title_ok_cancel_dialog);

        // 标题
        TextView titleTextView = (TextView) window.findViewById(R.id.message);
        // The title goes into the view with id message, while the body uses message_content. With
        // centering off, the title is left-aligned but still vertically centered, whereas the body
        // gets plain LEFT.
        if (isTitleCenter) {
            titleTextView.setGravity(Gravity.CENTER);
        } else {
            titleTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        // An empty or null title, and likewise message below, leaves the layout's own text in
        // place instead of clearing it.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }

        // 内容
        TextView messageTextView = (TextView) window
                .findViewById(R.id.message_content);
        if (isMessageCenter) {
            messageTextView.setGravity(Gravity.CENTER);
        } else {
            messageTextView.setGravity(Gravity.LEFT);
        }
        if (!TextUtils.isEmpty(message)) {
            messageTextView.setText(message);
        }
        
        // LinkMovementMethod makes ClickableSpan links in the message respond to taps; it only
        // matters when message carries such spans, for example in a SpannableString.
        if (isMessageClickable) {
            LinkMovementMethod lmm = (LinkMovementMethod) LinkMovementMethod.getInstance();
            messageTextView.setMovementMethod(lmm);
        }

        // 确认
        TextView okLabelTextView = (TextView) window.findViewById(R.id.btn_ok);
        okLabelTextView.setText(okLabel);
        // Labels longer than four characters are shrunk to 14sp when the screen is 480 pixels wide
        // or less, else to 16sp; a five-character label on a 720-pixel screen gets 16sp. Shorter
        // labels keep the size set by the layout.
        if (okLabel.length() > 4) {
            if (dialog.getContext().getResources().getDisplayMetrics().widthPixels <= 480) {
                okLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                okLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        okLabelTextView.setOnClickListener(new View.OnClickListener() {
            // Each listener has its own field, so the OK and Cancel buttons are debounced
            // separately.
            private long lastClickTime; // 最后点击时间

            @Override
            public void onClick(View v) {
                // Tracking and logging run for every click, including the ones dropped below.
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                long timeStamp = System.currentTimeMillis();
                // A click less than 250 ms after the previous one is dropped: clicks at 1000 ms
                // and 1200 ms fire once. lastClickTime starts at 0, so the first click always
                // passes. It is updated even for dropped clicks, so taps every 200 ms stay blocked
                // after the first.
                if (timeStamp - lastClickTime < 250 ) {
                    Log.d("ViewPlugin", "click abort!");
                } else if (listener != null) {
                    listener.onOk();
                }
                lastClickTime = System.currentTimeMillis() ;
            }
        });

        // 取消
        TextView cancelLabelTextView = (TextView) window
                .findViewById(R.id.btn_cancel);
        cancelLabelTextView.setText(cancelLabel);
        if (cancelLabel.length() > 4) {
            if (dialog.getContext().getResources().getDisplayMetrics().widthPixels <= 480) {
                cancelLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                cancelLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        // Follows the same label-size and debounce rules as the OK button, but calls onCancel
        // instead.
        cancelLabelTextView.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime; // 最后点击时间

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                long timeStamp = System.currentTimeMillis();
                if(timeStamp - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else if (listener != null) {
                    listener.onCancel();
                }
                lastClickTime = System.currentTimeMillis();
                
            }
        });
    }
}
