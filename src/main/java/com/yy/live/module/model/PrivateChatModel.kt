package com.yy.live.module.model

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.yy.live.module.channel.chat.entity.ChannelOneChat0neMessage
import com.yy.live.module.channel.chat.entity.PrivateChatUpdateLivaDataBean
import com.yy.live.module.channel.chat.entity.PrivateChatUpdateUnReadLivaDataBean
import com.yy.mobile.sdkwrapper.yylive.LiveProtocolApi
import java.util.LinkedList

/**
 * The private chats of the current channel: the conversations (newest first), each one's
 * messages and unread count. They live as long as the channel: leaving it clears them.
 */
object PrivateChatModel {
    private val mConversations = LinkedList<Long>()
    private val mMessages = HashMap<Long, LinkedList<ChannelOneChat0neMessage>>()
    private val mUnread = LinkedHashMap<Long, Int>()

    private val onMultiKickLiveData = MutableLiveData<String>()
    private val onPrivateChatUpdateLiveData = MutableLiveData<PrivateChatUpdateLivaDataBean>()
    private val onPrivateChatUpdateUnReadLiveData = MutableLiveData<PrivateChatUpdateUnReadLivaDataBean>()

    fun getOnMultiKickLiveData() = onMultiKickLiveData

    fun getOnPrivateChatUpdateLiveData() = onPrivateChatUpdateLiveData

    fun getOnPrivateChatUpdateUnReadLiveData() = onPrivateChatUpdateUnReadLiveData

    /** A new channel starts with no private chats. */
    fun joinChannelSuccess() {
        clear()
    }

    fun leaveChannel() {
        clear()
    }

    private fun clear() {
        mConversations.clear()
        mMessages.clear()
        mUnread.clear()
        postUnread()
    }

    /** Puts the conversation with uid first, opening it if it is new. */
    fun addPrivateChatMessageConversation(uid: Long) {
        mConversations.remove(uid)
        mConversations.addFirst(uid)
    }

    /** A copy of the conversations, newest first. */
    fun getCachePrivateChatMessageConversation(): MutableList<Long> = ArrayList(mConversations)

    fun getCachePrivateChatMessageListByConversationId(uid: Long): LinkedList<ChannelOneChat0neMessage>? =
        mMessages[uid]?.let { LinkedList(it) }

    fun clearPrivateChatMessageUnreadCount(uid: Long) {
        if (mUnread.remove(uid) != null) {
            postUnread()
        }
    }

    /**
     * Adds a message to its conversation, or replaces the one it equals (a sent message whose
     * status changed). A message to or from another user than the one whose window is open counts
     * as unread until that conversation is opened.
     */
    fun addOrUpdateChannelOneChat0neMessage(message: ChannelOneChat0neMessage, unread: Boolean = false) {
        val conversationId = message.conversationId
        val list = mMessages.getOrPut(conversationId) { LinkedList() }
        val index = list.indexOf(message)
        if (index >= 0) list[index] = message else list.add(message)
        addPrivateChatMessageConversation(conversationId)
        if (unread) {
            mUnread[conversationId] = (mUnread[conversationId] ?: 0) + 1
            postUnread()
        }
        onPrivateChatUpdateLiveData.value = PrivateChatUpdateLivaDataBean(message, ArrayList(list))
    }

    /** Sends a private text to uid in channel sid through the channel protocol. */
    fun reqPrivateChat(toUid: Long, sid: Long, text: String?, context: String?) {
        LiveProtocolApi.getApi().reqPrivateChat(sid, toUid, text ?: "", context ?: "")
    }

    private fun postUnread() {
        val bean = PrivateChatUpdateUnReadLivaDataBean(mUnread.isNotEmpty(), ArrayList(mUnread.keys))
        // The channel's callbacks may come on another thread than the main one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onPrivateChatUpdateUnReadLiveData.value = bean
        } else {
            onPrivateChatUpdateUnReadLiveData.postValue(bean)
        }
    }
}
