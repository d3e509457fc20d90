/*
 * Supplies an observer-state log line as a lambda and reads the holder and view model only when
 * invoked.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import com.yy.yylite.module.liteplayer.LitePlayerViewModel
import com.yy.yylite.player.PlayerHolder

internal class LogObserverLambda(private val model: LitePlayerViewModel, private val holder: LiteVideoViewHolder, private val observer: String) : () -> String {
    override fun invoke(): String {
        // The observer text comes first as a label, and every state value reflects the time of the
        // call.
        return "ob ${observer} active=${holder.isActive} play=${model.isPlaying()} view=${holder.adapterPosition} isDetail=${model.isDetail()} state=${PlayerHolder.stateNames()[model.playState()]}  auto=${model.isAutoPlay()} "
    }

}
