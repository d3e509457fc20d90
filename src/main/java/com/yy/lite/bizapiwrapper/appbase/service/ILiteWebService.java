/*
 * A web service that extends IWebServiceExt with page-level calls. These build a FrameLayout for a
 * URL with a Context and BaseEnv, tear that view down, clear cached data, run JS, register and
 * unregister WebViews, and pass file-chooser and photo results in as Bundles. loadJs comes in
 * three overloads: with a script and method name, with a method name only, or with a script sent
 * to one given WebView.
 */
package com.yy.lite.bizapiwrapper.appbase.service;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.yy.framework.core.BaseEnv;
import com.yy.lite.bizapiwrapper.appbase.web.IWebManager;
import com.yy.lite.bizapiwrapper.appbase.web.IWebManagerCallBack;
import com.yy.lite.bizapiwrapper.appbase.web.IWebServiceExt;

public interface ILiteWebService extends IWebServiceExt {
     FrameLayout getLiteWebLayout(String url, Context context, BaseEnv env);

     /**
      * 分页面的的distory
     */
     void liteWebLayoutDestroy(View object);

     /**
      * 清除cookie
     */
     void clearCache(Context context);

     /**
      * 加载js
     */
     void loadJs(String js, String method);
     /**
      * 加载js
     */
     void loadJs(String method);

     /**
      * Redeclares the parent's method with the same signature, so implementers still provide one
      * manager per callback and WebView pair.
      */
     @Override
     IWebManager createWebManager(IWebManagerCallBack callBack, WebView webView);

     void add(WebView mWebView);

     void remove(WebView mWebView);

     void dispatchChooseFileResult(Bundle data);

     void dispatchTakePhotoResult(Bundle data);

     /**
      * Unlike the two loadJs forms above, this one names the target WebView explicitly.
      */
     void loadJs(WebView webView, String js);
}
