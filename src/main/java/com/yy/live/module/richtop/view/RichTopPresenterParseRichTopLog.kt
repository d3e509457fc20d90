/*
 * Builds the parse log message from richTopInfo's string form, only when invoked.
 */
package com.yy.live.module.richtop.view

import com.yy.live.module.richtop.model.RichTopInfo

internal class RichTopPresenterParseRichTopLog(private val richTopInfo: RichTopInfo) : () -> String {
    override fun invoke(): String {
        return "[parseRichTop] richTopInfo =$richTopInfo"
    }
}
