package com.yy.live.module.noble

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

/**
 * Description：Noble PRS
 */
interface INoblePageWindowPresenter : IMvpWindowPresenter<INoblePageWindowView> {
}
