package com.yy.yylite.asyncvideo

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.framework.core.ui.mvp.MvpPresenter

class EmptyMvpPresenter(val baseEnv : BaseEnv) : MvpPresenter<IMvpView>(baseEnv) {


    override fun attachView(view: IMvpView) {
        // A view that is not an AsyncVideoView makes this cast throw.
        attachTypedView(view as AsyncVideoView)
    }

    fun attachTypedView(view: AsyncVideoView) {

    }
}
