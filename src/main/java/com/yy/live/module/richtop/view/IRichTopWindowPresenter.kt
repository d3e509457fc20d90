package com.yy.live.module.richtop.view

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

/**
 * @Description 贡献榜界面的接口
 */
interface IRichTopWindowPresenter : IMvpWindowPresenter<IRichTopPageWindow> {
    /**
     * 获取环境变量
     */
    fun getBaseEnv(): BaseEnv
}
