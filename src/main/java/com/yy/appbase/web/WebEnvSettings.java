package com.yy.appbase.web;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a web page is to be opened: its url and title, the title bar and back button, pull to
 * refresh, and, for a page shown as a panel over another window, its mode, size, gravity, alpha,
 * background and animation. Defaults are those of a full-screen web window.
 */
public class WebEnvSettings implements Parcelable {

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
    /** The back button's icon; 0 for the web window's default. */
    public int backIcon = 0;
    /** Whether the page may be zoomed (pinch, with no zoom buttons shown). */
    public boolean isSupportZoom = false;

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
    public boolean showProgress = true;

    public static WebEnvSettings obtain() {
        return new WebEnvSettings();
    }

    /** The settings travel to the web window in its arguments bundle ("KEY_WEB_ENV_SETTING"). */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(webviewFeature);
        dest.writeString(url);
        dest.writeInt(backStyle);
        dest.writeInt(usePageTitle ? 1 : 0);
        dest.writeInt(usePageFeedBack ? 1 : 0);
        dest.writeString(title);
        dest.writeInt(retruenRefresh ? 1 : 0);
        dest.writeInt(retruenRefreshPart ? 1 : 0);
        dest.writeInt(disablePullRefresh ? 1 : 0);
        dest.writeInt(isFromBindPhone ? 1 : 0);
        dest.writeInt(titleColor);
        dest.writeInt(isFullScreen ? 1 : 0);
        dest.writeString(webAlias);
        dest.writeString(defaultUa);
        dest.writeInt(autoFinish ? 1 : 0);
        dest.writeInt(webViewtransparent ? 1 : 0);
        dest.writeInt(backIcon);
        dest.writeInt(isSupportZoom ? 1 : 0);
        dest.writeInt(mWebMode);
        dest.writeInt(isNeedTitle ? 1 : 0);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(mGravity);
        dest.writeFloat(alpha);
        dest.writeString(backgroundColor);
        dest.writeInt(needRemoveBackWindow ? 1 : 0);
        dest.writeInt(mNoAnimation ? 1 : 0);
        dest.writeInt(showProgress ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebEnvSettings> CREATOR = new Creator<WebEnvSettings>() {
        @Override
        public WebEnvSettings createFromParcel(Parcel in) {
            WebEnvSettings s = new WebEnvSettings();
            s.webviewFeature = in.readInt();
            s.url = in.readString();
            s.backStyle = in.readInt();
            s.usePageTitle = in.readInt() != 0;
            s.usePageFeedBack = in.readInt() != 0;
            s.title = in.readString();
            s.retruenRefresh = in.readInt() != 0;
            s.retruenRefreshPart = in.readInt() != 0;
            s.disablePullRefresh = in.readInt() != 0;
            s.isFromBindPhone = in.readInt() != 0;
            s.titleColor = in.readInt();
            s.isFullScreen = in.readInt() != 0;
            s.webAlias = in.readString();
            s.defaultUa = in.readString();
            s.autoFinish = in.readInt() != 0;
            s.webViewtransparent = in.readInt() != 0;
            s.backIcon = in.readInt();
            s.isSupportZoom = in.readInt() != 0;
            s.mWebMode = in.readInt();
            s.isNeedTitle = in.readInt() != 0;
            s.mWidth = in.readInt();
            s.mHeight = in.readInt();
            s.mGravity = in.readInt();
            s.alpha = in.readFloat();
            s.backgroundColor = in.readString();
            s.needRemoveBackWindow = in.readInt() != 0;
            s.mNoAnimation = in.readInt() != 0;
            s.showProgress = in.readInt() != 0;
            return s;
        }

        @Override
        public WebEnvSettings[] newArray(int size) {
            return new WebEnvSettings[size];
        }
    };
}
