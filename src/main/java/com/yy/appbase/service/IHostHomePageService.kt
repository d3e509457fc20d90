/*
 * Adds a host-side setting for the video bottom margin to the home page service.
 */
package com.yy.appbase.service

import com.yy.appbase.service.homepage.IHomePageService

/**
 * 一些需要和宿主结合的homepage的设置
 */
interface IHostHomePageService : IHomePageService {
    fun updateVideoMarginBottomConfig(isMargin: Boolean, dpi: Double)
}
