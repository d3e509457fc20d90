/*
 * Presenter for the noble page window; it only adds access to its environment.
 */
package com.yy.live.module.noble

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter

/**
 * Description：Noble PRS
 */
class NoblePagePresenter(environment : BaseEnv) : LiteMvpPresenter<INoblePageWindowView>(environment), INoblePageWindowPresenter {

    /**
     * Lets NoblePageWindow pass the environment to NobleComponent.
     */
    fun getBaseEnv(): BaseEnv = mEnvironment
}
