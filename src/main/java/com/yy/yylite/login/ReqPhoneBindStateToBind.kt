/*
 * Asks a server URL for the current user's phone-binding state and broadcasts the result as a
 * PHONE_BIND_STATE notification. The GET request carries the web token, platform, uid and app
 * version, and the OkHttp callback parses the JSON reply. isToBind only chooses which event-args
 * class is posted, PhoneBindStateToBindEventArgs or PhoneBindStateEventArgs; status and uid are
 * the same either way. When the server answers with a result, the status is also cached in
 * LoginService.hadBindPhoneMap under the uid captured at call time.
 */
package com.yy.yylite.login

import com.yy.base.env.RuntimeContext
import com.yy.base.event.PhoneBindStateEventArgs
import com.yy.base.event.PhoneBindStateToBindEventArgs
import com.yy.base.logger.MLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.utils.VersionUtil
import com.yy.framework.core.EventIds2
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import okhttp3.Call
import org.json.JSONObject

internal fun reqPhoneBindStateToBind(url: String, isToBind: Boolean) {
    val params = HashMap<String, String>()
    val reqUid = LoginUtil.getUid()
    val webToken = LoginProtocol.Factory.get().webToken
    params.put("token", webToken)
    params.put("platform", "2")
    params.put("uid", LoginUtil.getUid().toString() + "")
    val localVer = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext)
    params.put("version", localVer.versionNameWithoutSnapshot)
    OkHttpUtils.getDefault().get().url(url)
            .params(params)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    MLog.info(this, "reqPhoneBindState error=" + e)
                    // A network failure posts status -1 but leaves hadBindPhoneMap untouched. The
                    // non-zero result branch below behaves differently: it stores false.
                    NotificationCenter.getInstance().post(Notification2.obtain(EventIds2.PHONE_BIND_STATE, if (isToBind) PhoneBindStateToBindEventArgs(-1, reqUid) else PhoneBindStateEventArgs(-1, reqUid)))
                }

                override fun onResponse(response: String, id: Int) {
                    MLog.info(this, "reqPhoneBindState response:$response")
                    try {
                        val obj = JSONObject(response)
                        val result = obj.optInt("result")
                        if (result == 0) {
                            // getJSONObject throws if data is missing, and the catch below then
                            // swallows it. mobile_status uses optInt, so an absent field reads as
                            // 0.
                            val data = obj.getJSONObject("data")
                            val mobileStatus = data.optInt("mobile_status")
                            // The uid is the one read when the request was sent, not at
                            // response time.
                            NotificationCenter.getInstance().post(Notification2.obtain(EventIds2.PHONE_BIND_STATE, if (isToBind) PhoneBindStateToBindEventArgs(mobileStatus, reqUid) else PhoneBindStateEventArgs(mobileStatus, reqUid)))
                            // The cache is true only when mobile_status is 0. For example,
                            // mobile_status 1 caches false for reqUid while the event still
                            // carries 1.
                            LoginService.hadBindPhoneMap.put(reqUid, mobileStatus == 0)
                        } else {
                            // 如果接口获取失败，则返回 -1
                            NotificationCenter.getInstance().post(Notification2.obtain(EventIds2.PHONE_BIND_STATE, if (isToBind) PhoneBindStateToBindEventArgs(-1, reqUid) else PhoneBindStateEventArgs(-1, reqUid)))
                            LoginService.hadBindPhoneMap.put(reqUid, false)
                        }

                    } catch (t: Throwable) {
                        // A parse error is only logged. No notification is posted and the cache
                        // stays unchanged, so listeners waiting for PHONE_BIND_STATE get nothing.
                        MLog.error(this, t)

                    }

                }
            })

}
