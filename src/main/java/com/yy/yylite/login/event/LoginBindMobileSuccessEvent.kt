/*
 * Carries the result of binding a mobile number at login, with JSON names for Gson and a toString
 * for logging.
 */
package com.yy.yylite.login.event

import com.google.gson.annotations.SerializedName
import tv.athena.annotation.ProguardKeepClass

@ProguardKeepClass
class LoginBindMobileSuccessEvent {
    @JvmField
    var credit: String? = null

    @JvmField
    var yyuid: String? = null

    /**
     * The JSON key is user_status. thirdData is keyed by its own name, so this is the only field
     * with a different JSON name.
     */
    @JvmField
    @SerializedName("user_status")
    var userStatus: String? = null

    @SerializedName("thirdData")
    var thirdData: ThirdData? = null

    override fun toString(): String {
        return "LoginBindMobileSuccessEvent(credit=$credit, yyuid=$yyuid, userStatus=$userStatus, thirdData=$thirdData)"
    }
}
