/*
 * Describes a panel entry with a label, an icon resource and an optional click callback, and
 * inflates the horizontal row layout for it. Subclasses can override createHorizontalView to
 * supply a different HorizontalItemView.
 */
package com.yy.yylite.asyncvideo.videoshare.panel.view

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.videoshare.panel.list.IPanelItemView
import com.yy.yylite.asyncvideo.videoshare.panel.list.PanelItem

open class HorizontalItem(
        val name: String = "",
        val iconRes: Int = 0,
        val callback: ItemClickCallback? = null
): PanelItem {

    interface ItemClickCallback {
        fun onItemClick(item: HorizontalItem)
    }

    /**
     * Delegates so that overriders work with the narrower HorizontalItemView type.
     */
    override fun createView(parent: ViewGroup): IPanelItemView<out PanelItem> {
        return createHorizontalView(parent)
    }

    open fun createHorizontalView(parent: ViewGroup): HorizontalItemView {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_panel_horizontal, null)
        return HorizontalItemView(view)
    }
}
