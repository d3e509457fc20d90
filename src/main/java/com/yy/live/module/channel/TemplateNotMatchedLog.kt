/*
 * Stateless singleton that returns a fixed log message for a template id that does not match.
 */
package com.yy.live.module.channel

internal object TemplateNotMatchedLog : () -> String {

    override fun invoke(): String = "updateTemplate : templteId is not matched, mAudienceVideoView == null"

}
