/*
 * Key that identifies a player by its live info alone, handing equality and hashing to that
 * object.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.playerkey;

import tv.athena.live.streamaudience.model.LiveInfo;

public class SingleSourcePlayerKey implements IPlayerKey {
    public LiveInfo liveInfo;

    public SingleSourcePlayerKey(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    @Override
    public String toString() {
        return "SingleSourcePlayerKey{" +
                "liveInfo=" + liveInfo +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SingleSourcePlayerKey key = (SingleSourcePlayerKey) o;

        // Null-aware: two keys that both hold null live info are equal, and a null live info
        // hashes to 0, in line with equals.
        return liveInfo != null ? liveInfo.equals(key.liveInfo) : key.liveInfo == null;
    }

    @Override
    public int hashCode() {
        return liveInfo != null ? liveInfo.hashCode() : 0;
    }
}
