package com.yy.live.module.noble

import com.yy.framework.core.ui.mvp.IMvpView

/**
 * Description：贵族礼物升级弹窗view接口
 */
interface INobleUpdatePopupWindow : IMvpView {
}
