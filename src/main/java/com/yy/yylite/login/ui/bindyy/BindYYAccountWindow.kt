/*
 * Shows the bind page in a WebView and turns its result redirect into a toast and a presenter
 * call. initView marks binding as started, installs a WebViewClient that intercepts every
 * navigation, and loads the URL built by the presenter. A navigation whose URL holds rcode= is not
 * loaded but parsed by handleBindResult; success hands off to presenter.onBindSuccess, which then
 * calls exit to close the window. onDestroyView tears the WebView down.
 */
package com.yy.yylite.login.ui.bindyy

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.yy.base.logger.KLog
import com.yy.base.utils.ToastUtils
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.login.R

import kotlinx.android.synthetic.main.activity_bind_yy.*

import satellite.yy.com.Satellite

private const val TAG = "BindYYAccountWindow"

/**
 * @description
 *  绑定yy账号的窗口。
 *
 */
@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = BindYYAccountPresenter::class)
class BindYYAccountWindow : BaseFragment<BindYYAccountPresenter, IBindYYAccountView>(), IBindYYAccountView {

    override fun initView() {
        mTitleBar.setTitlte(getString(R.string.bind_yy_id))
        mTitleBar.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                // Debounce: a tap within 250 ms of the previous tap is dropped. lastClickTime is
                // refreshed even on dropped taps, so taps 200 ms apart keep being ignored after
                // the first.
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin","click abort!")
                } else {
                    finish()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        // Sets the presenter's binding flag; onBindSuccess and the presenter's onDestroyView clear
        // it.
        presenter.startBinding()
        mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                KLog.i(TAG){"bind--url: $url"}
                // Returning true for every URL keeps navigation under this client: result
                // redirects are consumed without being loaded, and all other URLs load into the
                // same WebView.
                if (url.contains("rcode=")) {
                    handleBindResult(url)
                } else {
                    mWebView.loadUrl(url)
                }
                return true
            }
        }
        mWebView.settings.javaScriptEnabled = true
        mWebView.requestFocus(View.FOCUS_DOWN)
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        val bindUrl = presenter.getBindUrl()
        mWebView.loadUrl(bindUrl)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.activity_bind_yy, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KLog.i(TAG) { "bind--end onDestroy" }
        // Clients are cleared and the WebView is detached from its parent before destroy(), so no
        // callback reaches this fragment once its view is gone.
        if (mWebView != null) {
            mWebView.webViewClient = null
            mWebView.setWebChromeClient(null)
            mWebView.removeAllViews()
            (mWebView.getParent() as ViewGroup).removeView(mWebView)
            mWebView.destroy()
        }
    }

    private fun handleBindResult(url: String) {
        val yyId = presenter.getYyId()
        when {
            // These are substring matches, so order matters: a URL with rcode=-20302 also contains
            // rcode=-2 and must reach its own branch first.
            url.contains("rcode=0") -> {
                showToast("绑定成功", Toast.LENGTH_SHORT)
                presenter.onBindSuccess()
            }
            url.contains("rcode=-10001") -> {
                showError(yyId, url, "缺少参数或者没有权限调用")
            }
            url.contains("rcode=-20302") -> {
                showError(yyId, url, "第三方系统错误或者token非法")
            }
            url.contains("rcode=-2") -> {
                showError(yyId, url, "帐号不存在")
            }
            url.contains("rcode=-90001") -> {
                showError(yyId, url, "帐号已经设置过密码")
            }
            url.contains("rcode=-9999") -> {
                showError(yyId, url, "系统错误")
            }
            else -> {
                // Unlisted codes show a short toast; every listed error uses the default long
                // duration.
                showError(yyId, url, "绑定YY号失败", Toast.LENGTH_SHORT)
            }
        }
    }

    private fun showError(yyId: Long, url: String, msg: String, duration: Int = Toast.LENGTH_LONG) {
        KLog.e(TAG){String.format("bind--failed to bind yy account,yyId=%d,url=%s", yyId, url)}
        showToast(msg, duration)
    }

    private fun showToast(msg: String, duration: Int) {
        ToastUtils.showToast(context, msg, duration)
    }

    /**
     * Called by the presenter after a successful bind or an AUTH kickoff notification.
     */
    override fun exit() {
        finish()
    }
}
