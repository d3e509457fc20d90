/*
 * Shows a WebView that opens a third-party OAuth authorize page and hands the redirect back
 * through MiAccountCallback. When a requested URL starts with the redirect prefix, the page shows
 * a loading status and passes the full URL to onAuthRedirect instead of loading it. Every other
 * URL loads inside the same WebView. The back button walks WebView history first and calls onClose
 * only when none is left, and onPageDestroy stops and destroys the WebView.
 */
package com.yy.yylite.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.yylite.login.R;

/**
 * 小米快速登录界面,通过加载第三方应用相关界面获取
 */
public class MiAccountLoginPager extends YYFrameLayout {

    private View rootView;
    /**
     * Null when built through the XML constructors, so closing or redirecting then needs a
     * callback set by other means.
     */
    private MiAccountCallback callback;
    private SimpleTitleBar titleBar;
    private WebView webView;
    private CommonStatusLayout statusLayout;

    public MiAccountLoginPager(Context context, MiAccountCallback callback) {
        super(context);
        this.callback = callback;
        initView(context, null);
    }

    public MiAccountLoginPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public MiAccountLoginPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    private void initView(Context context, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_third_xiaomi_login, this);
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitlte("小米帐号快速登录");
        titleBar.setLeftBtn(R.drawable.icon_nav_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    callback.onClose();
                }

            }
        });
        statusLayout = (CommonStatusLayout) findViewById(R.id.status_layout);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // 在WebView中而不是系统默认浏览器中显示页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Under the code flow requested below, the redirect URL carries the authorization
                // code the host reads. Returning true in both branches keeps all navigation inside
                // this view.
                if (url.startsWith("http://mobile.example")) {
                    statusLayout.showLoading();
                    callback.onAuthRedirect(url);
                } else
                    view.loadUrl(url);
                return true;
            }
        });
        Logger.e("MiAccountLoginPager", "xiaomi third login starts ,loading page and getting xiaomi_authorization_code");
        webView.loadUrl("https://account.xiaomi.com/oauth2/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=http://mobile.example/&response_type=code&scope=1");
    }

    @Override
    public void onPageDestroy() {
        Logger.e("MiAccountLoginPager", "XiaoMiThirdPartyLogin onDestroy()");
        super.onPageDestroy();
        statusLayout.hideAllStatus();
        webView.stopLoading();
        webView.destroy();
    }

    /**
     * Hides the loading status that the redirect branch shows.
     */
    public void resetStatus(){
        statusLayout.hideAllStatus();
    }
}
