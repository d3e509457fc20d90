/*
 * Row holder that hosts a nested horizontal RecyclerView listing a VerticalLineItem's entries. The
 * adapter is built once over a mutable list owned by this holder. bindItem refills that list and
 * notifies the adapter, so a recycled row reuses both.
 */
package com.yy.yylite.asyncvideo.videoshare.panel.view

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yy.base.utils.ResolutionUtils
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.videoshare.panel.list.IPanelItemView
import com.yy.yylite.asyncvideo.videoshare.panel.list.PanelListAdapter
import com.yy.yylite.asyncvideo.videoshare.panel.list.PanelSpacesItemDecoration

class VerticalLineItemView(view: View): IPanelItemView<VerticalLineItem>(view) {

    private val recyclerView = view.findViewById<RecyclerView>(R.id.list_vertical_item)

    private val items = ArrayList<HorizontalItem>()

    /**
     * No class array is passed, so every entry gets view type 0 and one holder kind serves the
     * whole line.
     */
    private val adapter: PanelListAdapter<HorizontalItem> = PanelListAdapter<HorizontalItem>(items)

    init {
        recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        recyclerView.addItemDecoration(PanelSpacesItemDecoration(0, ResolutionUtils.dip2Px(23f)))
        recyclerView.adapter = adapter
    }

    override fun bindItem(item: VerticalLineItem) {
        items.clear()
        items.addAll(item.items)
        // Needed because the adapter reads the shared list directly and is not told which entries
        // changed.
        adapter.notifyDataSetChanged()
    }
}
