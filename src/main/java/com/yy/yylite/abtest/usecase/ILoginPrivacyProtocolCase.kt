package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.kinds.ExperimentKind

/**
 * The experiment on logging in from the privacy policy dialog (layer
 * "yylite_android_login_privacy_protocol").
 */
interface ILoginPrivacyProtocolCase : ExperimentKind {
    override fun experimentKey(): String = "yylite_android_login_privacy_protocol"
}
