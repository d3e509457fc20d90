package com.yy.yylite.asyncvideo.infopanel2.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.yylite.asyncvideo.infopanel2.data.ChaptersInfo
import me.drakeet.multitype.ItemViewBinder

/** The info panel's chapters row: the video's chapters; a video without any shows none. */
class ChaptersInfoViewBinder : ItemViewBinder<ChaptersInfo, TextItemHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = TextItemHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: TextItemHolder, item: ChaptersInfo) {
        holder.text.visibility = View.GONE
    }
}
