/*
 * Event with a success flag, a uid and a list of string-to-string maps copied from the constructor
 * argument.
 */
package com.yy.appbase.subscribe.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryNoBookFriendListEventArgs {

    private final boolean success;
    private final long uid;
    private final List<Map<String, String>> noBookList = new ArrayList<>();

    public QueryNoBookFriendListEventArgs(boolean success, long uid, List<Map<String, String>> noBookList) {
        this.success = success;
        this.uid = uid;
        this.noBookList.clear();
        // A null list yields an empty one. The copy is shallow, so the maps themselves are shared
        // with the caller.
        if (noBookList != null) {
            this.noBookList.addAll(noBookList);
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public long getUid() {
        return uid;
    }

    public List<Map<String, String>> getNoBookList() {
        // Returns the internal list, not a copy.
        return noBookList;
    }
}
