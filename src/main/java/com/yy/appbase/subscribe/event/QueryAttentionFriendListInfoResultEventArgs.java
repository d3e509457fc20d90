/*
 * Event holding a list of SubscribeInfo for a uid, plus offset, size and an endFlag. Offset and
 * size mirror the parameters of queryAttentionFriendListInfoReq, and all values are set once in
 * the constructor.
 */
package com.yy.appbase.subscribe.event;

import com.yy.appbase.subscribe.SubscribeInfo;

import java.util.ArrayList;
import java.util.List;

public class QueryAttentionFriendListInfoResultEventArgs {

    private final List<SubscribeInfo> friendInfos = new ArrayList<>();
    private final long uid;
    private final int offset;
    private final int size;
    private final boolean endFlag;

    public QueryAttentionFriendListInfoResultEventArgs(long uid, List<SubscribeInfo>
            friendInfos, int offset, int size, boolean endFlag) {
        this.uid = uid;
        this.friendInfos.clear();
        // A null argument yields an empty list. Otherwise entries are copied in, so later edits to
        // the caller's list don't reach this event.
        if (friendInfos != null) {
            this.friendInfos.addAll(friendInfos);
        }

        this.offset = offset;
        this.size = size;
        this.endFlag = endFlag;
    }

    public long getUid() {
        return uid;
    }

    public List<SubscribeInfo> getFriendInfos() {
        // Returns the internal list, not a copy; edits by a receiver alter the event.
        return friendInfos;
    }

    public int getOffset() {
        return offset;
    }

    public int getSize() {
        return size;
    }

    public boolean isEndFlag() {
        return endFlag;
    }

}
