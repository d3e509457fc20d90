/*
 * Declares the UI operations that the web layer can ask its hosting screen to carry out. These
 * cover title bar and close button control, progress and alert dialogs, WebView size and layout,
 * exit and back-mode handling, photo capture, user-agent changes and passing server data into the
 * page. JsUIController implements this interface and hands itself to LiteWeb as jsUICallBack.
 * Calls coming from the page therefore arrive there and are forwarded to the web component, the
 * status layout or the title bar manager.
 */
package com.yy.webservice.js.ui

import android.graphics.Rect
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.lite.bizapiwrapper.appbase.web.IJsTitleBarAction
import com.yy.lite.bizapiwrapper.appbase.web.Utils
import com.yy.webservice.widget.ITransStatusUICallBack

interface IJsUICallBack {
    /**
     * 获取自定义标题栏回调实例
     */
    fun getJsChangeTitleBarAction(): IJsTitleBarAction?

    /**
     * 追加UserAgent
     * @param ua
     */
    fun appendUserAgentString(ua: String)

    /**
     * The shown implementation forwards isFull unchanged to the web component's updateLayout.
     */
    fun updateLayout(isFull: Boolean)

    /**
     * JS调用App层的添加一组需要拦截的条件
     */
    fun addWebViweClientFilterList(jsonData: String): Boolean

    /**
     * 显示页面加载中进度条
     */
    fun showProgressDialog(msg: String, cancelable: Boolean, timeout: Int)

    /**
     * 隐藏页面加载中进度条
     */
    fun hideProgress()

    /***
     * 关闭全部窗口
     */
    fun closeAllWindow()

    /**
     * 调用app里去浏览网页
     */
    fun navToBrower(pageUrl: String?)

    /* *
     * 页面是使用pull方式刷新还是使用普通上拉方式
     */
    fun enablePullRefreshMode(android_pullrefresh_mode: Boolean)

    /**
     * Both values may be null; the shown implementation passes them straight to the title bar
     * manager.
     */
    fun onSetPageBackMode(back_mode: String?, lastUrl: String?)

    fun onH5UpdateInteractionBridge(back_mode: String)

    /***
     * 退出当前页面时判断检查是否存在进入此页的来源，做对应处理
     */
    fun checkExit(isFeedback: Boolean, isKTVStartCall: Boolean)

    /**
     * 页面退出
     */
    fun exit()

    /***
     * 设置WebView大小
     */
    fun setWebViewSize(flag: Int, percent_value: Int)

    /**
     * The shown implementation resizes the container's existing layout params in place.
     * setWebViewSize instead replaces them with new centered params.
     */
    fun changeWebViewSize(px: Int, py: Int)

    fun getDialogManager(): DialogLinkManager

    fun dismissWebDialog()

    fun getScreenSizePX(): Rect

    fun toJSSupportedWebView(what: String?)

    /**
     * js告知app不需要loading动画
     */
    fun hadLoadJs()

    fun setNavigationRightButton(param: String, callback: String)

    fun enableCloseBtn(show: Boolean)

    /**
     * 弹出应答框
     */
    fun showAlertDialog(title: String?,
                        message: String?,
                        positiveButton: String?,
                        neutralButton: String?,
                        negativeButton: String?,
                        cancelable: Boolean,
                        callBack: Utils.IAlertDialogCallBack?)

    /**
     * status selects the capture mode. In the shown implementation, 238 is the only value that
     * first checks the camera permission.
     */
    fun takePhoto(status: Int)

    /**
     * Returns null when the host has no status bar manager.
     */
    fun getITransStatusUICallBack(): ITransStatusUICallBack?
    /**
     * 从服务器下发透传信息给H5页面
     */
    fun onTransmitServerExtendToH5(extraInfo: String)
}
