/*
 * Supplies a bind-time log message as a lambda, so the text is built only when invoked.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import com.yy.appbase.live.data.LineData
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

internal class BindViewHolderLogLambda(private val info: ShortVideoInfo, private val holder: LiteVideoViewHolder, private val lineData: LineData) : () -> String {
    override fun invoke(): String {
        // The adapter position is read when the lambda runs, not when it is made.
        return "bindViewHolder ${holder.adapterPosition} ${info.desc} ${holder}"
    }

}
