/*
 * Shows a policy notice toast a limited number of times per key, keeping each key's show count in
 * the policy shared preferences so the limit holds across calls.
 */
package com.yy.base.utils

import android.content.Context

/**
 *  @Description   使用提示toast
 **/
object PolicyToastUtils {

    /**
     * Each entry pairs a preference key, which holds its show count, with the message text.
     */
    enum class PolicyToast(val key: String, val msg: String) {
        GiftRecharge(
            "gift_recharge",
            "充值消费涉及您个人信息（网络身份标识、交易和消费记录）收集，平台已采取安全措施保护您的信息，请您放心体验"
        ), ShortCutRecharge("short_cut_recharge",
            "充值消费涉及您个人信息（网络身份标识、交易和消费记录）收集，平台已采取安全措施保护您的信息，请您放心体验"
        ), MyTabMoneyRecharge("my_tab_money_recharge",
            "充值消费涉及您个人信息（网络身份标识、交易和消费记录）收集，平台已采取安全措施保护您的信息，请您放心体验"
        ), TakePhoto("take_photo",
            "拍照功能涉及您个人信息（面部特征）收集，平台已采取安全措施保护您的信息，请您放心体验"
        )

    }

    /**
     *  使用提示弹出toast
     *  @param times 弹出的次数
     */
    fun showToast(context: Context?, policyToast: PolicyToast, times: Int = 1, length: Int = 0) {
        showToast(context, policyToast.key, policyToast.msg, times, length)
    }

    /**
     *  使用提示弹出toast
     *  @param times 弹出的次数
     */
    fun showToast(context: Context?, key: String, message: CharSequence?, times: Int = 1, length: Int = 0) {
        // The count starts at 1 and rises by one after each show, so a key shows at most times
        // times; with times = 2 it shows at counts 1 and 2, then stops at 3.
        if (getKeyValueFromSp(key) <= times) {
            ToastUtils.showToast(context, message, length)
            setKeyValueToSp(key)
        }
    }

    private fun getKeyValueFromSp(key: String): Int {
        val sp = SharedPreferencesUtils.getPolicyPrf()
        // An unset key reads as 1, the same value resetToastKeyValue writes, so a reset key shows
        // again as if new.
        val haveShown = sp.getInt(key, 1)
        return haveShown
    }

    private fun setKeyValueToSp(key: String) {
        val haveShown = getKeyValueFromSp(key)
        val sp = SharedPreferencesUtils.getPolicyPrf()
        sp.edit().putInt(key, haveShown + 1).apply()
    }

    fun resetToastKeyValue(key: String) {
        SharedPreferencesUtils.getPolicyPrf().edit().putInt(key, 1).apply()
    }

}
