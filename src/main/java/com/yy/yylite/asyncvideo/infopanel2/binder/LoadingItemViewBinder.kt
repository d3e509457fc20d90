/*
 * Renders the info panel's loading row in the multitype list by inflating a fixed layout for each
 * LoadingItem. The holder keeps no views of its own.
 */
package com.yy.yylite.asyncvideo.infopanel2.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.infopanel2.item.LoadingItem
import me.drakeet.multitype.ItemViewBinder

/** The info panel's loading row. */
class LoadingItemViewBinder : ItemViewBinder<LoadingItem, LoadingItemViewBinder.Holder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            Holder(inflater.inflate(R.layout.item_async_info_loading, parent, false))

    /**
     * Binding is empty because a LoadingItem carries no data, so the inflated layout shows
     * unchanged.
     */
    override fun onBindViewHolder(holder: Holder, item: LoadingItem) {
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
