/*
 * Contract that business code uses to drive one hosted web page. It exposes the JS bridge,
 * API-module registration and callbacks, and URL loading. It also covers user-agent edits and
 * title-bar changes, toasts, progress and alert dialogs, web cache, login events and
 * pull-to-refresh.
 */
package com.yy.webservice.client;

import com.yy.webservice.IJsTitleBarAction;
import com.yy.webservice.IShapRigthBtnsListener;
import com.yy.webservice.WebEnvSettings;
import com.yy.webservice.bussiness.client.apimodule.INewApiModule;
import com.yy.webservice.bussiness.client.apimodulev2.IBridgeClient;
import com.yy.webservice.webwindow.webview.Utils;

public interface IWebBussinessHandler {

    public void exit();

    public IBridgeClient getBridgeClient();

    /**
     * The onclick string is passed through as given, alongside the button text.
     */
    public void setNavigationRightButton(final String text, final String onclick);

    public void loadUrl(String url);

    /**
     * 注册oc与H5的回调函数
     * @param key
     * @param callBack
     */
    public void registerCallBackEvent(String key, INewApiModule.IJSCallback callBack);

    /**
     * 获取 WebEnvSettings
     */
    public WebEnvSettings getWebEnvSettings();

    /**
     * Paired with removeApiModule; a module added here stays registered until it is removed with
     * that call.
     */
    public void addApiModule(INewApiModule nJSCallback);

    public void removeApiModule(INewApiModule apiModule);

    /**
     * appendUserAgentString takes a key to add, while updateUserAgentString takes a whole
     * user-agent value.
     */
    public void appendUserAgentString(String key);

    public void updateUserAgentString(String userAgent);

    public void updateTitleMsgStatus(int number, String message);

    public void setTitleImage(int visibility);


    /**
     * 进行web页面刷新相关操作
     */
    public void refreshWebView();

    /**
     * 显示Toast
     */
    public void showToast(String message, int duration);


    /**
     * Arguments mirror WebViewWindow.showProgressDialog: message, whether a tap dismisses it, and
     * a delay in milliseconds.
     */
    public void showProgressDialog(String message, boolean cancelable, int delayMillis);


    /**
     * 隐藏进度View
     */
    public void hideProgress();

    /**
     * Alert Dialog ..
     * @param title
     * @param msg
     * @param pBtnTxt
     * @param nBtnTxt
     * @param nToBtnTxt
     * @param direct
     * @param callback
     */
    public void showAlertDialog(final String title, final String msg,
                                       final String pBtnTxt, final String nBtnTxt, final String nToBtnTxt,
                                       final boolean direct, final Utils.IAlertDialogCallBack callback);



    /**
     * @param shapRigthBtnsListener
     */
    public void addShapRigthBtns(String message, IShapRigthBtnsListener shapRigthBtnsListener);

    public IJsTitleBarAction getJsChangeTitleBarAction();


    /**
     * 响应pageBackMode改变
     * @param pageBackMode
     * @param type
     */
    public void onSetPageBackMode(String pageBackMode, String type);

    /**
     * 添加webview的url过滤
     * @param host
     * @return
     */
    public boolean addWebViweClientFilterList(String host);

    /**
     * 获取WebViewCache
     * @param cacheKey
     * @return
     */
    public String getWebCache(String cacheKey);


    /**
     * 更新WebViewcache
     * @param cacheKey
     * @param cacheData
     */
    public void updateWebCache(String cacheKey, String cacheData);


    /**
     * Login state hooks: onLoginSucceed carries the new uid; onLogout takes no argument.
     */
    public void onLogout();

    public void onLoginSucceed(long uid);

    public void enablePullRefreshMode(boolean enable);

    /**
     * Takes JavaScript source as a string, not a URL.
     */
    public void webViewSafeLoadJs(String js);


    /**
     * Returns an int index identifying this page's web view.
     */
    public int getWebIndex();

}
