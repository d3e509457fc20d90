/*
 * Fills a Dialog with a tip text and can show percentage progress in it. init must run first,
 * because it records the Dialog and the tip view that later updates use. The caller sets a prefix
 * with setText and a maximum with setMax; each setProgress call then rewrites the tip as prefix
 * plus percent, but only while the dialog is showing.
 */
package com.yy.framework.core.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.yy.lite.framework.R;

public class ProgressDialog implements BaseDialog {

    public ProgressDialog(final String msg, final boolean cancelable, final boolean outSideCancelable, final DialogInterface.OnDismissListener onDismissListener) {
        mMsg = msg;
        mCancelable = cancelable;
        mOutSideCancelable = outSideCancelable;
        mListener = onDismissListener;
    }

    @Override
    public void init(final Dialog dialog) {
        mDialog = dialog;
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mOutSideCancelable);
        dialog.setContentView(R.layout.layout_progress_dialog);
        mTvTip = (TextView) dialog.findViewById(R.id.tv_tip);
        if (!TextUtils.isEmpty(mMsg)) {
            mTvTip.setText(mMsg);
        }
        if (null != mListener) {
            dialog.setOnDismissListener(mListener);
        }
    }

    /**
     * Only stores the prefix; the view changes on the next setProgress call.
     */
    public void setText(final String text) {
        mTip = text;
    }

    public void setMax(final int max) {
        mProgressMax = max;
    }

    public void setProgress(final int progress)
    {
        // Skips updates before init, while the dialog is hidden, and while the max is still 0. The
        // last check also prevents a division by zero.
        if ((null != mDialog) && mDialog.isShowing()){
            if ((mProgressMax > 0)&&(null != mTvTip)) {
                // Integer math truncates. For example, progress 3 with max 8 gives 300/8 = 37, so
                // the tip shows the prefix followed by "37%".
                mTvTip.setText(mTip+progress*100/mProgressMax+"%");
            }
        }
    }

    @Override
    public int getId() {
        return DialogId.normalProgressDialog;
    }

    private final DialogInterface.OnDismissListener mListener;
    private final boolean mCancelable;
    private final boolean mOutSideCancelable;
    private final String mMsg;
    private Dialog mDialog;
    private TextView mTvTip;
    private int mProgressMax = 0;
    private String mTip;
}
