/*
 * Wraps a response whose nested data instance holds the cash total and turns that total into a
 * display label.
 */
package com.yy.yylite.module.my.model

import com.yy.appbase.model.AbsModel
import com.yy.base.utils.DontProguardClass
import java.text.DecimalFormat

@DontProguardClass
data class InviteCashModel(var totalCash: Int = 0, var data: InviteCashModel? = null) : AbsModel() {

    fun getInviteTotalCash() : String {
        val inviteCash = data
        // Only the nested total is read, so 1250 formats as 12.5 and 1200 as 12.
        if (inviteCash != null) {
            // total_cash单位是分，显示时需要/100
            return String.format(
                "立赚%s元",
                DecimalFormat("#.##").format(inviteCash.totalCash.toDouble() / 100)
            )
        }
        // Null data yields an empty label.
        return ""
    }
}
