/*
 * Describes a quick-cash ticket response in which the outer object carries the real ticket fields
 * in its nested data instance.
 */
package com.yy.yylite.module.my.model

import com.yy.appbase.model.AbsModel
import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class QuickCashTicketModel(var fastCash: String = "",
                                var fastCashAmount: String = "",
                                var exchangeActInfo: String = "",
                                var exchangeActDesc1 : String = "",
                                var exchangeActDesc2 : String = "",
                                var data: QuickCashTicketModel? = null) : AbsModel() {

    fun canShowTip () : Boolean {
        val ticket = data
        if (ticket != null) {
            // The comparison is exact and case-sensitive, so "yes" or an empty fastCash hides the
            // tip.
            return ticket.fastCash == "YES"
        }
        // Without a nested ticket the tip stays hidden.
        return false
    }
}
