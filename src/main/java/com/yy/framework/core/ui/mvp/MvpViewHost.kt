package com.yy.framework.core.ui.mvp

/**
 * The name windows use for [MvpInnerDelegateCallback]: the host that owns the view and its
 * presenter.
 */
typealias MvpViewHost<P, V> = MvpInnerDelegateCallback<P, V>
