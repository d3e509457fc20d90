/*
 * Lists what a web container offers its business layer: loading URLs and scripts, alert and
 * progress dialogs, toasts, user-agent edits, title-bar and right-button control, pull-to-refresh,
 * exit checks, photos and key events. Title changes go through the IJsTitleBarAction that
 * getJsChangeTitleBarAction returns, and showAlertDialog reports the user's choice through a
 * Utils.IAlertDialogCallBack.
 */
package com.yy.webservice;

import android.view.KeyEvent;

import com.yy.framework.core.ui.dialog.DynamicTokenDialog;
import com.yy.webservice.webwindow.webview.Utils;

public interface IWebBussinessCallBack {
    void addShapRigthBtns(String json);
    void onSetPageBackMode(String param, String type);
    void onShow();
    IJsTitleBarAction getJsChangeTitleBarAction();
    void loadUrl(String url);
    void loadOriginUrl(String url);
    void showAlertDialog(String id, String title, String message, String okBtnMsg,
                         String cancelBtnMsg, boolean isOtherBtn, Utils.IAlertDialogCallBack callBack);
    void showProgressDialog(String key, boolean lock, int delay);
    void hideProgress();
    void showToast(String tip, int duration);
    void appendUserAgentString(String key);
    void updateUserAgentString(String key);
    void checkExit(boolean closeWebOnly, boolean vMaybeByWebAction);
    void enablePullRefreshMode(boolean isEnable);
    void refreshWebView();
    void webViewSafeLoadJs(String jsstr);
    void setNavigationRightButton(String title, String action);
    boolean addWebViweClientFilterList(String url);
    void enableCloseBtn(boolean enable);
    void updateTitleMsgStatus(int timeSpace, String from);

    DynamicTokenDialog getDialogManager();

    void setTitleImage(int gravity);

    void takePhoto(int type);

    boolean onKeyEvent(int keyCode, KeyEvent event);

}
