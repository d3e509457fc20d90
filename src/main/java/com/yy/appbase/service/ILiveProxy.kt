/*
 * Gives callers one entry point to start live, join or notify a channel, and reach ILiveService
 * and a token.
 */
package com.yy.appbase.service

import com.yy.appbase.data.live.JoinChannelData

interface ILiveProxy : IService {
    fun startLive()

    fun getLiveService(): ILiveService

    fun joinChannel(joinChannelData: JoinChannelData)

    fun notifyChannel(source: Long, gameId: String?)


    fun getLiveToken(): String
}
