/*
 * Base MVP presenter that keeps the environment and the view passed to attachView. Reading mView
 * before attachView throws, because the property is lateinit.
 */
package com.yy.live.core

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.IMvpPresenter
import com.yy.framework.core.ui.mvp.IMvpView

abstract class LiveContentPresenter<V : IMvpView>(environment: BaseEnv) : IMvpPresenter<V> {

    protected val mEnvironment: BaseEnv = environment

    protected lateinit var mView: V
        private set

    override fun attachView(view: V) {
        mView = view
    }
}
