/*
 * Builds a mock recharge order for testing and opens the resulting payment page. doRecharge hands
 * fixed test values to rechargeByMockPay, which checks the network and the arguments.
 * getRechargeDataContent then fills a JSON template with order and device fields and merges any
 * key/value pairs set earlier through setExtraKVList. recharge turns that content into a request
 * URL through PayUtils, and sendRequest fetches it asynchronously. From the decoded response, the
 * JSON after "data=" is read for payUrl, which is opened in a web view on the UI dispatcher.
 */
package com.yy.yylite.pay.utils

import android.os.Build

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.AppMetaDataUtil
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.privacy.SensitiveInfo
import com.yy.router.RouterServiceManager
import com.yy.yylite.baseapi.AESUtils
import com.yy.yylite.pay.IPayService
import com.yy.yylite.pay.R

import java.net.URLDecoder

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

class TestPayUtils {
    private val TAG = "TestPayUtils"
    private val TEST_PAY_URL = "https://pay-gate-test.example"
    private val TEST_NOTIFYURL = "http://pay-notify-test.example/deposit/mobilePayCallBack.action"
    /**
     * The %s, %d and %.2f placeholders are filled by position in getRechargeDataContent, so adding
     * or reordering a field here needs the same change to that argument list.
     */
    private val TEST_RECHARGE_DATA = "{" +
            "\"userContact\":\"%s\"," +      /*用户联系方式，用户名*/
            "\"chId\":\"%s\"," +             /*渠道ID*/
            "\"payMethod\":\"%s\"," +        /*充值类型*/
            "\"prodId\":\"ANDYB\"," +        /*商品Id*/
            "\"prodName\":\"%s\"," +         /*商品名称*/
            "\"amount\":\"%.2f\"," +         /*商品金额*/
            "\"yyOper\":\"a\"," +
            "\"source\":\"%s\"," +           /*产品ID*/
            "\"payUnit\":\"%s\"," +          /*支付单位*/
            "\"returnUrl\":\"%s\"," +        /*返回地址*/
            "\"userId\":\"%d\"," +           /*用户Id*/
            "\"category\":{" +
            "\"source\":\"%s\"," +           /*产品ID*/
            "\"userAgent\":\"%s\"," +
            "\"desc\":\"\"," +               /* 表示备注信息 */
            "\"y1\":\"%s\"," +               /*Mac地址（加密）*/
            "\"y0\":\"%s\"," +               /*IMEI（加密）*/
            "\"channelSource\":\"%s\"," +    /*产品渠道*/
            "\"yyversion\":\"%s\"," +        /*版本号*/
            "\"scenceType\":\"1\"" +         /*场景类型*/
            "},\"notifyUrl\":\"%s\"}"

    /**
     * Flat list of alternating keys and values to be added to the category object. When it is
     * null, the template output is returned untouched, and the list is kept by reference rather
     * than copied.
     */
    private var mExtraKVList: ArrayList<String>? = null

    fun setExtraKVList(extList: ArrayList<String>) {
        mExtraKVList = extList
    }

    /**
     * 发起测试充值

     * @param amount    选中的充值额度
     * @param returnUrl 返回的url
     */
    fun doRecharge(amount: Double,
                   returnUrl: String?) {
        // Uses a fixed product name, the CNY unit, the logged-in uid and the source; a uid of 0 or
        // less fails the argument check.
        rechargeByMockPay("测试充值", amount.toDouble(), IPayService.PayUnit.CNY, returnUrl, LoginUtil.getUid(), "kuainan")
    }

    /**
     * 向服务号购买商品。
     * @param prodName  商品名
     * @param payAmount 购买金额
     * @param payUnit   商品币种
     * @param returnUrl 返回地址
     * @param uid       购买的用户uid
     * @param source    渠道
     */
    private fun rechargeByMockPay(prodName: String, payAmount: Double,
                                  payUnit: IPayService.PayUnit, returnUrl: String?, uid: Long, source: String) {
        // Runs before the argument check, so an offline device gets the network toast rather than
        // the argument toast.
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "网络错误，请重试!", 0)
            return
        }

        if (!checkRechargeArgument(prodName, payAmount, payUnit, returnUrl, uid, source)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "参数格式错误，请重试!", 0)
            return
        }
        // userContact is passed as null, and %s formats that as the text null in the userContact
        // field.
        recharge(getRechargeDataContent(prodName, payAmount, payUnit,
                returnUrl, uid, source, null))
    }


    /**
     * 检查充值参数
     */
    private fun checkRechargeArgument(prodName: String,
                                      payAmount: Double,
                                      payUnit: IPayService.PayUnit, returnUrl: String?,
                                      uid: Long, source: String): Boolean {
        if (FP.empty(prodName)) {
            return false
        }
        if (payAmount <= 0) {
            return false
        }
        if (payUnit == null) {
            return false
        }
        if (FP.empty(returnUrl)) {
            return false
        }
        // Every check must pass; for example, an amount of 0.0 or an empty returnUrl returns false
        // before any request is built.
        return if (uid <= 0 || FP.empty(source)) {
            false
        } else true
    }

    /**
     * 获取充值数据的参数
     *
     * @param prodName   商品名
     * @param payAmount  商品金额
     * @param payUnit    支付单位
     * @param returnUrl  返回地址
     * @param uid        用户uid
     * @param productListAppId    产品ID
     * @param userContact 用户联系方式
     */
    private fun getRechargeDataContent(prodName: String,
                                       payAmount: Double,
                                       payUnit: IPayService.PayUnit, returnUrl: String?,
                                       uid: Long, productListAppId: String, userContact: String?): String {
        val encryptedMac = AESUtils.aesEncryptHttpParam(SensitiveInfo.macAddress)
        val encryptedImei = AESUtils.aesEncryptHttpParam(SensitiveInfo.imei)
        val channelID = AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext)
        val versionName = RuntimeContext.sVersion
        // Locale.US keeps a dot as the decimal separator, so 6.0 becomes "6.00" on any device
        // locale. chId and payMethod are fixed to Mock and Balance, and productListAppId fills
        // both source slots.
        var content: String = java.lang.String.format(java.util.Locale.US, TEST_RECHARGE_DATA, userContact,
                "Mock", "Balance", prodName,
                payAmount, productListAppId, payUnit.name, returnUrl, uid, productListAppId,
                userAgent(), encryptedMac, encryptedImei, channelID, versionName, TEST_NOTIFYURL)

        if (mExtraKVList != null) {
            try {
                var jsonObject = JSONObject(content)
                val jsonObject1 = jsonObject.getJSONObject("category")
                val size = mExtraKVList!!.size
                // Only even indexes start a pair, with the value taken from the next element; for
                // example, [a, 1, b, 2] adds a=1 and b=2.
                for (i in 0 until size) {
                    if (i % 2 == 0)
                        jsonObject1.put(mExtraKVList!![i], mExtraKVList!![i + 1])
                }
                // payinfo is stored as a string that holds JSON, not as a nested object.
                jsonObject1.put("payinfo", "{\"orderPage\":\"2\"}")
                // Field order may change when the object is serialized again. On a JSONException,
                // the unmerged template text is returned instead.
                content = jsonObject.toString()
            } catch (e: JSONException) {
                MLog.error(TAG, e)
            }

        }
        MLog.debug("YYPayUtils", "YYPay getDataContent ret: %s", content)
        return content
    }

    private fun userAgent(): String {
        return ("Android "
                + Build.VERSION.RELEASE)
    }

    /**
     * 获取充值链接
     *
     * @param dataContent 商品信息
     */
    private fun recharge(dataContent: String) {
        if (FP.empty("242")) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "参数错误，appid 为空!", 0)
            return
        }
        // PayUtils combines the data content, the test gateway and the app id into the URL that
        // sendRequest fetches.
        val url = PayUtils.getRechargeUrl(dataContent, TEST_PAY_URL, "242")
        sendRequest(url)
    }

    /**
     * 将充值页的请求地址发往服务器
     *
     * @param url 请求地址
     */
    fun sendRequest(url: String) {
        MLog.debug(TAG, "YYPay sendRequest url: " + url)
        ToastUtils.showToast(RuntimeContext.sApplicationContext, "【充值测试】正在生成支付订单, 请稍候", 0)
        // The request is asynchronous, so sendRequest returns before either callback runs.
        OkHttpUtils.getDefault().get().url(url).build().execute(object : StringCallback() {
            // The resource string is only written to the log, while the user sees a generic
            // failure toast.
            override fun onError(call: Call, e: Exception, id: Int) {
                val errStr = ResourceUtils.getString(R.string.str_pay_error_pls_retry)
                MLog.error("RechargeHalfWindow", "onErrorResponse url:" + url + ", error:" + errStr)
                ToastUtils.showToast(RuntimeContext.sApplicationContext, "【充值测试】充值失败", 0)
            }

            override fun onResponse(response: String, id: Int) {
                MLog.debug(TAG, "onResponse url:" + url + ", response:" + response)
                // An empty body ends quietly, without the failure toast that a missing payUrl
                // produces.
                if (FP.empty(response)) {
                    return
                }
                try {
                    var content = URLDecoder.decode(response, "utf-8")
                    // Keeps everything after the first "data=". If the marker is absent, indexOf
                    // returns -1 and the substring starts at index 4, so the JSON parse below
                    // usually throws.
                    content = content.substring(content.indexOf("data=") + 5)
                    val data = JSONObject(content)
                    val payUrl = data.optString("payUrl")
                    if (FP.empty(payUrl)) {
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, "【充值测试】充值失败", 0)
                        return
                    }

                    // Navigation runs on the CoroutinesTask.UI dispatcher rather than on the
                    // thread that delivers this callback.
                    GlobalScope.launch(CoroutinesTask.UI) {
                        RouterServiceManager.navigationService?.gotoWebViewWindow(payUrl, "测试充值")
                    }
                } catch (t: Throwable) {
                    MLog.error(TAG, t)
                }
            }
        })
    }


}
