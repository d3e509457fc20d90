/*
 * Pairs the latest one-to-one chat message with a cached list of those messages.
 */
package com.yy.live.module.channel.chat.entity

import androidx.annotation.Keep

@Keep
class PrivateChatUpdateLivaDataBean constructor(
    var lastChannelOneChat0neMessage: ChannelOneChat0neMessage,
    var cacheChannelOneChat0neMessageList: List<ChannelOneChat0neMessage>
) {
}
