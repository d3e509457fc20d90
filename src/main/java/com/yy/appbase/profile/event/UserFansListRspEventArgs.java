/*
 * Immutable page of a user's fans list: result code, uid, a list of per-user maps keyed by Uint32,
 * and the page's offset and size.
 */
package com.yy.appbase.profile.event;

import com.yy.base.yyprotocol.Uint32;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserFansListRspEventArgs {
    private final int result;
    private final long uid;
    private final List<Map<Uint32, String>> userList;
    private final int offset;
    private final int size;

    public UserFansListRspEventArgs(int result, long uid, List<Map<Uint32, String>> userList, int offset, int size) {
        this.result = result;
        this.uid = uid;
        this.userList = userList;
        this.offset = offset;
        this.size = size;
    }

    public int getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public List<Map<Uint32, String>> getUserList() {
        // A null list yields a new empty list on every call, so adding to the returned list does
        // not change this object.
        return userList==null?new ArrayList<Map<Uint32, String>>():userList;
    }


    public int getOffset() {
        return offset;
    }

    public int getSize() {
        return size;
    }
}
