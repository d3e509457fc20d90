package com.yy.webservice.window.common

/**
 * Private to this file, so it cannot clash with LiteWebComponent's TAG.
 */
private const val TAG = "LiteWebPresenter"

/**
 * The presenter of the web windows (LiteWebWindow, LiteWebDialog) and of the bare web layouts:
 * it hands its environment to the page's LiteWebComponent.
 */
class LiteWebPresenter(env: com.yy.framework.core.BaseEnv) :
        com.yy.framework.core.ui.mvp.MvpPresenter<LiteWebContract.IView>(env), LiteWebContract.IPresenter {

    override fun getBaseEnv(): com.yy.framework.core.BaseEnv = mEnvironment
}
