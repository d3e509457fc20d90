package com.yy.live.module.noble

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

/**
 * Description：Noble update result presenter
 */
interface INobleUpdateResultPresenter : IMvpWindowPresenter<INobleUpdateResultWindow> {

    /**
     * is anim show
     */
    fun setIsShowAni(isShow : Boolean)
}
