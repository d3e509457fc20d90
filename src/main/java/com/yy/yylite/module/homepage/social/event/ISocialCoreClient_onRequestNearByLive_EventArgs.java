/*
 * Immutable event payload for a nearby-live result: the list items to show and whether this page
 * is the last one. The list is stored as passed, without copying.
 */
package com.yy.yylite.module.homepage.social.event;

import com.yy.yylite.module.homepage.social.ItemTypeData;

import java.util.List;

public final class ISocialCoreClient_onRequestNearByLive_EventArgs {

    private final List<ItemTypeData> mData;
    private final boolean mIsLast;

    public ISocialCoreClient_onRequestNearByLive_EventArgs(List<ItemTypeData> data, boolean isLast) {
        this.mData = data;
        this.mIsLast = isLast;
    }

    public List<ItemTypeData> getData() {
        return mData;
    }

    public boolean getIsLast() {
        return mIsLast;
    }
}
