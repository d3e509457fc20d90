/*
 * Callback that receives the totalAmount and setminYB strings as text.
 */
package com.yy.appbase.pay

interface IQueryCashBalance {
    fun getCashBalance(totalAmount: String?, setminYB: String?)
}
