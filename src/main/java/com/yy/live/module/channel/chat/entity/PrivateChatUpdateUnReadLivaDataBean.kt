/*
 * Carries an unread flag and a list of uids with unread messages.
 */
package com.yy.live.module.channel.chat.entity

import androidx.annotation.Keep

@Keep
class PrivateChatUpdateUnReadLivaDataBean constructor(
    var hasUnRead: Boolean,
    var unReadUidList: List<Long>,
) {
}
