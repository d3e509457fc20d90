/*
 * Fills a Dialog with a tip layout holding a title, a message and one OK button;
 * FeedBackPickPhotoAdapter passes it to DialogLinkManager.showDialog. init sets the cancel
 * behavior, shows the dialog, then installs the layout on its window. Tapping OK dismisses the
 * dialog and then calls the optional OkDialogListener.
 */
package com.yy.feedback;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.feedback.R;
import com.yy.framework.core.ui.dialog.BaseDialog;
import com.yy.framework.core.ui.dialog.DialogLinkManager;

import satellite.yy.com.Satellite;

public class FeedBackTipDialog implements BaseDialog {
    private String title;
    private String message;
    /**
     * Covers both back-key cancel and a touch outside the dialog.
     */
    private boolean cancelable;
    private DialogLinkManager.OkDialogListener okListener;

    public FeedBackTipDialog(String title, String message, boolean cancelable, DialogLinkManager.OkDialogListener okListener) {
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.okListener = okListener;
    }

    @Override
    public void init(final Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // show() comes before setContentView; the window content set afterwards is what the dialog
        // displays.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_pick_photo_tip);

        TextView titleText = (TextView) window.findViewById(R.id.message);
        // A null or empty title or message keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        TextView messageText = (TextView) window.findViewById(R.id.message_content);
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }
        TextView okBtn = (TextView) window.findViewById(R.id.btn_ok);

        okBtn.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;
            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                // A tap within 250 ms of the previous one is only logged and neither dismisses nor
                // calls onOk. The time is stamped on every tap, so steady rapid tapping keeps
                // being ignored.
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    dialog.dismiss();
                    if (okListener != null) {
                        okListener.onOk();
                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
    }

    @Override
    public int getId() {
        return 0;
    }
}
