/*
 * Key for a player chosen by multi-source flag, mic number and mix flag; it also carries the live
 * info it was built from.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.playerkey;

import tv.athena.live.streamaudience.model.LiveInfo;

public class DoubleSourcePlayerKey implements IPlayerKey {
    public LiveInfo mLiveInfo;
    public boolean isMultiSource;
    public int micNo;
    public boolean isMix;

    public DoubleSourcePlayerKey(LiveInfo liveInfo, boolean isMulti, int micNo, boolean isMix) {
        this.mLiveInfo = liveInfo;
        this.isMultiSource = isMulti;
        this.micNo = micNo;
        this.isMix = isMix;
    }

    @Override
    public String toString() {
        return "DoubleSourcePlayerKey{" +
                "mLiveInfo=" + mLiveInfo +
                ", isMultiSource=" + isMultiSource +
                ", micNo=" + micNo +
                ", isMix=" + isMix +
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

        DoubleSourcePlayerKey key = (DoubleSourcePlayerKey) o;

        // Equality and hash use only isMultiSource, micNo and isMix, not mLiveInfo, so two keys
        // with different live info but the same three values are equal and hash alike.
        if (isMultiSource != key.isMultiSource) {
            return false;
        }
        if (micNo != key.micNo) {
            return false;
        }
        return isMix == key.isMix;
    }

    @Override
    public int hashCode() {
        // Example: multi true, micNo 2, mix false gives 1, then 31*1+2 = 33, then 31*33+0 = 1023.
        int result = isMultiSource ? 1 : 0;
        result = 31 * result + micNo;
        result = 31 * result + (isMix ? 1 : 0);
        return result;
    }
}
