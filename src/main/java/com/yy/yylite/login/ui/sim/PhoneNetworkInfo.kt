package com.yy.yylite.login.ui.sim

/**
 * Mutable pair of nullable strings, operatortype and networktype, both null until set. toString
 * prints both.
 */
class PhoneNetworkInfo {

    var operatortype: String? = null

    var networktype: String? = null

    override fun toString(): String {
        return "PhoneNetworkInfo(operatortype=$operatortype, networktype=$networktype)"
    }
}
