/*
 * Host-side services that a web page manager calls back into: dialogs, title-bar updates,
 * finishing or reloading the page, orientation, loading state and the owning Activity.
 */
package com.yy.appbase.web;

import android.app.Activity;

import com.yy.lite.bizapiwrapper.appbase.ui.DialogManager;

public interface IWebManagerCallBack {

    /**
     * Marked deprecated; its callback is Utils.IAlertDialogCallBack, which reports positive,
     * negative, neutral and cancel.
     */
    @Deprecated
    void showDialog(final String title, final String message, final String positiveText, String negativeText, String neutralText, final boolean isCancelable, final Utils.IAlertDialogCallBack callBack);

    public DialogManager getDialogManager();

    void updateTitleBar(final String title, final boolean isTitleHind, final int barColor);

    void finishPage();

    void reloadPage();

    Activity getActivity();

    void setOrientation(final int orientation);

    void setLoading(boolean isLoading);

    void setTitle(final String title);
}
