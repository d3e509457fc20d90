package com.yy.framework.core.ui.mvp

/**
 * The name window views use for [IMvpView]; both are one interface.
 */
typealias LiteMvpView = IMvpView
