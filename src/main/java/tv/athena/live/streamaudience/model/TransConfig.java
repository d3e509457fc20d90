/*
 * Value holder for an anchor's transcoding key-value settings in one channel. Two configs are
 * equal only when uid, chId and the MetaData all agree, and hashCode uses the same three fields.
 */
package tv.athena.live.streamaudience.model;

import java.util.Objects;

import tv.athena.live.streambase.model.MetaData;

/**
 * The transcoding settings of an anchor (uid) in channel chId: key -> value.
 */
public class TransConfig {
    public final long uid;
    public final int chId;
    public final MetaData keyValue;

    public TransConfig(long uid, int chId, MetaData keyValue) {
        this.uid = uid;
        this.chId = chId;
        this.keyValue = keyValue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransConfig)) return false;
        TransConfig t = (TransConfig) o;
        // keyValue is compared through MetaData's own equals; null on both sides counts as equal.
        return uid == t.uid && chId == t.chId && Objects.equals(keyValue, t.keyValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, chId, keyValue);
    }

    @Override
    public String toString() {
        return "TransConfig{uid=" + uid + ", chId=" + chId + ", keyValue=" + keyValue + '}';
    }
}
