/*
 * Sends fire-and-forget GET reports to three report endpoints: entering the live tab, entering the
 * nearby tab, and joining a channel from the nearby tab. Each method builds its request from the
 * shared default client and attaches the common parameter set plus the hdid value. It executes the
 * request with a callback that only logs, so callers get no result back. A failed report is logged
 * under TAG but not retried.
 */
package com.yy.yylite.module.homepage.social.utils

import com.yy.base.logger.KLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.Callback
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import com.yy.yylite.commonbase.hiido.HiidoUtils
import okhttp3.Call
import okhttp3.Response

object NearByReportUtil {

    private const val TAG = "NearByReportUtil"

    /**
     * Returns at once while the request runs through the callback, so success or failure shows up
     * only in the log.
     */
    fun reportHomeLiveTab() {
        // Common parameters are filled first and hdid is added on top, so every report carries the
        // same base fields plus the hdid value from HiidoUtils.
        OkHttpUtils.getDefault().get().url(UrlSettings.HOME_ENTER_LIVE_TAB_REPORT).params(CommonParamUtil.fillCommonParam())
                .addParams("hdid", HiidoUtils.getHdid())
                .build()
                .execute(object : Callback<Any>() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        KLog.e(TAG, e) {
                            "onError reportHomeLiveTab call: $call, id: $id"
                        }
                    }

                    override fun onResponse(response: Any?, id: Int) {
                        KLog.i(TAG) {
                            "onResponse reportHomeLiveTab: $response"
                        }
                    }

                    // The response is not read here, so no server payload is produced for
                    // onResponse to handle beyond what it logs.
                    override fun parseNetworkResponse(response: Response, id: Int): Any? {
                        return null
                    }
                })
    }

    /**
     * Same request shape as reportHomeLiveTab, differing only in the endpoint from UrlSettings and
     * the log text.
     */
    fun reportHomeLiveNearByTab() {
        OkHttpUtils.getDefault().get().url(UrlSettings.HOME_ENTER_NEARBY_REPORT).params(CommonParamUtil.fillCommonParam())
                .addParams("hdid", HiidoUtils.getHdid())
                .build()
                .execute(object : Callback<Any>() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        KLog.e(TAG, e) {
                            "onError reportHomeLiveNearByTab call: $call, id: $id"
                        }
                    }

                    override fun onResponse(response: Any?, id: Int) {
                        KLog.i(TAG) {
                            "onResponse reportHomeLiveNearByTab: $response"
                        }
                    }

                    override fun parseNetworkResponse(response: Response, id: Int): Any? {
                        return null
                    }
                })
    }

    /**
     * Same pattern, aimed at the join-channel-from-nearby endpoint; the request carries only the
     * common parameters and hdid, with no channel-specific field.
     */
    fun reportJoinChannelFromNearByTab() {
        OkHttpUtils.getDefault().get().url(UrlSettings.HOME_JOIN_CHANNEL_FROM_NEARBY_REPORT).params(CommonParamUtil.fillCommonParam())
                .addParams("hdid", HiidoUtils.getHdid())
                .build()
                .execute(object : Callback<Any>() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        KLog.e(TAG, e) {
                            "onError reportJoinChannelFromNearByTab call: $call, id: $id"
                        }
                    }

                    override fun onResponse(response: Any?, id: Int) {
                        KLog.i(TAG) {
                            "onResponse reportJoinChannelFromNearByTab: $response"
                        }
                    }

                    override fun parseNetworkResponse(response: Response, id: Int): Any? {
                        return null
                    }
                })
    }

}
