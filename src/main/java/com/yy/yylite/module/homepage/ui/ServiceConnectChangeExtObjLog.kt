/*
 * Log message supplier showing a service-connect notification's extObj.
 */
package com.yy.yylite.module.homepage.ui

import com.yy.framework.core.Notification2

internal class ServiceConnectChangeExtObjLog(private val notification: Notification2) : () -> Any? {

    override fun invoke() = "[notify] [ON_SVC_CONNECT_CHANGE] notification.extObj=${notification.extObj}"

}
