/*
 * Wraps a list of MyChannelInfo that is copied at construction, so a null argument yields an empty
 * list; getInfoList returns that internal, modifiable list.
 */
package com.yy.yylite.user.event;

import com.garvato.core.profile.MyChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class ReqChannelInfoListByIdEventArgs {

    private final List<MyChannelInfo> infoList = new ArrayList<>();

    public List<MyChannelInfo> getInfoList() {
        return infoList;
    }

    public ReqChannelInfoListByIdEventArgs(List<MyChannelInfo> infoList) {
        this.infoList.clear();
        if (null != infoList) {
            this.infoList.addAll(infoList);
        }
    }
}
