/*
 * Reports the live guide gift once after a short delay and turns the server's reply into a coin
 * reward toast. delayRewardLiveGuideCoin registers a shared broadcast callback, waits two seconds
 * on the UI dispatcher, then sends a ReportReq unless the home page is showing. The callback
 * passes a ReportResp to onResponse, which unregisters the callback. On success it shows a custom
 * coin toast and, three seconds later, posts a notify value to the live activity service;
 * otherwise it shows a failure toast.
 */
package com.yy.yylite.module.oncecommand

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.ToastUtils
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.task.api.domain.pb.nano.LiveGuideGift
import com.yy.live.module.task.ILiveActLinkService
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.module.homepage.ui.HomePageWindow
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Reports the live guide gift after a delay and shows the granted coin reward.
 */
object DelayRewardCoinHandler {

    /**
     * Tag shared by every log line in this object.
     */
    const val TAG = "OnceCommandService"

    fun delayRewardLiveGuideCoin() {
        // Registering before the request goes out means a reply can't arrive unheard. A
        // ReportResp, or skipping the report, unregisters this callback.
        RouterServiceManager.yyProtocolService?.registerBroadcast(
            LiveGuideGift.ReportResp::class.java, mYYProtocolCallBack)
        // The coroutine runs on GlobalScope, so no screen's lifecycle cancels it, and the wait and
        // the page check run on the UI dispatcher.
        GlobalScope.launch(CoroutinesTask.UI) {
            delay(2000)
            KLog.d(TAG) { "delayRewardLiveGuideCoin: ${NavManager.getCurrentFragment()}" }
            // If the home page is showing two seconds later, nothing is reported and the
            // registration is removed.
            if(NavManager.getCurrentFragment() is HomePageWindow) {
                RouterServiceManager.yyProtocolService?.unRegisterBroadcast(mYYProtocolCallBack)
                return@launch
            }
            // The request is sent with no fields set; if the service or its core is null, nothing
            // is sent and the callback stays registered.
            LiveGuideGift.ReportReq().apply {
                RouterServiceManager.yyProtocolService
                    ?.yyProtocolCore
                    ?.send(this)
            }
        }
    }

    /**
     * Only onReceive acts. Responses of other types are logged and ignored, and onError only logs,
     * so the callback stays registered after an error.
     */
    private val mYYProtocolCallBack = object : IYYProtocolCallBack {
        override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {

        }

        override fun onReceive(entProtocol: IEntProtocol?) {
            KLog.d(TAG) { "onReceive: $entProtocol" }
            if (entProtocol is LiveGuideGift.ReportResp) {
                entProtocol.onResponse()
            }
        }

        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
            KLog.d(TAG) { "onError: $entProtocol, $error" }
        }
    }

    private fun LiveGuideGift.ReportResp.onResponse() {
        KLog.d(TAG) { "ReportResp.onResponse: code=$code, msg=$message, data=${data?.toString2()}" }
        RouterServiceManager.yyProtocolService?.unRegisterBroadcast(mYYProtocolCallBack)
        // Missing data counts as zero coin. For example, code 0 with gold 5 shows "+5", while code
        // 0 with gold 0 falls through to the failure toast.
        val coin = data?.gold ?: 0
        if (code == 0 && coin > 0) {
            showExtraRewardDialog(coin)
            GlobalScope.launch (CoroutinesTask.UI){
                delay(3000)
                // The lookup is cast to a nullable type, so if no service is found, nothing is
                // posted.
                val liveActService = RouterServiceManager.getService("/live/LiveActLinkController") as ILiveActLinkService?
                liveActService?.mLiveActCustomNotify?.postValue("LIVE_GUIDE_REWARD_COIN")
            }
        } else {
            ToastUtils.showDefaultToast(RuntimeContext.sApplicationContext, "领取失败：" + message)
        }
    }

    @SuppressLint("InflateParams")
    private fun showExtraRewardDialog(coin: Int) {
        // The toast setup is moved onto the UI dispatcher, whichever thread onResponse runs on.
        GlobalScope.launch (CoroutinesTask.UI){
            val applicationContext: Context = RuntimeContext.sApplicationContext
            ToastUtils.showToast(applicationContext, "message", 0) { toast -> toast.run {
                (applicationContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as? LayoutInflater)?.let { inflater ->
                    try {
                        // The view is inflated with a null parent. Any exception from inflating,
                        // finding views or setting gravity is only printed.
                        view = inflater.inflate(R.layout.layout_reward_coin_toast, null)
                        view.findViewById<TextView>(R.id.reward_tv).text = "+$coin"
                        view.findViewById<TextView>(R.id.message_tv).text = "成功获得${coin}金币"
                        setGravity(Gravity.CENTER, 0, 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } }
        }
    }

    /**
     * Readable summary of Data, used only in the response log line.
     */
    private fun LiveGuideGift.Data.toString2() =
        "Data(styleType=$styleType, giftType=$giftType, giftName=$giftName, giftNum=$giftNum, gold=$gold)"
}
