/*
 * Calls three wallet endpoints over HTTP GET: one queries the small-change balance, one exchanges
 * gold coins for small change, and one exchanges small change for Y coins. Each public method
 * fills the common parameters, adds the login web token as the ticket, and sends the request
 * asynchronously. It then passes the body, or null after a network error, to a matching private
 * parser. Each parser assumes failure and marks success only when the JSON code is 0. It then
 * delivers an event object to a listener or as a PayNotificationDef.PAY notification, so callers
 * get results only through these events.
 */
package com.yy.live.module.gift.utils

import android.text.TextUtils
import android.widget.Toast
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.api.ApiHolder
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import com.yy.live.module.gift.event.GoldCoinToMoneyEventArgs
import com.yy.live.module.gift.event.MoneyToYCoinEventArgs
import com.yy.live.module.gift.event.QueryMoneyEventArgs
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.yylite.pay.msg.PayNotificationDef
import okhttp3.Call
import org.json.JSONObject
import tv.athena.live.player.vodplayer.utils.UuidUtil

/**
 * Description: 零钱兑换工具
 *
 */

object MoneyUtils {


    /**
     * Receives the balance result directly. When a listener is passed, no PAY notification is sent
     * for that query.
     */
    interface OnQueryBalanceListener {
        fun onQuery(event: QueryMoneyEventArgs)
    }

    enum class PayType {
        YCOIN,
        MONEY,
        GOLDCOIN,
    }

    /**
     * 查询零钱余额
     */
    fun queryMoneyBalance(listener: OnQueryBalanceListener? = null) {
        // The server identifies the user by the ticket, which is the current login web token added
        // to the shared common parameters.
        val commonParam = CommonParamUtil.fillCommonParam()
        val loginProtocol = LoginProtocol.Factory.get()
        commonParam["ticket"] = loginProtocol.webToken.toString()

        val build = OkHttpUtils.getDefault().get()
            .url(UriProvider.QUARY_MONEY_BALANCE)
            .params(commonParam).build()
        // The call returns at once. Both callback paths end in parseMoneyBalanceData, so a network
        // failure still produces a failed event.
        build.execute(object : StringCallback() {

            override fun onError(call: Call, e: Exception, id: Int) {
                // A network failure is logged and reported as a failed query.
                MLog.error(TAG, "" + e.toString())
                parseMoneyBalanceData(null, listener)
            }

            override fun onResponse(response: String, id: Int) {
                parseMoneyBalanceData(response, listener)
            }
        })
    }

    /**
     * Starts from zeroed values and a false success flag. An empty body, a non-zero code, a
     * missing data object or a parse exception each yield a failed event carrying those zeros.
     */
    private fun parseMoneyBalanceData(response: String?, listener: OnQueryBalanceListener?) {
        KLog.i(TAG) { "queryMoneyBalance response $response" }
        var isSuccess: Boolean = false
        var cashBalance: Double = 0.0
        var exchangeRate: Int = 0
        var coinBalance: Int = 0
        var limitLeft: Double = 0.0
        if (!TextUtils.isEmpty(response)) {
            try {
                val data = JSONObject(response!!)
                val code = data.optInt("code")
                if (code != 0) {
                    MLog.error(TAG, "queryMoneyBalance error code = $code")
                } else {
                    val data = data.optJSONObject("data")
                    if (data != null) {
                        // With org.json, optDouble gives NaN and optInt gives 0 for a missing key,
                        // so a data object that lacks a field still counts as success.
                        cashBalance = data.optDouble("cashBalance")
                        exchangeRate = data.optInt("exchangeRate")
                        coinBalance = data.optInt("coinBalance")
                        limitLeft = data.optDouble("limitLeft")
                        // success
                        isSuccess = true
                        KLog.i(TAG) { "queryMoneyBalance success" }
                    }
                }
            } catch (e: Throwable) {
                MLog.error(TAG, e)
            }
        }

        // A listener takes precedence. Only when there is none is the same event broadcast as a
        // PAY notification.
        listener?.let {
            listener.onQuery(
                QueryMoneyEventArgs(
                    isSuccess,
                    cashBalance,
                    exchangeRate,
                    coinBalance,
                    limitLeft
                )
            )
        } ?: let {
            NotificationCenter.getInstance().sendNotification(
                Notification2.obtain(
                    PayNotificationDef.PAY,
                    QueryMoneyEventArgs(
                        isSuccess,
                        cashBalance,
                        exchangeRate,
                        coinBalance,
                        limitLeft
                    )
                )
            )
        }
    }

    /**
     * 金币兑换零钱
     */
    fun goldCoinToMoney(exchangeRate: String, amount: String) {
        // Each call builds a new order id from a UUID, cut to at most 25 characters, so calling
        // again submits a separate order.
        var orderId = UuidUtil.generateUuid()
        if (orderId.length > 25) {
            orderId = orderId.substring(0, 25)
        }
        val commonParam = CommonParamUtil.fillCommonParam()
        val loginProtocol = LoginProtocol.Factory.get()
        commonParam["ticket"] = loginProtocol.webToken.toString()
        commonParam["orderId"] = orderId
        // The rate and amount are passed on exactly as the caller gives them, with no checks here.
        commonParam["exchangeRate"] = exchangeRate
        commonParam["amount"] = amount

        val build = OkHttpUtils.getDefault().get()
            .url(UriProvider.GOLD_COIN_TO_MONEY)
            .params(commonParam).build()
        build.execute(object : StringCallback() {

            override fun onError(call: Call, e: Exception, id: Int) {
                MLog.error(TAG, "" + e.toString())
                parseCoinToMoneyData(null)
            }

            override fun onResponse(response: String, id: Int) {
                parseCoinToMoneyData(response)
            }
        })
    }

    /**
     * Begins with a generic failure message. Once the body parses, the server's message replaces
     * it whatever the code, and that message goes into the event.
     */
    private fun parseCoinToMoneyData(response: String?) {
        KLog.i(TAG) { "goldCoinToMoney response $response" }
        var isSuccess: Boolean = false
        var message = "金币兑换零钱异常，请稍后重试！"
        if (!TextUtils.isEmpty(response)) {
            try {
                val data = JSONObject(response!!)
                val code = data.optInt("code")
                message = data.optString("message")
                if (code != 0) {
                    MLog.error(TAG, "goldCoinToMoney error code = $code")
                } else {
                    // On success, the server's message, if it has one, is also shown as a short
                    // toast from the application context.
                    val message = data.optString("message")
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, message, Toast.LENGTH_SHORT)
                    }
                    // success
                    isSuccess = true
                    KLog.i(TAG) { "goldCoinToMoney success" }
                }
            } catch (e: Throwable) {
                MLog.error(TAG, e)
            }
        }
        // This is sent in every outcome, so receivers must check isSuccess on
        // GoldCoinToMoneyEventArgs.
        NotificationCenter.getInstance().sendNotification(
            Notification2.obtain(
                PayNotificationDef.PAY,
                GoldCoinToMoneyEventArgs(isSuccess, message)
            )
        )
    }

    /**
     * 零钱兑换Y币
     *
     * @param amount 兑换相应零钱额度
     */
    fun moneyToYCoin(amount: Int) {
        var orderId = UuidUtil.generateUuid()
        if (orderId.length > 25) {
            orderId = orderId.substring(0, 25)
        }
        val commonParam = CommonParamUtil.fillCommonParam()
        val loginProtocol = LoginProtocol.Factory.get()
        commonParam["ticket"] = loginProtocol.webToken.toString()
        // Unlike the gold-coin exchange, this request also sends the value of getShumeiId() under
        // the key shumeiid.
        commonParam["shumeiid"] = ApiHolder.getInstance().getShumeiId()
        commonParam["orderId"] = orderId
        commonParam["amount"] = amount.toString()

        val build = OkHttpUtils.getDefault().get()
            .url(UriProvider.MONEY_TO_Y_COIN)
            .params(commonParam).build()
        build.execute(object : StringCallback() {

            override fun onError(call: Call, e: Exception, id: Int) {
                MLog.error(TAG, "" + e.toString())
                parseMoneyToYCoinData(null)
            }

            override fun onResponse(response: String, id: Int) {
                parseMoneyToYCoinData(response)
            }
        })
    }

    /**
     * Follows the same flow as parseCoinToMoneyData but shows no toast on success. The message
     * reaches only MoneyToYCoinEventArgs.
     */
    private fun parseMoneyToYCoinData(response: String?) {
        KLog.i(TAG) { "moneyToYCoin response $response" }
        var isSuccess: Boolean = false
        var message = "零钱兑换Y币异常，请稍后重试！"
        if (!TextUtils.isEmpty(response)) {
            try {
                val data = JSONObject(response!!)
                val code = data.optInt("code")
                message = data.optString("message")
                if (code != 0) {
                    MLog.error(TAG, "moneyToYCoin error code = $code")
                } else {
                    // success
                    isSuccess = true
                    KLog.i(TAG) { "moneyToYCoin success" }
                }
            } catch (e: Throwable) {
                MLog.error(TAG, e)
            }
        }
        NotificationCenter.getInstance().sendNotification(
            Notification2.obtain(
                PayNotificationDef.PAY,
                MoneyToYCoinEventArgs(isSuccess, message)
            )
        )
    }
}
