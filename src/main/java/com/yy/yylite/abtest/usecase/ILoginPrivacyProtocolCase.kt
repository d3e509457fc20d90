package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.kinds.c

/**
 * The experiment on logging in from the privacy policy dialog (layer
 * "yylite_android_login_privacy_protocol").
 */
interface ILoginPrivacyProtocolCase : c {
    override fun a(): String = "yylite_android_login_privacy_protocol"
}
