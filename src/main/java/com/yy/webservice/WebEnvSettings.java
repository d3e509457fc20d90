package com.yy.webservice;

import android.graphics.Color;

/**
 * web页面的环境设置
 */
public class WebEnvSettings {

    /**
     * webview settings definitions.
     */
    public int webviewFeature = 17;

    /**
     * url need to load.
     */
    public String url;

    /**
     * show title back
     */
    public int backStyle = 2;

    /**
     * use page title to modify title text.
     */
    public boolean usePageTitle = true;

    /**
     * use page feedback
     */
    public boolean usePageFeedBack = false;

    /**
     * title.
     */
    public String title;

    /**
     * whether to refresh when the web page exits
     */
    public boolean retruenRefresh = false;

    /**
     * whether to partly refresh when the web page exits
     */
    public boolean retruenRefreshPart = false;

    /**
     * disable pull refresh mode
     */
    public boolean disablePullRefresh = false;

    /**
     * 表示web h5 页面是否是绑定手机相关页面
     */
    public boolean isFromBindPhone = false;

    /**
     * 设置title栏的颜色
     */
    public int titleColor = Color.parseColor("#ff333333");

    /**
     * 设置title栏返回图标
     */
    public int backIcon = R.drawable.webactivity_icon_nav_back;

    /**
     * 设置是否全屏
     */
    public boolean isFullScreen = false;

    /**
     * H5页面别名
     */
    public String webAlias;

    /**
     * 自定义user agent字符串
     */
    public String defaultUa;

    /**
     * auto finish
     */
    public boolean autoFinish = true;

    /**
     * webview 是否透明
     */
    public boolean webViewtransparent = false;

    /**
     * Each call returns a new instance carrying the defaults above, for example webviewFeature 17
     * and backStyle 2. Nothing is pooled or reused, and url starts null, so callers must set it
     * before the window is shown.
     */
    public static WebEnvSettings obtain() {
        return new WebEnvSettings();
    }
}
