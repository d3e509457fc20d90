/*
 * Service contract for handling live message display, back events and live channel window queries.
 */
package com.yy.lite.bizapiwrapper.appbase.live.channel

import com.yy.appbase.service.IService

interface ILiveMsgService : IService {

    fun handleShowLiveMediaInfo()

    fun handleBackEvent()

    val isLiveChannelWindow : Boolean

    fun getChannelOnBackId() : Int
}
