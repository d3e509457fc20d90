package com.yy.framework.core.ui.mvp

interface MvpInnerDelegateCallback<P : IMvpWindowPresenter<in V>, V : IMvpView> {

    /**
     * Read by the delegate's attachView, so it must be set before a view is attached.
     */
    fun getPresenter(): P

    fun setPresenter(presenter: P)

    fun getMvpView(): V

    fun getMvpDelegate(): IMvpInnerDelegate<P, V>

    fun createPresenter(): P
}
