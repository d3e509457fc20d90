/*
 * Shows the confirmation text in a dialog that cannot be cancelled, with two buttons. The pressed
 * button is reported to the listener as true or false before the dialog is dismissed. The message
 * may be set before init; init applies the stored text once the views exist.
 */
package com.yy.live.module.gift.confirm;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.framework.core.ui.dialog.BaseDialog;
import com.yy.lite.plugin.live.R;

/**
 * Description：礼物支付二次确认提示界面
 */
public class GiftPayConfirmDialog implements View.OnClickListener, BaseDialog {

    private TextView mConfirmMsg;
    private TextView mConfirmBtn;
    private TextView mCancelBtn;

    private String msg;
    private Dialog mDialog;

    private IPayConfirmListener mListener;

    @Override
    public int getId() {
        // Every instance reports id 0.
        return 0;
    }

    @Override
    public void init(Dialog dialog) {
        // Without a dialog window, no views are bound and the stored message is not shown.
        if (dialog == null || dialog.getWindow() == null) return;
        mDialog = dialog;
        // Touches outside and the back key do not close it, so the dialog closes only through the
        // two buttons here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.live_layout_gift_pay_confirm_dialog);

        mConfirmMsg = (TextView) window.findViewById(R.id.confirm_msg);
        mConfirmBtn = (TextView) window.findViewById(R.id.btn_confirm);
        // The btn_no_warn_again button is the one that reports false.
        mCancelBtn = (TextView) window.findViewById(R.id.btn_no_warn_again);

        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);

        setConfirmMsg(msg);
    }

    public void setConfirmMsg(String message) {
        msg = message;
        // An empty message is stored but leaves the previously shown text unchanged. Before init,
        // the text is only stored.
        if (!TextUtils.isEmpty(msg) && mConfirmMsg != null) {
            mConfirmMsg.setText(msg);
        }
    }

    public void setConfirmListener(IPayConfirmListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == mConfirmBtn) {
            if (mListener != null) {
                mListener.onChosen(true);
            }
            dismiss();
        } else if (v == mCancelBtn) {
            if (mListener != null) {
                mListener.onChosen(false);
            }
            dismiss();
        }
    }

    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Clears the reference; a new init is needed before dismiss can close a dialog again.
        mDialog = null;
    }

}
