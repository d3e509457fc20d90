/*
 * Shows a title bar and a web view that runs a YY account binding flow. A callback supplies the
 * start URL and the getYYId value, and it receives back, view-init, success and destroy events.
 * Navigation stays in the same web view until a URL containing rcode= appears. That URL is never
 * loaded; it is matched against known codes to choose a toast and, for code 0, to report success.
 * onPageDestroy tears the web view down, so the pager's web view cannot be used again after it.
 */
package com.yy.yylite.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.ToastUtils;
import com.yy.yylite.login.R;

public class BindYYAccountPager extends YYFrameLayout {
    private static final String TAG = "BindYYAccountPager";

    private View rootView;
    private SimpleTitleBar titleBar;
    private WebView webView;

    private BindYYAccountCallback callback;

    /**
     * initView wires the page to callback and loads its bind URL. The attribute constructors have
     * no callback, so their page stays as inflated.
     */
    public BindYYAccountPager(Context context, BindYYAccountCallback callback) {
        super(context);
        // The callback must be set before initView runs, because initView returns early when
        // callback is null.
        this.callback = callback;
        initView(context, null);
    }

    public BindYYAccountPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    public BindYYAccountPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    private void initView(Context context, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_bind_yy, this);
        // Without a callback only the layout is inflated, and webView and titleBar stay null.
        if (callback == null) {
            return;
        }
        webView = findViewById(R.id.web_view);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitlte(getContext().getString(R.string.bind_yy_id));
        titleBar.setLeftButton(R.drawable.icon_nav_back, new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                callback.onBack();
            }
        });
        // onViewInit runs after the title bar is set up but before the web view is configured or
        // loaded.
        callback.onViewInit();
        webView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.e(TAG, "bind--url: " + url);
                if (url.contains("rcode=")) {
                    handleBindResult(url);
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        // The start URL comes from the callback, and every later navigation then passes through
        // shouldOverrideUrlLoading above.
        webView.loadUrl(callback.getBindUrl());
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        callback.onDestroy();
        Logger.e(this, "bind--end onDestroy");
        // 防止webview内存泄露
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.removeAllViews();
        // 将webview从viewgroup中移除之后再进行资源的释放
        ViewGroup webviewGroup = (ViewGroup) webView.getParent();
        if (webviewGroup != null) {
            webviewGroup.removeView(webView);
        }
        webView.destroy();
        // After this line webView is null, so this pager's web view cannot be loaded again.
        webView = null;
    }

    private void handleBindResult(String url) {
        // yyId is read only for the failure log lines.
        long yyId = callback.getYYId();
        // Each branch is a substring test tried from top to bottom, so the first code found in the
        // url decides the toast. Only code 0 calls onBindSuccess, and no branch closes the page.
        if (url.contains("rcode=0")) {
            // 绑定成功
            showToast("绑定成功");
            callback.onBindSuccess();
        } else if (url.contains("rcode=-10001")) {
            // 缺少参数或者没有权限
            Logger.i(TAG, "bind--failed to bind yy account,yyId=%d,url=%s", yyId, url);
            showToastWithDuration("缺少参数或者没有权限调用", Toast.LENGTH_LONG);
        } else if (url.contains("rcode=-20302")) {
            // 第三方系统错误或者token非法；需在rcode=-2之前判断，否则会被其匹配
            Logger.i(TAG, "bind--failed to bind yy account,yyId=%d,url=%s", yyId, url);
            showToastWithDuration("第三方系统错误或者token非法", Toast.LENGTH_LONG);
        } else if (url.contains("rcode=-2")) {
            // 账号不存在
            Logger.i(TAG, "bind--failed to bind yy account,yyId=%d,url=%s", yyId, url);
            showToastWithDuration("帐号不存在", Toast.LENGTH_LONG);
        } else if (url.contains("rcode=-90001")) {
            // 已经设置过密码
            Logger.i(TAG, "bind--failed to bind yy account,yyId=%d,url=%s", yyId, url);
            showToastWithDuration("帐号已经设置过密码", Toast.LENGTH_LONG);
        } else if (url.contains("rcode=-9999")) {
            // 系统错误
            Logger.i(TAG, "bind--failed to bind yy account,yyId=%d,url=%s", yyId, url);
            showToastWithDuration("系统错误", Toast.LENGTH_LONG);
        } else {
            // Any rcode not listed above falls through to here and gets a short generic toast,
            // while the known failures use a long toast.
            Logger.i(TAG, "bind--failed to bind yy account,yyId=%d,url=%s", yyId, url);
            showToast("绑定YY号失败！");
        }
    }

    private void showToast(String msg) {
        showToastWithDuration(msg, Toast.LENGTH_SHORT);
    }

    private void showToastWithDuration(String msg, int duration) {
        // Every toast in this pager goes through ToastUtils using the pager's own context.
        ToastUtils.showToast(getContext(), msg, duration);
    }
}
