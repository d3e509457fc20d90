/*
 * Event carrying a uid and a map from Long keys to Boolean flags, copied at construction.
 */
package com.yy.appbase.subscribe.event;

import java.util.HashMap;
import java.util.Map;

public class QueryBookAnchorBatchResultEventArgs {

    private final Map<Long, Boolean> attentionFriendBatchMap = new HashMap<>();
    private final long uid;

    public QueryBookAnchorBatchResultEventArgs(long uid,
                                               Map<Long, Boolean> attentionFriendBatchMap) {

        this.attentionFriendBatchMap.clear();
        // A null map yields an empty map. Otherwise entries are copied, so the caller's later
        // edits don't reach this event.
        if (attentionFriendBatchMap != null) {
            this.attentionFriendBatchMap.putAll(attentionFriendBatchMap);
        }
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public Map<Long, Boolean> getAttentionFriendBatchMap() {
        // Hands out the internal map, not a copy.
        return attentionFriendBatchMap;
    }

}
