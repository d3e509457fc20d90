/*
 * Configures a share panel as a dialog as wide as the screen, with a panel width taken from a
 * dimension resource and a grid of two columns. It remembers findViewById results in a map that is
 * emptied when the view is destroyed.
 */
package com.yy.appbase.ui.panel

import android.view.View

import com.yy.appbase.R
import com.yy.base.utils.DimenUtils
import com.yy.base.utils.ScreenUtils

class VerticalSharePanel(mPanelItemClick: PanelItemClickListener) : AbstractSharePanel(mPanelItemClick) {

    /**
     * 计算分享的弹窗宽度,全屏幕
     */
    override fun getScreenWidth(): Int? {
        return ScreenUtils.getInstance().screenWidth
    }

    /**
     * 窗口style
     */
    override fun getDialogStyle(): Int = R.style.DialogRightToMiddle

    override fun getPanelWidth(): Int? {
        return DimenUtils.getDimenPixels(R.dimen.share_vertical_panel_width)
    }

    /**
     * 两列
     */
    override fun getColumnCount(): Int {
        return 2
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 缓存findViewById的结果
     */
    override fun findCachedView(id: Int): View? {
        var viewCache = viewCache
        if (viewCache == null) {
            viewCache = HashMap()
            this.viewCache = viewCache
        }
        // A null entry, meaning an id never looked up or not found, starts a fresh lookup, so a
        // missing id is searched again on every call.
        var cached = viewCache[id]
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById<View>(id)
            viewCache[id] = cached
        }
        return cached
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops later lookups from returning views of the destroyed layout.
        clearViewCache()
    }
}
