package com.yy.framework.core.ui.span;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text ("channel:123", a web or app uri): a click hands its url to the one callback
 * the app sets, which opens what it names.
 */
public class UrlGotoSpan extends ClickableSpan {

    public interface ICallBack {
        void onUrlGotoSpanClick(String url, View widget);
    }

    private static ICallBack sCallBack;

    private final String mUrl;

    public UrlGotoSpan(String url) {
        mUrl = url;
    }

    public static void setCallBack(ICallBack callBack) {
        sCallBack = callBack;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public void onClick(View widget) {
        ICallBack callBack = sCallBack;
        if (callBack != null) {
            callBack.onUrlGotoSpanClick(mUrl, widget);
        }
    }
}
