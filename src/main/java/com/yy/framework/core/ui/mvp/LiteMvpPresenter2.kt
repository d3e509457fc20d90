package com.yy.framework.core.ui.mvp

/**
 * The name windows use for the presenter bound of [IMvpWindowPresenter]; both are one interface.
 */
typealias LiteMvpPresenter2<V> = IMvpWindowPresenter<V>
