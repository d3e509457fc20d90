package com.yy.framework.core.ui.dialog;

/**
 * Each callback runs after its button has already dismissed the dialog.
 */
public interface OkCancelDialogListener {
    /**
     * OK按钮点击
     */
    public void onOk();

    /**
     * Cancel按钮点击
     */
    public void onCancel();
}
