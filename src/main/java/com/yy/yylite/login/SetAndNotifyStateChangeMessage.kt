/*
 * Singleton message function with fixed text that marks a login in progress.
 */
package com.yy.yylite.login

object SetAndNotifyStateChangeMessage : () -> String {
    override fun invoke(): String {
        return "logining"
    }
}
