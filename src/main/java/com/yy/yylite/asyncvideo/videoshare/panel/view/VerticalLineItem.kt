/*
 * Groups several HorizontalItems into one panel row, which VerticalLineItemView shows as a nested
 * horizontal list.
 */
package com.yy.yylite.asyncvideo.videoshare.panel.view

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.videoshare.panel.list.IPanelItemView
import com.yy.yylite.asyncvideo.videoshare.panel.list.PanelItem

/**
 * The list's entries are copied into the nested list on each bind, so later edits show only after
 * a rebind.
 */
class VerticalLineItem(val items: List<HorizontalItem>): PanelItem {

    override fun createView(parent: ViewGroup): IPanelItemView<VerticalLineItem> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_panel_vertical_line, null)
        return VerticalLineItemView(view)
    }
}
