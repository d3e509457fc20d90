/*
 * Watches for the app coming to the foreground, startup finishing, or the login window closing,
 * then scans the clipboard for a code wrapped between two copies of a delimiter character. A found
 * code is sent as an HTTP query, and a successful reply yields a CommandInfo holding a page URL
 * and JSON data. The clipboard is then cleared so the code is consumed once, the info is stored
 * for later getCommandInfo calls, and the page opens in a transparent web view. pendingCheck
 * defers a check while the login window is showing, and checkClipboardScope lets a new check
 * cancel one still running.
 */
package com.yy.yylite.module.clipboardcommand

import android.content.Context
import android.text.ClipboardManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.framework.core.EventIds2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.Notification2
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import com.yy.lite.bizapiwrapper.appbase.web.WebViewSettingBuilder
import com.yy.router.RouterServiceManager
import com.yy.yylite.common.DebugLog
import com.yy.yylite.login.ui.LoginWindow
import com.yy.yylite.module.task.reportAutoShowInviteCodeDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Call
import org.json.JSONObject
import java.util.regex.Pattern

@Route(path = "/app/ClipboardCommandController")
class ClipboardCommandController @DebugLog constructor():
    DefaultController(AppBaseEnv.getAppBaseEnv()), IClipboardCommandService {
    companion object {
        private const val TAG = "ClipboardCommand"
        /**
         * The non-greedy group captures the text between the first two delimiters; with D standing
         * for the delimiter, "xD42Dy D7D" gives group 1 = "42" on the first find.
         */
        private val COMMAND_PATTERN: Pattern = Pattern.compile("\u4e2b(.*?)\u4e2b")
    }

    private var checkClipboardScope: CoroutineScope? = null
    /**
     * Set when a check was requested while the login window was current; the LOGIN_WINDOW_DESTROY
     * handler reruns the check only when it is set.
     */
    private var pendingCheck = false

    private var commandInfo: CommandInfo? = null

    override fun setCommandInfo(commandInfo: CommandInfo?) {
        this.commandInfo = commandInfo
    }

    override fun getCommandInfo(): CommandInfo? = commandInfo

    /**
     * Registers for foreground changes and login window destruction; notify routes both to
     * checkClipboardCommandIfNeed.
     */
    init {
        NotificationCenter.getInstance().addObserver(EventIds2.idSixth, this)
        NotificationCenter.getInstance()
            .addObserver(AppBaseNotificationDef.LOGIN_WINDOW_DESTROY, this)
    }

    private fun getClipboard(): ClipboardManager? {
        return RuntimeContext.sApplicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    private fun getClipboardContent(): String? {
        // A read failure returns an empty string, which callers treat the same as no content.
        return try {
            val content = getClipboard()?.text?.toString()
            content
        } catch (e: Exception) {
            KLog.e(TAG, e) { "get clipboard content failed" }
            ""
        }
    }

    private fun setClipboardContent(value: String) {
        try {
            getClipboard()?.text = value
        } catch (e: Exception) {
            KLog.e(TAG, e) { "set clipboard content failed" }
        }
    }

    /**
     * Only tests for a match, without querying the server or changing the clipboard; empty content
     * gives false.
     */
    override fun isHaveCommand(): Boolean {
        val content = getClipboardContent()
        if (content.isNullOrEmpty()) return false
        val matcher = COMMAND_PATTERN.matcher(content)
        return matcher.find() && matcher.group(1) != null
    }

    override fun init(context: Context?) {
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        when (notification.id) {
            EventIds2.idSixth -> {
                // The event data is compared with true, so any other value skips the check.
                if (notification.data == true) {
                    KLog.i(TAG) { "on foreground" }
                    checkClipboardCommandIfNeed()
                }
            }
            AppBaseNotificationDef.LOGIN_WINDOW_DESTROY -> {
                KLog.i(TAG) { "login window destroy" }
                if (pendingCheck) checkClipboardCommandIfNeed()
            }
        }
    }

    fun onStartupFinish() {
        KLog.i(TAG) { "app init finished" }
        checkClipboardCommandIfNeed()
    }

    /**
     * 前台或首启且非登录界面，检测剪切板内容
     */
    private fun checkClipboardCommandIfNeed() {
        // Cleared first so a check that runs now is not repeated later; it is set again only if
        // the login window is still on top.
        pendingCheck = false
        if (NavManager.getCurrentFragment() is LoginWindow<*, *>) {
            pendingCheck = true
            return
        }
        // Cancels any earlier polling scope so at most one poll loop from this controller runs at
        // a time.
        checkClipboardScope?.cancel()
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch(CoroutinesTask.UI) {
            // Up to three reads: each empty read waits 3000 ms, so a clipboard that stays empty is
            // given up after about 9 seconds, while non-empty content ends the loop after one pass
            // whether or not it matches.
            for (i in 0..2) {
                val content = getClipboardContent()
                KLog.i(TAG) { "clipboard content: $content, times: $i, isAlive: $isActive" }
                if (!content.isNullOrEmpty() && isActive) {
                    val matcher = COMMAND_PATTERN.matcher(content)
                    if (matcher.find()) {
                        val code = matcher.group(1)
                        if (code != null) {
                            requestCommandInfo(code)
                        }
                    }
                    // Cancelling the scope stops later iterations once any non-empty content has
                    // been examined, matched or not.
                    cancel()
                } else {
                    delay(3000)
                }
            }
        }
        checkClipboardScope = scope
    }

    /**
     * 发送请求查询口令信息
     * @param commandCode 口令号
     */
    private fun requestCommandInfo(commandCode: String) {
        val builder = OkHttpUtils.getDefault().get().url(UrlSettings.QUERY_YY_COMMAND_FROM_SID)
        val fillCommonParam = CommonParamUtil.fillCommonParam()
        // The captured code is added to the common request parameters under "code".
        fillCommonParam.put("code", commandCode)
        builder.params(fillCommonParam).build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                KLog.e(TAG, e) { "request command info error: $id" }
            }

            override fun onResponse(response: String?, id: Int) {
                KLog.i(TAG) { "on command info response: $response" }
                parseResponse(response)
            }
        })
    }

    /**
     * Accepts only a reply whose "code" is 0 and that has a "data" object with both "h5" and
     * "jsonData" strings; a missing key throws inside the try, is logged, and yields null.
     */
    private fun parseResponse(response: String?) {
        if (response == null) return
        val commandInfo = try {
            val root = JSONObject(response)
            val code = root.optInt("code", -1)
            if (code == 0) {
                root.optJSONObject("data")?.let {
                    CommandInfo(it.getString("h5"), it.getString("jsonData"))
                }
            } else {
                KLog.e(TAG) { "request command info failed: $code" }
                null
            }
        } catch (e: Exception) {
            KLog.e(TAG) { "parse response error: $response" }
            null
        }
        if (commandInfo != null) {
            val currentClipboardContent = getClipboardContent()
            //口令一次消费
            if (!currentClipboardContent.isNullOrEmpty()) {
                // Clearing the clipboard keeps the same code from being queried again on the next
                // foreground event.
                setClipboardContent("")
                this.commandInfo = commandInfo
                KLog.i(TAG) { "show command dialog: ${commandInfo.h5}" }
                val webSetBuild = WebViewSettingBuilder().apply {
                    setNeedRemoveBackWindow(false)
                        .setWebViewtransparent(true)
                        .setNeedTitle(false)
                        .setUrl(commandInfo.h5)
                        .setTitle("")
                        .setNoAnimtion(true)
                        .setDisablePullRefresh(true)
                }
                reportAutoShowInviteCodeDialog()
                // With no web service registered, the report call above has still run but no page
                // is loaded.
                RouterServiceManager.webService?.let {
                    it.loadUrl(webSetBuild.build())
                }
            }
        }
    }
}
