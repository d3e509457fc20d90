package com.yy.live.module.noble

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

/**
 * Description：Noble update popup presenter
 */
interface INobleUpdatePopupPresenter : IMvpWindowPresenter<INobleUpdatePopupWindow> {

    /**
     * show noble web view
     */
    fun showNobleWebView()
}
