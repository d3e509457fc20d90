/*
 * Message function that describes a foreground change notification by its obj payload, and builds
 * the text only when invoked.
 */
package com.yy.yylite.login

import com.yy.framework.core.Notification2

class ForegroundChangeMessage(val notification: Notification2) : () -> String {
    override fun invoke(): String {
        return "LoginController receive foreground change event: ${notification.obj}"
    }

}
