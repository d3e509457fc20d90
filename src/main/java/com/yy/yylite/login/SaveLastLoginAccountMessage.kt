/*
 * Singleton message function with fixed text for saving the last login account.
 */
package com.yy.yylite.login

object SaveLastLoginAccountMessage : () -> String {
    override fun invoke(): String {
        return "SaveLastLoginAcountEventArgs"
    }
}
