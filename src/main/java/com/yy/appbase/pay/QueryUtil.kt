/*
 * Requests UriProvider.MONEY_BANNER over HTTP GET and hands the reply's totalAmount and setminYB
 * strings to an IQueryCashBalance. queryCashBalance sends the request. Its success path goes
 * through parseMoneyToYYTipData, which checks the JSON and calls the callback at most once.
 * Network and parse failures are only logged, so the callback is never told about them.
 */
package com.yy.appbase.pay

import android.text.TextUtils
import com.yy.base.logger.MLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.StringCallback
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import okhttp3.Call
import org.json.JSONObject

object QueryUtil {

    fun queryCashBalance(iQueryCashBalance: IQueryCashBalance) {
        val headers = CommonParamUtil.fillCommonParam()
        // The login web token is added under "ticket" to the common parameters, and the whole map
        // is sent through params().
        headers.put("ticket", LoginProtocol.Factory.get().webToken.toString())
        OkHttpUtils.getDefault()
            .get().url(UriProvider.MONEY_BANNER)
            .params(headers)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    MLog.error(TAG, e.toString() + "")
                }

                override fun onResponse(response: String, id: Int) {
                    parseMoneyToYYTipData(response, iQueryCashBalance)
                }
            })
    }

    /**
     * Calls back only when the body is non-empty, code is 0 and data is an object; a missing code
     * also reads as 0 via optInt. Missing fields arrive as empty strings from optString. Any
     * throwable from parsing or from the callback itself is caught and logged.
     */
    internal fun parseMoneyToYYTipData(response: String, iQueryCashBalance: IQueryCashBalance) {
        if (!TextUtils.isEmpty(response)) {
            try {
                val result = JSONObject(response)
                val code = result.optInt("code")

                if (code != 0) {
                    MLog.error(TAG, "code = $code")
                    return
                }

                val data = result.optJSONObject("data")
                data?.run {
                    iQueryCashBalance.getCashBalance(optString("totalAmount"), optString("setminYB"))
                }

            } catch (e: kotlin.Throwable) {
                MLog.error(TAG, e)
            }
        }
    }
}
