/*
 * Sends judge events to the HiidoSDK: a function id is wrapped as JSON and passed on as the
 * moreinfo field of a StatisContent that also carries fixed region, product, type and value fields
 * plus the current uid.
 */
package com.yy.yylite.commonbase.hiido.judge

import com.yy.base.logger.KLog
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.yylite.commonbase.hiido.HiidoStatisInit
import org.json.JSONObject

object HiidoStatisV2 {

    const val PARAMS_FUNCTION_ID: String = "function_id"

    private const val TAG = "HiidoStatisV2"

    private const val PARAMS_REGION = "region"
    private const val PARAMS_PRODID = "prodid"
    //事件ID 用该event区分
    private const val PARAMS_EVENTID = "eventid"
    private const val PARAMS_TYPE = "type"
    private const val PARAMS_VALUE = "value"
    private const val PARAMS_UID = "uid"
    private const val PARAMS_MOREINFO = "moreinfo"


    fun reportContentByFunctionId(eventId: String, functionId: String) {
        try {
            // The result is JSON text such as {"function_id":"abc"}; any exception from building
            // or reporting is logged here rather than thrown to the caller.
            val obj = JSONObject()
            obj.put(PARAMS_FUNCTION_ID, functionId)
            val moreInfo = obj.toString()
            reportContent(eventId, moreInfo)
        } catch (e: Exception) {
            KLog.e(TAG, e) { "reportContentByFunctionId" }
        }
    }

    fun reportContent(eventId: String, moreinfo: String) {
        val content = StatisContent()
        content.put(PARAMS_REGION, 1)
        content.put(PARAMS_PRODID, "yylite")
        content.put(PARAMS_EVENTID, eventId)
        content.put(PARAMS_TYPE, "judge")
        content.put(PARAMS_VALUE, 1)
        // Read on every call, so the uid current at report time is sent.
        content.put(PARAMS_UID, HiidoStatisInit.uid)
        content.put(PARAMS_MOREINFO, moreinfo)
        HiidoSDK.instance().reportContent("mbsdkprotocol", content)
        KLog.i(TAG) { "reportContent = $content" }
    }
}
