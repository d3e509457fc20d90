/*
 * Listener handed to the recommendation panel. When the user leaves, it quits the presenter's
 * channel window using the presenter's pop animation.
 */
package com.yy.live.module.channel

import com.yy.live.module.youlike.YouLikeWhenLeaveController

class ShowRecommendPanelLeaveListener(private val outer: ShowRecommendPanelLambda)
    : YouLikeWhenLeaveController.ActionListener {
    override fun onLeave() {
        outer.presenter.quitChannelWindow(outer.presenter.mPopWindowAnimation)
    }

}
