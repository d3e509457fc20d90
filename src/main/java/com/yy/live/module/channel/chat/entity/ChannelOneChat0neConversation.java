/*
 * Serializable conversation entry whose identity rests on conversationId alone, since equals
 * ignores timestamp.
 */
package com.yy.live.module.channel.chat.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ChannelOneChat0neConversation implements Serializable {
    public long conversationId;
    public long timestamp;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChannelOneChat0neConversation)) return false;

        ChannelOneChat0neConversation that = (ChannelOneChat0neConversation) o;

        return conversationId == that.conversationId;
    }

    @Override
    public int hashCode() {
        // Equal ids give equal decimal strings and therefore equal hashes, keeping hashCode
        // consistent with equals.
        return String.valueOf(conversationId).hashCode();
    }
}
