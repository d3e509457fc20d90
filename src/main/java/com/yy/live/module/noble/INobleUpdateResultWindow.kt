package com.yy.live.module.noble

import com.yy.framework.core.ui.mvp.IMvpView

/**
 * Description：礼物升级结果窗体view
 */
interface INobleUpdateResultWindow : IMvpView {
}
