package com.yy.yylite.asyncvideo.infopanel2.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.appbase.like.VideoLikeRepository
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.infopanel2.data.LikeStatus
import me.drakeet.multitype.ItemViewBinder

/** The info panel's like row: the like count, and a tap likes the video or takes the like back. */
class ShareAndLikeViewBinder : ItemViewBinder<LikeStatus, TextItemHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = TextItemHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: TextItemHolder, item: LikeStatus) {
        holder.text.text = holder.itemView.context.getString(
                if (item.liked) R.string.async_video_liked else R.string.async_video_like, item.likeCount)
        holder.text.setOnClickListener {
            if (item.pid.isNotEmpty()) {
                VideoLikeRepository.changeLikeStatus(item.pid, null)
            }
        }
    }
}
