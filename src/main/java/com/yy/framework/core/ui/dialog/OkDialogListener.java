package com.yy.framework.core.ui.dialog;

/**
 * Called after the OK button has cancelled the dialog.
 */
public interface OkDialogListener {
    /**
     * OK按钮点击
     */
    public void onOk();
}
