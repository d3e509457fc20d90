/*
 * Holds a result code, a uid and a list of MyChannelInfo. The constructor copies the given list
 * into its own, so a null argument gives an empty list.
 */
package com.yy.yylite.user.event;

import com.garvato.core.profile.MyChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class QueryChannelListByIdEventArgs {

    private final int result;
    private final long uid;
    private final List<MyChannelInfo> infoList = new ArrayList<>();

    public QueryChannelListByIdEventArgs(int result,
                                         long uid, List<MyChannelInfo> infoList) {
        this.result = result;
        this.uid = uid;
        this.infoList.clear();
        if (null != infoList) {
            this.infoList.addAll(infoList);
        }
    }

    public int getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Returns the internal list itself, so a caller that modifies it changes this event's data.
     */
    public List<MyChannelInfo> getInfoList() {
        return infoList;
    }



}
