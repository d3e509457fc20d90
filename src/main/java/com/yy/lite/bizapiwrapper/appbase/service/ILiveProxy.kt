/*
 * Service contract for live features: a hiddo template id, the live service, joining a channel
 * from JoinChannelData, a user info card, and startup initialization.
 */
package com.yy.lite.bizapiwrapper.appbase.service

import com.yy.appbase.service.IService
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData

interface ILiveProxy : IService {
    fun getHiddoTemplateId(): String
    fun getLiveService(): ILiveService
    fun join(data: JoinChannelData)
    /**
     * Callers that omit isPrivateChatEnable pass false.
     */
    fun showUserInfoCard(uid: Long, headIconUrl: String?, isPrivateChatEnable: Boolean = false)
    fun initServiceByStartup()
}
