/*
 * Singleton () -> String that returns one fixed message on every call.
 */
package com.yy.yylite.app.push

internal object PushHandlerJumpUrlLog : () -> String {
    override fun invoke(): String = "APP-4633 jumpUrl"
}
