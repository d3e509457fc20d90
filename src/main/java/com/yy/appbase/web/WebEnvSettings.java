package com.yy.appbase.web;

import android.graphics.Color;

/**
 * How a web page is to be opened: its url and title, the title bar and back button, pull to
 * refresh, and, for a page shown as a panel over another window, its mode, size, gravity, alpha,
 * background and animation. Defaults are those of a full-screen web window.
 */
public class WebEnvSettings {

    public int webviewFeature = 17;
    public String url;
    public int backStyle = 2;
    public boolean usePageTitle = true;
    public boolean usePageFeedBack = false;
    public String title;
    public boolean retruenRefresh = false;
    public boolean retruenRefreshPart = false;
    public boolean disablePullRefresh = false;
    public boolean isFromBindPhone = false;
    public int titleColor = Color.parseColor("#ff333333");
    public boolean isFullScreen = false;
    public String webAlias;
    public String defaultUa;
    public boolean autoFinish = true;
    public boolean webViewtransparent = false;

    /** 0: a full window; other values: the page is shown as a panel of mWidth x mHeight. */
    public int mWebMode = 0;
    public boolean isNeedTitle = true;
    public int mWidth = -1;
    public int mHeight = -1;
    public int mGravity = 0;
    public float alpha = 1f;
    /** "#rrggbb" or "#aarrggbb"; empty for the page's own. */
    public String backgroundColor = "";
    public boolean needRemoveBackWindow = false;
    public boolean mNoAnimation = false;

    public static WebEnvSettings obtain() {
        return new WebEnvSettings();
    }
}
