/*
 * Reports privacy-dialog user actions through two channels: an HTTP GET to a configured report
 * URL, and Hiido statistics events. Each public method only fixes a code and delegates. The three
 * reportNewPrivacy* methods pass a position string to reportNewPrivacy, and the seven *ToHiido
 * methods pass a label to reportToHiidoSdk. The HTTP call runs asynchronously and its outcome is
 * only logged, so callers get nothing back.
 */
package com.yy.yylite.module.newprivacy.report

import com.yy.base.logger.KLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.builder.GetBuilder
import com.yy.base.okhttp.callback.Callback
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import okhttp3.Call
import okhttp3.Response

object NewPrivacyReport {
    /**
     * Shared event id for every Hiido label sent by reportToHiidoSdk; only the label tells the
     * actions apart.
     */
    private const val EVENT_ID = "51414"
    private const val TAG = "NewPrivacyReport"

    fun reportNewPrivacyDialogExpose() {
        reportNewPrivacy("0")
    }

    fun reportNewPrivacyDontAgree() {
        reportNewPrivacy("6")
    }

    fun reportNewPrivacyAgree() {
        reportNewPrivacy("3")
    }

    private fun reportNewPrivacy(position: String) {
        // Adds the common parameters, the web token as ticket, the caller's position and a fixed
        // type of 4, then executes without waiting for the result.
        val default = OkHttpUtils.getDefault().get().url(UrlSettings.NEW_PRIVACY_DIALOG_REPORT) as GetBuilder
        default.params(CommonParamUtil.fillCommonParam())
            .addParams("ticket", LoginProtocol.Factory.get().webToken)
            .addParams("position", position)
            .addParams("type", "4")
            .build().execute(object : Callback<Any>() {
                // The body is not parsed, so onResponse always receives null and only logs it.
                override fun parseNetworkResponse(response: Response, id: Int): Any? {
                    return null
                }

                // Failures are logged only; nothing is retried or passed back to the caller.
                override fun onError(call: Call, e: Exception, id: Int) {
                    KLog.e(TAG, e) {
                        "onError reportNewPrivacy call: $call, id: $id"
                    }
                }

                override fun onResponse(response: Any?, id: Int) {
                    KLog.i(TAG) {
                        "onResponse reportNewPrivacy: $response"
                    }
                }
            })
    }

    fun reportExposeToHiido() {
        reportToHiidoSdk("0001")
    }

    fun reportAgreeToHiido() {
        reportToHiidoSdk("0002")
    }

    fun reportDontAgreeToHiido() {
        reportToHiidoSdk("0003")
    }

    fun reportSecondExposeToHiido() {
        reportToHiidoSdk("0004")
    }

    fun reportSecondAgreeToHiido() {
        reportToHiidoSdk("0005")
    }

    fun reportSecondDontAgreeToHiido() {
        reportToHiidoSdk("0006")
    }

    fun reportSecondCustomClickToHiido() {
        reportToHiidoSdk("0007")
    }

    private fun reportToHiidoSdk(label: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(EVENT_ID).label(label))
    }
}
