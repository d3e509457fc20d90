/*
 * Builds a log line from a WebEvent's method and data, but only when invoked, so formatting waits
 * until needed.
 */
package com.yy.webservice.webwindow.mvp

import com.yy.appbase.web.event.WebEvent

private class NotifyWebEventLog (private val event: WebEvent) : Function0<String> {

    override fun invoke(): String {
        return  "NOTIFY_WEB_EVENT method:${event.method}  data:${event.data}"
    }
}
