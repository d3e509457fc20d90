/*
 * Declares the calls a safe center presenter makes to show the safety level, bound items and item
 * status.
 */
package com.yy.yylite.login.ui

import com.yy.framework.core.ui.mvp.IMvpView

/**
 * @Package: com.yy.yylite.login.ui
 */
interface ISafeCenterMvpView : IMvpView {
    fun showSafeLevel(safeLevel: Int)
    fun showBoundItem(item: Int, subItem: Long, status: Int)
    fun showItemStatus(viewId: Int)
}
