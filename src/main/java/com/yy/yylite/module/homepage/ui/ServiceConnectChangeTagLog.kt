/*
 * Fixed log message supplier marking a service-connect change notification.
 */
package com.yy.yylite.module.homepage.ui

internal object ServiceConnectChangeTagLog : () -> Any? {

    override fun invoke() = "[notify] [ON_SVC_CONNECT_CHANGE]"

}
