/*
 * Stateless singleton that returns a fixed log message for the love template.
 */
package com.yy.live.module.channel

internal object TemplateLoveLog : () -> String {

    override fun invoke(): String = "updateTemplate love template !!! "
}
