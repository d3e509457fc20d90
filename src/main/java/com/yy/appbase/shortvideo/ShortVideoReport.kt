/*
 * Sends one short-video event to a report endpoint as a POST: reportEvent wraps the event id,
 * label id and params in a ShortVideoReportBean, serializes it as a one-element JSON list under
 * "list", adds it to the common request parameters and posts it in the background. The caller gets
 * nothing back, and both callbacks only write a log line.
 */
package com.yy.appbase.shortvideo

import com.yy.base.logger.KLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.utils.json.JsonParser
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call

@Deprecated("这个之前是上报到手Y那边的推荐后台，现在暂时不需要了，可能后续会有需要")
object ShortVideoReport {

    private var TAG = "ShortVideoReport"

    fun reportEvent(eventId: String, labelId: String, content: ShortVideoReportParams) {
        // Launching on GlobalScope lets the caller return at once, but the job is tied to no
        // lifecycle and nothing cancels it.
        GlobalScope.launch {
            val shortVideoReportBean = ShortVideoReportBean(eventId, labelId, content)
            KLog.d(TAG) { "shortVideoReportBean $shortVideoReportBean" }
            val params = CommonParamUtil.fillCommonParam()
            val reportDataList = ArrayList<ShortVideoReportBean>()
            reportDataList.add(shortVideoReportBean)
            params["compAppid"] = "YOUR_COMP_APP_ID"
            // The bean goes out as a JSON array holding one item, not as a bare object.
            params["list"] = JsonParser.toJson(reportDataList)
            OkHttpUtils.getDefault().post()
                .url(UriProvider.REPORT_SHORT_VIDEO_URL)
                .params(params)
                .build().execute(object : StringCallback() {
                    // The exception itself is not logged, so the cause of a failure is not
                    // recorded.
                    override fun onError(call: Call, e: Exception, id: Int) {
                        KLog.e(TAG) { "onError" }
                    }

                    // Logs only the request id at error level and ignores the response body.
                    override fun onResponse(response: String, id: Int) {
                        KLog.e(TAG) { "onResponse id=$id" }
                    }

                })
        }
    }
}
