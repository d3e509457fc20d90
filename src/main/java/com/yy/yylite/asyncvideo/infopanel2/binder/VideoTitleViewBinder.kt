/*
 * Shows the title row as one text line by formatting the video's description and watch count into
 * a string resource.
 */
package com.yy.yylite.asyncvideo.infopanel2.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.infopanel2.data.TitleValue
import me.drakeet.multitype.ItemViewBinder

/** The info panel's title row: the video's description and its watch count. */
class VideoTitleViewBinder : ItemViewBinder<TitleValue, TextItemHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = TextItemHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: TextItemHolder, item: TitleValue) {
        // desc and watchCount fill the async_video_title_watch format's arguments in that order.
        holder.text.text = holder.itemView.context.getString(R.string.async_video_title_watch, item.desc, item.watchCount)
    }
}
