/*
 * Fetches the home page top-right entry config over HTTP with the common parameters and reports to
 * an ITopRightEntryCall whether to show the entry, plus its picture and uri. The request is
 * started from a POOL coroutine, and each response is parsed inside a new coroutine on
 * CoroutinesTask.UI.
 */
package com.yy.yylite.module.homepage.model.toprightentry

import com.yy.base.logger.KLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.Call

import org.jetbrains.anko.coroutines.experimental.POOL
import org.json.JSONException
import org.json.JSONObject

const val SUCCESS_CODE = 0

private const val TAG = "HomeTopRightController"

object HomeTopRightEntryModel {
    /**
     * The request runs inside a coroutine started on POOL; results reach call on
     * CoroutinesTask.UI. Network errors are only logged, and call gets no callback.
     */
    fun requestTopRightEntryConfig(call: ITopRightEntryCall) {
        // The Deferred from async is discarded, so nothing awaits or cancels this work.
        GlobalScope.async(POOL) {
            KLog.i("HomeTopRightController", {
                "[requestTopRightEntryConfig] thread:${Thread.currentThread()}"
            })
            OkHttpUtils.getDefault().get().params(CommonParamUtil.fillCommonParam())
                    .url(UrlSettings.HOME_ENTRY_TOP_RIGHT)
                    .build()
                    .execute(object : StringCallback() {
                        override fun onError(call: Call, e: Exception, id: Int) {
                            KLog.e("HomeTopRightController", e) { "onError requestTopRightEntryConfig call: $call, id: $id" }
                        }

                        override fun onResponse(response: String, id: Int) {
                            // Parsing and the callback both happen here, so
                            // onUpdateTopRightEntryRsp implementations may touch views.
                            GlobalScope.launch(CoroutinesTask.UI) {
                                KLog.i("HomeTopRightController") { "onResponse requestTopRightEntryConfig: $response" }
                                try {
                                    val obj = JSONObject(response)
                                    // optInt returns 0 for a missing code, so a response without
                                    // code is treated as success.
                                    val code = obj.optInt("code")
                                    if (code == 0) {
                                        // data is read as a string and parsed again, which works
                                        // whether it holds an object or a JSON-encoded string;
                                        // missing or malformed data throws JSONException.
                                        val data = JSONObject(obj.optString("data"))
                                        // Only show equal to 1 displays the entry; show 0 or
                                        // missing passes false, and a missing pic or uri becomes
                                        // an empty string.
                                        call.onUpdateTopRightEntryRsp(data.optInt("show") == 1,
                                                data.optString("pic"),
                                                data.optString("uri"))
                                    } else
                                        call.onUpdateTopRightEntryRsp(false, "", "")
                                } catch (e: JSONException) {
                                    // A malformed body ends here and call receives nothing, just
                                    // as on a network error.
                                    KLog.e("HomeTopRightController", e)
                                }
                            }
                        }

                    })
        }
    }
}
