/*
 * Sends phone-bill pay orders over the YY protocol channel and handles the order responses that
 * come back as broadcasts. The init block registers a single callback for PhoneOrderResp
 * broadcasts when the controller is constructed. rechargeByUnicomApp stores the calling activity
 * and then sends a PhoneOrderReq. A matching response with result 0 passes its pay URL to
 * startSdkPay, and any other result shows a toast on the stored activity. Because that activity is
 * lateinit, a request must set it before a failing response is handled.
 */
package com.yy.yylite.pay

import android.app.Activity
import android.widget.Toast

import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.logger.KLog
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController
import com.yy.router.RouterServiceManager
import com.yy.yylite.pay.protocol.PayProtocol
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

import org.json.JSONObject

class UnicomPayController(baseEnv: BaseEnv): DefaultController(baseEnv) {

    private val TAG = "UnicomPayController"

    private lateinit var mActivity: Activity

    private val mProtocolCallBack = object : IYYProtocolCallBack{
        override fun onReceive(entProtocol: IEntProtocol?) {
            // Only a non-null protocol whose max and min types match the Unicom pay response is
            // cast to PhoneOrderResp. All other messages are ignored, and the context and error
            // callbacks do nothing.
            if(entProtocol != null
                && entProtocol.getMaxType() == PayProtocol.MsgMaxType.MSG_MAX_UNICOM_PAY
                && entProtocol.getMinType() == PayProtocol.MsgMinType.UNICOM_PAY_RSP){
                handlePhoneRsp(entProtocol as PayProtocol.PhoneOrderResp)
            }
        }

        override fun onReceiveWithContext(entProtocol: IEntProtocol?, entContextV2: EntContextV2?) {
        }

        override fun onError(entProtocol: IEntProtocol?, entError: EntError?) {
        }

    }

    init {
        RouterServiceManager.getYYProtocolService()?.registerBroadcast(PayProtocol.PhoneOrderResp::class.java, mProtocolCallBack)
    }

    private fun handlePhoneRsp(rsp: PayProtocol.PhoneOrderResp){
        KLog.i(TAG) { "handlePhoneRsp : $rsp" }
        // Result 0 is the success case. For any other result the toast shows the server message,
        // or a fixed fallback text when that message is empty.
        if(rsp.getResult() == 0){
            val url = rsp.getPayUrl()
            startSdkPay(url)
        }else{
            //错误提示
            if(mActivity != null){
                ToastUtils.showToast(mActivity, if(StringUtils.isNotEmpty(rsp.getMessage()))rsp.getMessage() else "暂不支持话费支持，请选择其他支付方式", Toast.LENGTH_SHORT)
            }
        }
    }

    fun rechargeByUnicomApp(prodName: String, payAmount: Double, payUniAmount: Double, payUnit: IPayService.PayUnit, returnUrl: String?, uid: Long, source: String,
                            act: Activity, ext: JSONObject?) {
        mActivity = act
        val req = PayProtocol.PhoneOrderReq()
        req.setProdId("Y币")
        req.setProdName(prodName)
        req.prodDesc = prodName
        // The amount is sent as the Double's string form, so 10.0 becomes "10.0". The YY amount is
        // cut toward zero by toInt, so 9.9 becomes 9.
        req.setAmount(payUniAmount.toString())
        req.setYyAmount(payAmount.toInt())
        req.setPayUnit(payUnit.name)
        req.setClientIp(NetworkUtils.getLocalIpAddress())
        KLog.i(TAG) { "request : $req" }
        // The request is not sent if the protocol service or its core is null.
        RouterServiceManager.getYYProtocolService()?.getYYProtocolCore()?.send(req)
    }

    private fun startSdkPay(url: String){

    }
}
