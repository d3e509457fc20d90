/*
 * Supplies a detail-return log line as a lambda that joins the holder position, the video desc and
 * pid, the current player state name and pid, and the attach status.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.player.PlayerHolder

internal class HandleDetailReturnLambda(
    private val info: ShortVideoInfo,
    private val state: Int,
    private val holder: LiteVideoViewHolder
) : () -> String {
    override fun invoke(): String {
        // attachLayout is nullable, so attach logs null when there is no layout.
        return "handleDetailReturn ${holder.adapterPosition} ${info.desc} ${PlayerHolder.stateNames()[state]} ${info.pid} ${PlayerHolder.getCurrentPid()} attach = ${holder.attachLayout?.isAttach} $info"
    }

}
