/*
 * A portrait bottom bar that re-checks a spacer's visibility after each of four show calls it
 * overrides. The spacer is shown only when the activity layout is visible and the gift view status
 * is 1. Subclasses must assign mSpace, or nothing is toggled.
 */
package com.yy.live.module.bottomBar

import android.content.Context
import android.view.View
import android.widget.Space

import com.yy.base.logger.KLog

/**
 * 竖屏底部栏
 */
abstract class VerticalBottomBar(context: Context?, bottomBarController: IBottomBarController?) :
        BaseBottomBar(context, bottomBarController) {

    /**
     * This stays null until a subclass assigns it.
     */
    protected var mSpace: Space? = null

    override fun showLiveRoomActivity(show: Boolean, iconUrl: String?) {
        // super runs first so that the check sees the updated activity visibility.
        super.showLiveRoomActivity(show, iconUrl)
        checkNeedShowSpace()
    }

    override fun showScenePacket(isShow: Boolean) {
        super.showScenePacket(isShow)
        checkNeedShowSpace()
    }

    override fun showWinPkGift(isShow: Boolean, isForce: Boolean) {
        super.showWinPkGift(isShow, isForce)
        checkNeedShowSpace()
    }

    override fun showFailPkGift(isShow: Boolean) {
        super.showFailPkGift(isShow)
        checkNeedShowSpace()
    }

    /**
     * If the activity layout or the gift view is null, the spacer is GONE, and the visibility is
     * logged on every call.
     */
    private fun checkNeedShowSpace() {
        mSpace?.apply {
            val visible = mActivityLayout?.visibility == View.VISIBLE &&
                    mGiftView?.status == 1
            visibility = if (visible) View.VISIBLE else View.GONE
        }
        KLog.i("VerticalBottomBar") { "mSpace?.visibility = ${mSpace?.visibility}" }
    }


}
