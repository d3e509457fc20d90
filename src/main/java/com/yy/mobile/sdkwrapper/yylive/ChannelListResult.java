/*
 * Holds a list of channel user entries. parse reads the byte field under key 106 of a
 * ChannelUserStruct, unmarshalls it as a RoleListInfo and converts its roles with
 * LiveHandler.toRolerList.
 */
package com.yy.mobile.sdkwrapper.yylive;

import androidx.annotation.NonNull;

import com.yy.mobile.bizmodel.channel.ChannelUserEntry;
import com.yy.mobile.bizmodel.channel.ChannelUserStruct;
import com.yyproto.api.QueryInfoResult;

import java.util.List;

public class ChannelListResult {
    private final List<ChannelUserEntry> items;

    /**
     * The list is stored as passed and not copied, so later changes to the caller's list show
     * through getItems.
     */
    public ChannelListResult(@NonNull List<ChannelUserEntry> items) {
        this.items = items;
    }

    public List<ChannelUserEntry> getItems() {
        return items;
    }

    public static ChannelListResult parse(ChannelUserStruct userStruct) {
        QueryInfoResult.RoleListInfo resp = new QueryInfoResult.RoleListInfo();
        resp.unmarshall(userStruct.getByteValue(106));
        return new ChannelListResult(LiveHandler.toRolerList(resp.roles));
    }
}
