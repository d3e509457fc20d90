/*
 * Host-side services a web manager calls back into: the hosting Activity and its dialog manager,
 * photo taking, opening a URL in a new web view, progress dialogs, pull-to-refresh and exit.
 */
package com.yy.lite.bizapiwrapper.appbase.web;

import android.app.Activity;

import com.yy.framework.core.ui.dialog.DialogLinkManager;

public interface IWebManagerCallBack {
    void takePhoto(int index);

    Activity getActivity();

    void toNewJSSupportedWebView(String h5Url);

    DialogLinkManager getDialogManager();

    void showProgressDialog(String loading, boolean cancel, int delayTime);

    void hideProgress();

    /**
     * Takes the same button labels and callback type that Utils.showAlertDialog uses.
     */
    @Deprecated
    void showAlertDialog(String title, String text, String confirm,
                         String notify, String reject, boolean mDisableBackkey, Utils.IAlertDialogCallBack dialogCallBack);

    void enablePullRefreshMode(boolean enable);

    void handleExitByWeb();
}
