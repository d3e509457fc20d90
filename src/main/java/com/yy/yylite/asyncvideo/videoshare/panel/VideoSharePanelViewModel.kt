/*
 * Gives the share panel its data. Item loading and the LiveData of items come from a
 * SharePanelModel owned by this view model. Like toggles are forwarded to
 * VideoLikeRepository.ChangeLikeStatusRequester. loadShareItems passes the click callback through,
 * so clicks reach the caller that asked for the load.
 */
package com.yy.yylite.asyncvideo.videoshare.panel

import com.yy.appbase.like.VideoLikeRepository
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.yylite.asyncvideo.videoshare.panel.view.HorizontalItem

class VideoSharePanelViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    private val dataSource = SharePanelModel()

    fun getShareItems() = dataSource.liveItems

    fun loadShareItems(videoId: String?, showLike: Boolean, showSubscribe: Boolean, itemClickListener: HorizontalItem.ItemClickCallback) = dataSource.loadShareItems(videoId, showLike, showSubscribe, itemClickListener)

    private var changeLikeRequester = VideoLikeRepository.ChangeLikeStatusRequester

    fun requestChangeLikeStatus(videoId: String, callback: VideoLikeRepository.LikeStatusCallback) =
        changeLikeRequester.requestChangeStatus(videoId, callback)
}
