/*
 * A lazy log message supplier that returns fixed text when invoked.
 */
package com.yy.webservice.webwindow.mvp

private object InitWebViewBusinessLog : Function0<String> {
    override fun invoke(): String {
        return "init mWebViewBussiness"
    }
}
