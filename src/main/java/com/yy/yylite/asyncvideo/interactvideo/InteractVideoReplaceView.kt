package com.yy.yylite.asyncvideo.interactvideo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.yy.appbase.live.data.LineData
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

/**
 * Puts the branch video that an interactive video's end screen chose in place of the video in a
 * list item: it follows the replacement of the bound video and hands the item's line data,
 * holding the replacement, back to be bound again.
 */
class InteractVideoReplaceView(private val callback: ReplaceCallback) {

    interface ReplaceCallback {
        fun onReplaceInfo(data: LineData?)
    }

    private var lineData: LineData? = null
    private var replaceData: LiveData<VideoReplaceEntity>? = null
    private val observer = Observer<VideoReplaceEntity> { entity ->
        val data = lineData
        if (entity != null && data != null && data.data !== entity.shortVideoInfo) {
            data.data = entity.shortVideoInfo
            callback.onReplaceInfo(data)
        }
    }

    fun replace(data: LineData?, videoInfo: ShortVideoInfo?) {
        lineData = data
        replaceData?.removeObserver(observer)
        replaceData = videoInfo?.let {
            YYViewModelProviders.of().get(VideoReplaceViewModel::class.java).getReplaceLiveData(it.pid)
        }
        replaceData?.observeForever(observer)
    }
}
