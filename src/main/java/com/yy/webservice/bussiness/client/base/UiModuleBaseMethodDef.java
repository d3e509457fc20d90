/*
 * String constants naming the UI-module functions a page can call: title bar and navigation
 * changes, dialogs, toasts, progress display, back-button handling, screen queries, web view
 * sizing and filtering. Every value equals its field name, so a rename must change both together
 * or lookups by the string stop matching.
 */
package com.yy.webservice.bussiness.client.base;

/**
 * UI Module Api
 *
 */
public class UiModuleBaseMethodDef {

    // 修改标题
    public static final String setNavigationBarTitle = "setNavigationBarTitle";

    /**
     * Three title-bar names share a prefix; only the exact string tells them apart, so callers
     * must not match on the prefix.
     */
    public static final String setNavigationBar = "setNavigationBar";

    public static final String setNavigationBarAppearance = "setNavigationBarAppearance";
    // 弹窗
    public static final String showAlertDialog = "showAlertDialog";
    // 打开对话框
    public static final String showActionSheet = "showActionSheet";
    // toast
    public static final String toast = "toast";

    // Pop viewController
    public static final String popViewController = "popViewController";

    // 关闭所有 WebWindow
    public static final String closeAllWindow = "closeAllWindow";

    // 跳转到浏览器
    public static final String gotoBrowser = "gotoBrowser";

    // 显示等待动画
    public static final String showProgressWindow = "showProgressWindow";


    public static final String showNobleRightButton = "showNobleRightButton";

    public static final String hideNobleRightButton = "hideNobleRightButton";

    public static final String onOutputPageLog = "onOutputPageLog";
    public static final String webViewLog = "webViewLog";

    public static final String isClientSupportAsynWebView = "isClientSupportAsynWebView";
    /**
     * Paired with the preceding isClientSupportAsynWebView: one asks whether async web views are
     * supported, this one whether one is in use.
     */
    public static final String isUsingAsynWebView = "isUsingAsynWebView";

    public static final String hideBackBtn               = "hideBackBtn";
    public static final String showBackBtn               = "showBackBtn";
    public static final String setPageBackMode           = "setPageBackMode";
    public static final String checkIsInstall           = "checkIsInstall";

    public static final String enableGoBackAndCloseModal       = "enableGoBackAndCloseModal";
    /**
     * getScreenSize and getScreenSizePX are separate names; the PX variant matches
     * IUIDelegateEx.getScreenSizePX, which returns a Rect.
     */
    public static final String getScreenSize       = "getScreenSize";

    public static final String getScreenSizePX       = "getScreenSizePX";
    public static final String getOrientation = "getOrientation";

    public static final String setPullRefreshEnable = "setPullRefreshEnable";
    public static final String playAnimation="playAnimation";

    public static final String setWebviewUA="setWebviewUA";
    /**
     * Same name as IWebBussinessHandler.setNavigationRightButton(text, onclick).
     */
    public static final String setNavigationRightButton="setNavigationRightButton";
    public static final String copyText = "copyText";

    public static final String showThreeButtonDialog = "showThreeButtonDialog";

    public static final String setWebViewWidth = "setWebViewWidth";
    public static final String setWebViewHeight = "setWebViewHeight";
    public static final String addClientFilter = "addClientFilter";

	public static final String closeWebDialog = "closeWebDialog";
    /**
     * Same name as the IUIDelegateEx method that opens a URL in a JS-supported web view;
     * gotoBrowser instead pairs with navToBrower there.
     */
    public static final String toJSSupportedWebView = "toJSSupportedWebView";

    public static final String setTitleWithBackground = "setTitleWithBackground";

    public static final String screenWidthHeight = "screenWidthHeight";

    public static final String openCameraOrAlbumCommon = "openCameraOrAlbumCommon";

}
