package com.yy.appbase.web.base;

import com.yy.appbase.web.DialogHelper;
import com.yy.appbase.web.IJsSupportWebApi;

/**
 * The web window as the page's API calls see it: dialogs and progress, leaving, loading, running
 * JS in the page, and the title bar.
 */
public interface BussinessCallback {

    void showAlertDialog(String title, String message, String left, String right, String center,
                         boolean touchOutSideCanceledenable, DialogHelper.ButtonListener listener);

    void showProgressDialog(String text, boolean cancelable, int timeOut);

    void hideProgress();

    void checkExit(boolean flag, boolean checkAutoFinish);

    void loadUrl(String url);

    void refreshWebView();

    void webViewSafeLoadJs(String js);

    IJsSupportWebApi getJsChangeTitleBarAction();

    void updateTitleMsgStatus(int needNotice, String msg);
}
