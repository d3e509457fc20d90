/*
 * A base class that creates a presenter and attaches a view, using the callback it is given.
 */
package com.yy.framework.core.ui.mvp

abstract class IMvpInnerDelegate<P : IMvpWindowPresenter<in V>, V : IMvpView>(
    protected val mMvpInnerDelegateCallback: MvpInnerDelegateCallback<out P, V>
) {

    abstract fun attachView(v: V)

    abstract fun createPresenter(): P
}
