/*
 * A BaseEnv built from a Context that also carries a DialogManager. The manager is null until
 * setDialogManager is called, and getDialogManager returns whatever was last set.
 */
package com.yy.lite.bizapiwrapper.appbase.service;

import android.content.Context;

import com.yy.framework.core.BaseEnv;
import com.yy.lite.bizapiwrapper.appbase.ui.DialogManager;

public class LiveEnv extends BaseEnv{
    public LiveEnv(Context context) {
        super(context);
    }



    private DialogManager mDialogManager;

    public DialogManager getDialogManager() {
        return mDialogManager;
    }

    public void setDialogManager(DialogManager dialogManager) {
        this.mDialogManager = dialogManager;
    }
}
