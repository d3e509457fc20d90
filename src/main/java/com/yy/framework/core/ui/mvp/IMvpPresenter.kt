package com.yy.framework.core.ui.mvp

/**
 * Presenter that receives its view through attachView.
 */
interface IMvpPresenter<V : IMvpView> {

    /**
     * 绑定view
     *
     * @param view
     */
    fun attachView(view: V)
}
