/*
 * Inflates the anchor row layout without attaching it to the parent, so the RecyclerView can add
 * it itself. Each AnchorInfo is handed to the holder's updateAnchorInfo to fill the row.
 */
package com.yy.yylite.asyncvideo.infopanel2.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.infopanel2.data.AnchorInfo
import com.yy.yylite.asyncvideo.infopanel2.viewholder.AnchorInfoVH
import me.drakeet.multitype.ItemViewBinder

/** The info panel's anchor row. */
class AnchorInfoViewBinder : ItemViewBinder<AnchorInfo, AnchorInfoVH>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            AnchorInfoVH(inflater.inflate(R.layout.item_async_info_anchor, parent, false))

    override fun onBindViewHolder(holder: AnchorInfoVH, item: AnchorInfo) {
        holder.updateAnchorInfo(item)
    }
}
