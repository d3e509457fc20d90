/*
 * A function taking Unit that asks the panel's presenter, if any, to play the captured item,
 * looking the presenter up on each call.
 */
package com.yy.yylite.asyncvideo.videopanel

import com.yy.yylite.asyncvideo.infopanel2.data.AsyncVideoItem

internal class PlayItemLambda(private val item: AsyncVideoItem, private val view: VideoPanelView) : (Unit)->Unit {
    override fun invoke(receiver: Unit) {
        view.peekPresenter()?.onPlayItem(item);
    }
}
