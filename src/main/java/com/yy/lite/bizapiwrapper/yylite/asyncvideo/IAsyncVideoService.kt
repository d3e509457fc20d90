/*
 * Service contract for async video playback, where permission to use the mobile network is read
 * and written through a paired getter and setter.
 */
package com.yy.lite.bizapiwrapper.yylite.asyncvideo

import com.yy.appbase.service.IService

/**
 * 异步大流的服务能力提供者
 */
interface IAsyncVideoService : IService {
    fun updateH264DecodeConfig()

    fun isAllowUseMobileNetwork(): Boolean

    fun setAllowUseMobileNetwork(isAllow: Boolean)

    /** The short-video player plays now. */
    fun isPlaying(): Boolean
}
