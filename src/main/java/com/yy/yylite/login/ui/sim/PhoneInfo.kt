package com.yy.yylite.login.ui.sim

/**
 * Mutable holder of eight nullable strings, each null until a caller sets it. toString prints
 * every field by name, the token included, and labels securityphone as securityPhone.
 */
class PhoneInfo {
    var resultCode: String? = null
    var authType: String? = null
    var authTypeDes: String? = null
    var token: String? = null
    var openId: String? = null
    var resultDesc: String? = null
    var securityphone: String? = null
    var desc: String? = null

    override fun toString(): String {
        return "PhoneInfo(resultCode=$resultCode, authType=$authType, authTypeDes=$authTypeDes," +
                "token=$token, openId=$openId, resultDesc=$resultDesc, securityPhone=$securityphone, desc=$desc)"
    }
}
