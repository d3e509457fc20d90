package com.yy.yylite.login.ui

import com.yy.lite.bizapiwrapper.appbase.login.ThirdType

/**
 * Lazy log text for a third-party login; null userId or type prints as "null".
 */
internal class ThirdPartyLoginMessage(private val userId: String?, private val token: String?
                                      , private val thirdType: ThirdType?) : () -> String {
    /**
     * A null token prints "null", any other token prints "***", so the log shows only whether one
     * was present.
     */
    override fun invoke(): String {
        // the token itself is a credential and is masked in the log
        return "------thirdParty login----- userid: $userId,thirdPartyToken:${if (token == null) null else "***"},type:$thirdType"
    }
}
