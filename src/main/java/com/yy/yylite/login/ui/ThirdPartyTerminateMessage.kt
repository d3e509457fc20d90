/*
 * Stateless singleton that returns a short constant text on every call.
 */
package com.yy.yylite.login.ui

internal object ThirdPartyTerminateMessage : () -> String {
    override fun invoke(): String = "ThirdParty terminate"
}
