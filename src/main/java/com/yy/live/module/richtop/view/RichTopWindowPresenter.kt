/*
 * Window presenter that only exposes the environment it was built with, so the page can hand it to
 * its list component.
 */
package com.yy.live.module.richtop.view

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter

/**
 * Description 贡献榜窗口界面
 */
class RichTopWindowPresenter(environment: BaseEnv) : LiteMvpPresenter<IRichTopPageWindow>(environment), IRichTopWindowPresenter {

    /**
     * 获取环境变量
     */
    override fun getBaseEnv(): BaseEnv {
        return mEnvironment
    }

}
