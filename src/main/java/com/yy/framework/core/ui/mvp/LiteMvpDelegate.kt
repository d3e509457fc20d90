package com.yy.framework.core.ui.mvp

/**
 * The name windows use for [IMvpInnerDelegate]; both are one class.
 */
typealias LiteMvpDelegate<P, V> = IMvpInnerDelegate<P, V>
