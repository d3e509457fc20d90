package com.yy.appbase.videoext

import androidx.lifecycle.LifecycleOwner

/**
 * Only the detail page owner may be null; the player page owner is always required.
 */
interface IVideoExtControllerFactory {
    /**
     * 创建 VideoExtController
     * @param lifecycleOwner 视频播放页 lifecycleOwner
     * @param hostLifecycleOwner 详情页 lifecycleOwner
     */
    fun createVideoExtController(
        lifecycleOwner: LifecycleOwner,
        hostLifecycleOwner: LifecycleOwner?
    ): IVideoExtController
}
