/*
 * Defines dialog content: init configures a supplied Dialog, getId identifies it.
 */
package com.yy.framework.core.ui.dialog;

import android.app.Dialog;

public interface BaseDialog {
    public void init(Dialog dialog);

    public int getId();
}
