/*
 * Empty OkCancelDialogListener, so subclasses override only the callbacks they need.
 */
package com.yy.framework.core.ui.dialog;

public class BaseOkCancelDialogListener implements OkCancelDialogListener {

    @Override
    public void onOk() {


    }

    @Override
    public void onCancel() {


    }

}
