/*
 * Builds a dialog where the user types a dynamic token, with cancel and confirm buttons. The owner
 * constructs it with texts, cancel flags and a listener, and the dialog framework then calls init
 * with a Dialog. init shows that dialog, installs the token layout and wires the buttons, the
 * Enter key and a dismiss handler. Confirming with a non-empty trimmed token removes the dismiss
 * handler, dismisses and passes the token to onConfirm. Cancelling calls onCancel and then
 * dismisses. Any dismiss that still has the handler posts an AUTH notification to hide the loading
 * bar.
 */
package com.yy.yylite.login.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.dialog.BaseDialog;
import com.yy.framework.core.ui.dialog.DialogId;
import com.yy.yylite.login.R;
import com.yy.yylite.login.event.HideLoadingProgressBarEventArgs;
import com.yy.yylite.login.event.LoginNotifyId;

import satellite.yy.com.Satellite;

public class DynamicTokenLoginDialog implements BaseDialog {
    private DynamicTokenLoginDialogListener listener;
    private String title;
    private String subtitle;
    private String content;
    /**
     * Applied in init through Dialog.setCancelable, so it decides whether the back key can close
     * the dialog.
     */
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    /**
     * When true, init makes the error tip view visible; when false, its visibility is left as the
     * layout defines it.
     */
    private boolean showErrorTip;

    /**
     * 动态验证口令弹框
     */
    public DynamicTokenLoginDialog(String title, String subtitle, String content, boolean cancelable, boolean canceledOnTouchOutside, boolean showErrorTip, DynamicTokenLoginDialogListener listener) {
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.showErrorTip = showErrorTip;
        this.listener = listener;
    }

    /**
     * The cancel flags are applied and the dialog is shown first; only then are the window's
     * layout, soft-input mode and listeners set on the shown window.
     */
    @Override
    public void init(final Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_dynamic_token_dialog);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this dialog take soft-keyboard
        // input, and the always-visible soft-input mode asks for the keyboard to open with the
        // dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        final EditText tokenInput = (EditText) window.findViewById(R.id.dynamic_token);
        TextView tipView = (TextView) window.findViewById(R.id.hw_token_error_tip);
        if(showErrorTip) {
            tipView.setVisibility(View.VISIBLE);
        }
        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            // Each button listener keeps its own click time. It starts at 0, so the first click
            // always passes the 250 ms check.
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                long currentTime = System.currentTimeMillis();
                // Clicks closer than 250 ms are ignored. For example, clicks at 1000 and 1200 ms
                // give 200 < 250, so the second does nothing. The time is updated on ignored
                // clicks too, so a click at 1400 is also ignored.
                if (currentTime - lastClickTime < 250){
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    listener.onCancel();
                    dialog.dismiss();
                }
                lastClickTime = System.currentTimeMillis();
            }
        });

        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < 250){
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    String token = tokenInput.getText().toString().trim();
                    if (!FP.empty(token)) {
                        // The dismiss listener is cleared first, so this dismiss does not post the
                        // hide-loading notification. The caller's onConfirm usually posts a
                        // show-loading notification right after.
                        dialog.setOnDismissListener(null);
                        dialog.dismiss();
                        listener.onConfirm(token);
                    } else {
                        ToastUtils.showToast(dialog.getContext(), "请输入验证码！", Toast.LENGTH_SHORT).show();
                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
        tokenInput.setOnKeyListener(new View.OnKeyListener() {
            /**
             * Confirms the entered token when Enter is pressed.
             *
             * @return true if the key event was handled, false otherwise
             */
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled and consumed. Every other key and action
                // returns false and keeps its default handling.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    final String token = tokenInput.getText().toString().trim();
                    listener.onConfirm(token);
                    MLog.info(this, "enter to confirm");
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Fires for the cancel button and for any back-key or outside-touch dismiss the
                // flags allow. It does not fire for a successful OK, which cleared this listener.
                NotificationCenter.getInstance().post(Notification2.obtain(LoginNotifyId.AUTH, new HideLoadingProgressBarEventArgs()));
            }
        });
    }

    @Override
    public int getId() {
        return DialogId.DynamicTokenDialog;
    }

    /**
     * listener for manage user's action from Dialog
     */
    public interface DynamicTokenLoginDialogListener {

        /**
         * do somethings when user cancel login
         */
        void onCancel();

        /**
         * do somethings when user confirm sent dynamic security token
         *
         * @param token the token that user inputted
         */
        void onConfirm(String token);
    }
}
