/*
 * Renders the held notification's id into a text each time it is invoked.
 */
package com.yy.yylite.login.ui

import com.yy.framework.core.Notification2

internal class NotifyReceiveMessage(private val notification:Notification2):()->String{
    override fun invoke(): String {
        return "[notify] on receive: ${notification.id}"
    }
}
