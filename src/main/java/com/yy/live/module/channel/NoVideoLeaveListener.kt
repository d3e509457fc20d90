/*
 * When the live-end panel reports onLeave, quits the presenter's channel window using the
 * presenter's pop-window animation.
 */
package com.yy.live.module.channel

import com.yy.live.module.youlike.YouLikeWhenLeaveController

class NoVideoLeaveListener(val presenter:LiveChannelWindowPresenter):YouLikeWhenLeaveController.ActionListener {
    override fun onLeave() {
        presenter.quitChannelWindow(presenter.mPopWindowAnimation)
    }

}
