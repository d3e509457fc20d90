/*
 * Decides whether to show the privacy-policy prompt by racing a server version request against a
 * TIME_OUT timer, both inside one GlobalScope coroutine. The request branch compares the server's
 * version with the one kept in the default SharedPreferences, saves a changed version and reports
 * true; otherwise it reports false with the stored version. The timer branch reports true with the
 * stored version. The branch that finishes first cancels the shared parent, which cancels the
 * other branch. The callback always runs on the UI context.
 */
package com.yy.yylite.module.policy

import com.yy.appbase.model.AbsModel
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.repository.cancelTag2
import com.yy.repository.suspendRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.UI
import org.json.JSONException
import org.json.JSONObject
import tv.athena.klog.api.KLog

class PolicyVersionCheck {
    companion object {
        /**
         * Delay in milliseconds before the timer branch reports.
         */
        private const val TIME_OUT = 2000L
        private const val TAG = "[PolicyVersionCheck]"

        private const val APP_POLICY_VERSION = "app_policy_version"
        /**
         * Returned when the key is absent and stored in place of a null or empty value.
         */
        private const val DEFAULT_POLICY_VERSION = "1.0"
    }

    /**
     * 获取服务器最新版本号
     */
    private data class PolicyVersionModel(var version: String = "") : AbsModel() {
        override fun parseJson(res: String) {
            super.parseJson(res)
            KLog.i("PolicyPermissionHelper") { "[PolicyVersionModel] parse json : res=$res" }
            try {
                val json = JSONObject(res)
                // A missing "data" field, or a parse error, leaves version empty, so hasVersion()
                // is false.
                version = json.optString("data")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        fun hasVersion() = version.isNotEmpty()
    }

    /**
     * 获取本地最新版本号
     */
    private fun getPolicyVersion() =
        SharedPreferencesUtils.getDefaultPrf().getString(APP_POLICY_VERSION, DEFAULT_POLICY_VERSION).apply {
            KLog.i("PolicyPermissionHelper") { "[PolicyVersionCheck] get policyVersion in sp :$this " }
        }

    /**
     * 同步最新版本号本地数据
     */
    private fun setPolicyVersion(value: String?) {
        KLog.i("PolicyPermissionHelper") { "[PolicyVersionCheck] set policyVersion in sp :$value " }
        // Falls back to "1.0", so this method never stores an empty string.
        val result = if (value.isNullOrEmpty()) DEFAULT_POLICY_VERSION else value!!
        SharedPreferencesUtils.getDefaultPrf().edit().putString(APP_POLICY_VERSION, result).apply()
    }

    /**
     * 从网络和本地对比最新版本，确定是否要弹出隐私协议
     */
    fun checkShowPolicy(showPolicy: (Boolean, String) -> Unit) {
        GlobalScope.launch {
            // both the request and the timeout cancel this outer scope when they finish
            val parent = this
            // Launched in the parent's context, so cancelling the parent also cancels this
            // request.
            CoroutineScope(coroutineContext).launch {
                KLog.i("PolicyPermissionHelper") { "[PolicyVersionCheck] request server start" }
                val model = suspendRequest(PolicyVersionModel()) {
                    url(UriProvider.POLICY_VERSION_CHECK)
                    tag = TAG
                }
                // Throws if the timer has already cancelled the parent, which skips the callback.
                ensureActive()
                KLog.i("PolicyPermissionHelper") { "[PolicyVersionCheck] get the server finish : isSuccess=${model.isSuccess()} , version=${model.version}" }
                withContext(UI) {
                    // Example: stored "1.0" and server "2.0" store "2.0" and report (true, "2.0");
                    // a server "1.0" reports (false, "1.0").
                    if (model.isSuccess() && model.hasVersion() && getPolicyVersion() != model.version) {
                        setPolicyVersion(model.version)
                        showPolicy(true, model.version)
                    } else {
                        //如果这里请求失败,则弹隐私协议判断缺失
                        showPolicy(false, getPolicyVersion())
                    }
                }
                KLog.i("PolicyPermissionHelper") { "[PolicyVersionCheck] cancel the server coroutine " }
                // Cancels the pending delay, so the timer branch never calls showPolicy.
                parent.cancel()

            }

            withContext(coroutineContext) {
                KLog.i("PolicyPermissionHelper") { "[PolicyVersionCheck] delay the job start" }
                delay(TIME_OUT)
                ensureActive()
                KLog.i("PolicyPermissionHelper") { "[PolicyVersionCheck] delay job show policy  " }
                withContext(UI) {
                    //如果这里超时,则弹隐私协议判断缺失
                    showPolicy(true, getPolicyVersion())
                }
                // Cancels any request still in flight under TAG.
                cancelTag2(TAG)
                KLog.i("PolicyPermissionHelper") { "[PolicyVersionCheck] cancel the delay job coroutine " }
                parent.cancel()

            }
        }
    }
}
