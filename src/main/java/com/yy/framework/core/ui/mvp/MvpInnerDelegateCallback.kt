/*
 * Holds the presenter, its view and the delegate that creates presenters.
 */
package com.yy.framework.core.ui.mvp

interface MvpInnerDelegateCallback<P : IMvpWindowPresenter<in V>, V : IMvpView> {

    var presenter: P

    val mvpView: V

    val mvpDelegate: IMvpInnerDelegate<P, V>

    fun createPresenter(): P
}
