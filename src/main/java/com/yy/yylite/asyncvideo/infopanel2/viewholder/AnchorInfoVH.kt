package com.yy.yylite.asyncvideo.infopanel2.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.infopanel2.data.AnchorInfo

/**
 * The anchor row: name, fans and whether the user subscribed. The panel's sticking anchor bar
 * uses the same holder on its own copy of the row.
 */
class AnchorInfoVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val name = itemView.findViewById<TextView>(R.id.anchor_name)
    private val fans = itemView.findViewById<TextView>(R.id.anchor_fans)
    private val subscribe = itemView.findViewById<TextView>(R.id.anchor_subscribe)

    fun updateAnchorInfo(anchorInfo: AnchorInfo) {
        name.text = anchorInfo.nickName
        fans.text = itemView.context.getString(R.string.async_video_fans_num, anchorInfo.fansNum)
        subscribe.setText(if (anchorInfo.subscribed) R.string.async_video_subscribed else R.string.async_video_subscribe)
    }
}
