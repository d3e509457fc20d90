/*
 * Adds and removes video download tasks and cached files per PlayInfo, each reporting its outcome
 * as a Boolean.
 */
package com.yy.appbase.service

import com.yy.appbase.video.PlayInfo

/**
 * 视频下载服务
 */
interface IVideoDownloadService : IService {
    /**
     * 调起下载视频
     */
    fun addTask(video: PlayInfo) : Boolean

    fun removeTask(video: PlayInfo): Boolean

    fun removeCache(video: PlayInfo) : Boolean

    fun release()
}
