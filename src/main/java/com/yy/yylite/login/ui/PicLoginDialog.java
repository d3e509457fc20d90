/*
 * Builds a picture-captcha dialog on top of a Dialog handed to init. init inflates the layout,
 * fills the title, button texts, captcha image and failure message, and wires three buttons and
 * the enter key to a PicLoginDialogListener. The caller keeps the instance to push new images
 * through updateCaptcha and to end it with close. The listener, dismiss listener and bitmap are
 * released on dismiss or in close, after which hasListener reports false.
 */
package com.yy.yylite.login.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.base.image.RecycleImageView;
import com.yy.base.logger.MLog;
import com.yy.framework.core.ui.dialog.BaseDialog;
import com.yy.framework.core.ui.dialog.DialogId;
import com.yy.yylite.login.R;

import satellite.yy.com.Satellite;

/**
 * 图片验证码的Dialog
 */
public class PicLoginDialog implements BaseDialog {

    private static final String TAG = "PicLoginDialog";
    private String title;
    private String okText;
    private String cancelText;
    /**
     * INVISIBLE rather than GONE is used when this is false, so hiding the message keeps its space
     * in the layout.
     */
    private boolean showFailMsg;
    private Dialog dialog;
    private TextView failMsgView;
    private RecycleImageView imageView;
    /**
     * The bitmap is shown in init, replaced by updateCaptcha, and set to null on dismiss or close.
     */
    private Bitmap captchaBitmap;
    /**
     * Once this is null after dismiss or close, button clicks and the enter key no longer reach
     * any callback.
     */
    private PicLoginDialogListener listener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * The constructor only stores arguments, and views are looked up later in init.
     */
    public PicLoginDialog(String title, String okText, String cancelText, boolean showFailMsg,
                          Bitmap captchaBitmap, PicLoginDialogListener listener,
                          DialogInterface.OnDismissListener dismissListener) {
        this.title = title;
        this.okText = okText;
        this.cancelText = cancelText;
        this.showFailMsg = showFailMsg;
        this.captchaBitmap = captchaBitmap;
        this.listener = listener;
        this.dismissListener = dismissListener;
    }

    @Override
    public void init(Dialog dialog) {
        this.dialog = dialog;
        // Touching outside the dialog does not close it, so it closes only through cancel, dismiss
        // or close.
        this.dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        // Without a window, init returns before any view or dismiss hook is set. Later
        // updateCaptcha calls then find null views and return false.
        if (window == null) {
            MLog.info(TAG, "show PicLoginDialog error for window is null");
            return;
        }

        window.setContentView(R.layout.layout_pic_login_dialog);
        TextView titleV = (TextView) window.findViewById(R.id.pic_login_title);
        final EditText tc = (EditText) window.findViewById(R.id.pic_login_input);
        failMsgView = (TextView) window.findViewById(R.id.pic_login_fail_msg);
        imageView = (RecycleImageView) window.findViewById(R.id.pic_login_image);
        TextView tv_change = (TextView) window.findViewById(R.id.pic_login_change);
        TextView tv_ok = (TextView) window.findViewById(R.id.btn_ok);
        TextView tv_cancel = (TextView) window.findViewById(R.id.btn_cancel);

        // 弹出时让键盘自动弹出
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // An empty title or button text keeps the default from the layout.
        if (!TextUtils.isEmpty(title)) {
            titleV.setText(title);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            tv_cancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            tv_ok.setText(okText);
        }
        failMsgView.setVisibility(showFailMsg ? View.VISIBLE : View.INVISIBLE);
        if (captchaBitmap != null) {
            imageView.setImageBitmap(captchaBitmap);
        }

        // 更换验证码
        tv_change.setOnClickListener(new View.OnClickListener() {

            // Each listener keeps its own last-click time, so the 250 ms debounce is per button.
            // The time is updated even on ignored clicks, so taps at 0, 200 and 400 ms fire only
            // the first.
            long lastClickTime = 0L;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    if (listener != null) {
                        listener.onChangeCaptcha(PicLoginDialog.this.dialog);
                        // The input is cleared only when a listener took the change request.
                        tc.setText("");
                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        });

        // 登录确定
        tv_ok.setOnClickListener(new View.OnClickListener() {

            long lastClickTime = 0L;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    if (listener != null) {
                        // The EditText itself is passed, so the listener reads the typed code.
                        listener.onConfirm(PicLoginDialog.this.dialog, tc);
                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        });

        // 取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            long lastClickTime = 0L;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    // Dismiss is requested before onCancel is called.
                    PicLoginDialog.this.dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        });

        // enter to confirm
        tc.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the enter key's ACTION_DOWN confirms, without the OK button's debounce.
                // Returning true consumes that event.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (listener != null) {
                        listener.onConfirm(PicLoginDialog.this.dialog, tc);
                    }
                    MLog.info(this, "enter to confirm");
                    return true;
                }
                return false;
            }
        });

        // This replaces any dismiss listener on the Dialog. The caller's listener runs first, then
        // references are dropped so the bitmap and callbacks can be collected.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                captchaBitmap = null;
                listener = null;
                dismissListener = null;
            }
        });
    }

    @Override
    public int getId() {
        return DialogId.PicLoginDialogDialog;
    }

    /**
     * 更换验证码
     */
    public boolean updateCaptcha(Bitmap captchaBitmap, boolean showFailMsg) {
        // New values are stored even when the dialog is not showing. It returns true only when the
        // dialog is showing and init found both views. A null bitmap leaves the previous image on
        // screen.
        boolean isChangePicSuccess = false;
        this.captchaBitmap = captchaBitmap;
        this.showFailMsg = showFailMsg;
        if (dialog != null && dialog.isShowing()) {
            if (imageView != null && captchaBitmap != null) {
                imageView.setImageBitmap(captchaBitmap);
            }
            if (failMsgView != null) {
                failMsgView.setVisibility(showFailMsg ? View.VISIBLE : View.INVISIBLE);
            }
            if (imageView != null && failMsgView != null) {
                isChangePicSuccess = true;
            }
        }
        return isChangePicSuccess;
    }

    /**
     * 取消显示
     */
    public void close() {
        // Dismissing a showing dialog also runs the dismiss hook. The fields are cleared here as
        // well, so a dialog that is hidden or was never shown still drops them.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        captchaBitmap = null;
        listener = null;
        dismissListener = null;
    }

    /**
     * 判断是否还存在监听
     *
     * @return if listener is not nil, has listener, or return no listener
     */
    public boolean hasListener() {
        return listener != null;
    }

    /**
     * 监听回调函数
     */
    public interface PicLoginDialogListener {

        /**
         * 确定按钮回调函数
         */
        void onConfirm(Dialog dialog, EditText captchaEditText);

        /**
         * 切换验证码
         */
        void onChangeCaptcha(Dialog dialog);

        /**
         * 关闭按钮回调
         */
        void onCancel();
    }
}
