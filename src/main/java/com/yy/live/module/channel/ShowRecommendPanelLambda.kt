/*
 * Takes a show flag and a time. When the flag is true, it opens the leave-recommendation panel for
 * a back press, with a listener that quits the channel window.
 */
package com.yy.live.module.channel

import com.yy.live.module.youlike.YouLikeWhenLeaveController
import com.yy.live.module.youlike.data.LiveEndType

class ShowRecommendPanelLambda(val presenter: LiveChannelWindowPresenter) : Function2<Boolean, Long, Unit> {
    override fun invoke(show: Boolean, time: Long) {
        if (show) {
            // If the presenter has no controller, the call is skipped: no panel opens and no
            // listener is created.
            presenter.mYouLikeWhenLeaveController?.showPanel(LiveEndType.BACK_PRESS,
                    ShowRecommendPanelLeaveListener(this))
        }
    }

}
