/*
 * Serializable private-message record carrying text, sender, receiver, a reason code and a
 * SparseArray of byte-array properties. Equality and hashing use only timestamp, so two messages
 * with the same timestamp compare equal whatever their text or sender, and hash-based collections
 * keep just one of them.
 */
package com.yy.live.module.channel.chat.entity;

import android.util.SparseArray;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ChannelOneChat0neMessage implements Serializable {
    public static final int STATUS_OK = 0;
    public static final int STATUS_SENDING = 2020;
    public static final int STATUS_TIME_OUT = 2021;

    public int reasonCode;
    public String text;
    public String context;

    public long conversationId;
    public long sid;
    public long fromUid;
    public String fromNickname;
    public long toUid;
    public String toNickname;

    public boolean isShowYYSafeNotice;
    public long timestamp;

    public SparseArray<byte[]> props;

    @Override
    public String toString() {
        return "ChannelOneChat0neMessage{" +
                "reasonCode=" + reasonCode +
                ", text='" + text + '\'' +
                ", context='" + context + '\'' +
                ", sid=" + sid +
                ", fromUid=" + fromUid +
                ", fromNickname='" + fromNickname + '\'' +
                ", toUid=" + toUid +
                ", toNickname='" + toNickname + '\'' +
                ", isShowYYSafeNotice=" + isShowYYSafeNotice +
                ", timestamp=" + timestamp +
                ", props=" + props +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChannelOneChat0neMessage)) return false;

        ChannelOneChat0neMessage that = (ChannelOneChat0neMessage) o;

        return timestamp == that.timestamp;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32; for example, timestamp 2^32 + 5 gives (2^32 + 5)
        // ^ 1 = 2^32 + 4, which casts to 4.
        return (int) (timestamp ^ (timestamp >>> 32));
    }
}
