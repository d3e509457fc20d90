/*
 * Declares the live channel service: joining and leaving channels, querying channel, role and
 * noble data, and opening channel pages and popups. Join, leave, channel-change, unread, mic and
 * template updates are published through LiveData getters, so callers observe changes rather than
 * poll.
 */
package com.yy.lite.bizapiwrapper.service.live

import android.os.Bundle
import android.view.ViewGroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.yy.appbase.service.IService
import com.yy.appbase.service.JoinChannel
import com.yy.yylite.baseapi.live.LiveChannelInfo

import java.util.HashMap

interface ILiveChannelService : IService {
    /**
     * Each value pairs the joined channel's info with a flag that marks a sub-channel change.
     */
    fun getJoinChannelSuccess(): MutableLiveData<JoinChannelSuccess>

    /**
     * The overload below adds a speedTpl Int, and the one after it takes a single nullable
     * JoinChannel object instead.
     */
    fun joinChannel(sid: Long, ssid: Long, from: String?, templateId: String?, extendInfo: HashMap<String, String>?)
    fun joinChannel(sid: Long, ssid: Long, from: String?,templateId: String?, speedTpl:Int, extendInfo: HashMap<String, String>?) // 手动加载可传入模板

    fun joinChannel(data: JoinChannel?)

    fun gotoChannelOnlineUserPage()

    fun showActPopUpWindow(popupData: Any)

    /**
     * The result goes to the callback instead of being returned, and the callback always receives
     * a non-null ChannelRoleInfo.
     */
    fun getChannelRoleInfo(uid: Long, topSid: Long, callback: (roleInfo: ChannelRoleInfo) -> Unit)

    /**
     * Suspends the caller. The map is keyed by uid and the whole result is nullable, so callers
     * must handle both null and uids that are absent from the map.
     */
    suspend fun batchGetNobelLevelInfo(uids: List<Long>, topSid: Long): Map<Long, NobleInfo>?

    fun getActBarContainerView(): ViewGroup?

    fun getOnChannelChanged(): MutableLiveData<LiveChannelInfo>

    fun isInLiveChannel(): Boolean

    /**
     * Nullable, so callers must handle the case where there is no current channel.
     */
    fun getCurrentChannelInfo(): LiveChannelInfo?

    fun getOnChannelChatUnRead(): MutableLiveData<Boolean>

    fun getLeaveCurrentChannelSuccess(): MutableLiveData<LiveChannelInfo>

    fun leaveCurrentChannel()

    /**
     * This is the only LiveData getter here that returns a read-only LiveData. The others return
     * MutableLiveData, which callers can also post to.
     */
    fun getOnlineUsersCount(): LiveData<ChannelOnlineNum>

    fun getChannelMicDragMicAddLiveData(): MutableLiveData<ChannelMicDragMicAddInfo>

    fun getChannelMicStateListLiveData(): MutableLiveData<ChannelMicStateListInfo>

    //打开富豪榜页面
    fun gotoRichTopPage()

    //贵族升级弹窗
    fun gotoNobleUpdatePopupWindow(arguments: Bundle)

    //贵族升级结果窗口
    fun gotoNobleUpdateResultWindow(arguments: Bundle)

    fun gotoNoblePage()

    fun goSubChannelList()

    //发起私聊
    fun openPrivateChatPage(targetUid: Long)

    //展示私聊组件
    fun showChannelPrivateChatComponent(targetUid: Long)

    //子频道页面
    fun gotoSubChannelListPage()

    fun getCurrentTemplateId():MutableLiveData<String>

    fun getMyPrivilegeUri():String

    fun reqNobleV2Type(anchorUid: Long)

}
