/*
 * Carries a heart-bless request from web JS to the protocol service and returns the reply to the
 * page. requestUseHeartBless stores the JS callback name, unregisters and re-registers this
 * controller for PUseHeartBlessMobRsp, and sends the request. onReceive routes that response to
 * handleUseHeartBless, which builds a code/err_msg/extend JSON and passes it to
 * liteWebService.loadJs under the stored name. onDestroy removes the registration.
 */
package com.yy.webservice.js.helper

import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController
import com.yy.router.RouterServiceManager
import com.yy.webservice.js.handler.IJsCallBack
import com.yy.webservice.js.helper.protocol.WheelBlessProtocol
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

import org.json.JSONObject

class ProtocolController(baseEnv: BaseEnv) : DefaultController(baseEnv) , IYYProtocolCallBack {

    /**
     * Holds the JS function name that loadJs calls. Each request overwrites it, so only the latest
     * request's name is kept.
     */
    private var mWheelBlessCallback = ""
    private var mJsCallBack: IJsCallBack? = null

    override fun onReceive(entProtocol: IEntProtocol?) {
        KLog.i(LiteWebDef.TAG_EXT) {
            "onReceive : $entProtocol"
        }
        when (entProtocol) {
            is WheelBlessProtocol.PUseHeartBlessMobRsp -> {
                handleUseHeartBless(entProtocol)
            }

            else -> {

            }
        }
    }

    fun requestUseHeartBless(cbName: String, jsCallBack: IJsCallBack) {
        mWheelBlessCallback = cbName
        mJsCallBack = jsCallBack
        RouterServiceManager.yyProtocolService?.unRegisterBroadcast(
                WheelBlessProtocol.PUseHeartBlessMobRsp::class.java, this
        )
        RouterServiceManager.yyProtocolService?.registerBroadcast(
                WheelBlessProtocol.PUseHeartBlessMobRsp::class.java, this
        )
        RouterServiceManager.yyProtocolService?.yyProtocolCore?.send(WheelBlessProtocol.PUseHeartBlessMobReq())
    }

    private fun handleUseHeartBless(info: WheelBlessProtocol.PUseHeartBlessMobRsp?) {
        // The registration is dropped on the first reply and made again only by the next
        // requestUseHeartBless.
        RouterServiceManager.yyProtocolService?.unRegisterBroadcast(
                WheelBlessProtocol.PUseHeartBlessMobRsp::class.java, this
        )
        val jsObj = JSONObject()
        // A null response gives code 1 with an empty err_msg. Otherwise code and err_msg are
        // copied from the response. extend is empty in both cases.
        if (info == null) {
            jsObj.put("code", 1) //su失败
            jsObj.put("err_msg", "")
            jsObj.put("extend", "")
        } else {
            jsObj.put("code", info.result)
            jsObj.put("err_msg", info.errorMsg)
            jsObj.put("extend", "")
        }
        KLog.i(LiteWebDef.TAG_EXT) {
            "handleUseHeartBless $jsObj"
        }
        RouterServiceManager.liteWebService?.loadJs(mWheelBlessCallback, jsObj.toString())
    }

    override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
    }

    override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {
    }

    override fun onDestroy() {
        RouterServiceManager.yyProtocolService?.unRegisterBroadcast(
                WheelBlessProtocol.PUseHeartBlessMobRsp::class.java, this
        )
        super.onDestroy()
    }
}
