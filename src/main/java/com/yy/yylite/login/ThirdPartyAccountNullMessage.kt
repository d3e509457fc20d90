package com.yy.yylite.login

/**
 * Message supplier used by [LoginService.setThirdPartyLoginType] when there is no account.
 */
internal object ThirdPartyAccountNullMessage : () -> String {
    /**
     * A single shared instance supplies the same fixed text on every call.
     */
    override fun invoke() = "account is null"
}
