/*
 * Clears the WebView cache, either in a coroutine on CoroutinesTask.UI or right before a URL is
 * loaded into a given WebView. Both paths go through doClearCache, which skips a null context,
 * times the clear and logs any exception instead of throwing it.
 */
package com.yy.webservice.js.helper

import android.content.Context
import android.webkit.WebView

import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.runOnUiThreadBlocking

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LiteWebHelper {
    /**
     * Set only by startUrlAfterClearCache and never reset here, so only its first call clears the
     * cache; clearCache neither reads nor sets it.
     */
    var hasOpenUrl = false

    fun clearCache(context: Context?) {
        GlobalScope.launch(CoroutinesTask.UI) {
            doClearCache(context, null)
        }
    }

    fun startUrlAfterClearCache(context: Context?, url: String, webView: WebView?) {
        runOnUiThreadBlocking {
            // Only clear the cache before the first URL is opened
            if (!hasOpenUrl) {
                hasOpenUrl = true
                doClearCache(context, webView)
            }
            webView?.loadUrl(url)
        }
    }

    private fun doClearCache(context: Context?, webView: WebView?) {
        context?.run {
            try {
                val start = System.currentTimeMillis()
                clearCache(this, webView)
                val end = System.currentTimeMillis()
                KLog.i(LiteWebDef.TAG_EXT) {
                    "clearCache consume ${end - start}"
                }
            } catch (e: Exception) {
                KLog.e(LiteWebDef.TAG_EXT) {
                    "WebView clearCache fail"
                }
            }
        }
    }

    private fun clearCache(context: Context, webView: WebView?) {
        // With a null webView, a throwaway WebView is built from the context only so that
        // clearCache(true) can be called on it.
        webView?.clearCache(true) ?: WebView(context).clearCache(true)
    }
}
