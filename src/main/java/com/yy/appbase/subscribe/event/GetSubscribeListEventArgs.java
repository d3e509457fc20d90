/*
 * Event holding a uid, a list of SubscribeInfo and an endFlag, all set once in the constructor.
 */
package com.yy.appbase.subscribe.event;

import com.yy.appbase.subscribe.SubscribeInfo;

import java.util.ArrayList;
import java.util.List;

public class GetSubscribeListEventArgs {

    private final List<SubscribeInfo> anchorList = new ArrayList<>();
    private final long uid;
    private final boolean endFlag;

    public GetSubscribeListEventArgs(long uid, List<SubscribeInfo> anchorList, boolean endFlag) {
        this.anchorList.clear();
        // A null argument leaves the list empty rather than failing. Entries are copied into this
        // object's own list, so later changes to the caller's list don't show here.
        if (anchorList != null) {
            this.anchorList.addAll(anchorList);
        }

        this.uid = uid;
        this.endFlag = endFlag;
    }

    public long getUid() {
        return uid;
    }

    public List<SubscribeInfo> getAnchorList() {
        // Returns the internal list itself, so a receiver that edits it changes this event's
        // contents.
        return anchorList;
    }

    public boolean isEndFlag() {
        return endFlag;
    }

}
