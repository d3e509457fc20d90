/*
 * Adds the continuous-play gate to the shared service contract for the host.
 */
package com.yy.yylite.asyncvideo.comment

import com.yy.appbase.service.IAsyncVideoExtService

interface IHostAsyncVideoExtService : IAsyncVideoExtService {

    /**
     * 拦截视频连续播放
     */
    fun doExecuteContinuesPlayIntercept(): Boolean
}
