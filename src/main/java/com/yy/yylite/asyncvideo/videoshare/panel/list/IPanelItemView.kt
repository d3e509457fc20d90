/*
 * Base row holder for the panel list: a RecyclerView.ViewHolder that the adapter fills through
 * bindItem.
 */
package com.yy.yylite.asyncvideo.videoshare.panel.list

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class IPanelItemView<T: PanelItem>(val view: View): RecyclerView.ViewHolder(view) {

    abstract fun bindItem(item: T)
}
