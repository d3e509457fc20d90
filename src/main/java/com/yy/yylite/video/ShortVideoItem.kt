/*
 * Bundles a short video's info, its line data, its list position (default -1) and the RecyclerView
 * holder showing it.
 */
package com.yy.yylite.video

import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.live.data.LineData
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

class ShortVideoItem(
    val videoInfo: ShortVideoInfo?,
    val lineData: LineData?,
    val position: Int = -1,
    val viewHolder:RecyclerView.ViewHolder?
) {
}
