package com.yy.live.module.noble

import com.yy.framework.core.ui.mvp.IMvpView

/**
 * Description：Noble View
 */
interface INoblePageWindowView : IMvpView {
}
