/*
 * Builds an updateTemplate log line with the template type and main stream size ratio, only when
 * invoked.
 */
package com.yy.live.module.channel

internal class TemplateLog(private val templateType: Int, private val mainStreamSizeRatio: Int) : () -> String {

    override fun invoke(): String =
            "updateTemplate : templateType=$templateType, mainStreamSizeRatio=$mainStreamSizeRatio"

}
