/*
 * Plain mutable holder for one anchor's top-bar state: avatar source, nickname, id and
 * subscription flags.
 */
package com.yy.live.module.channel.topbar;

import com.yy.base.utils.ResourceUtils;
import com.yy.lite.plugin.live.R;

public class AnchorData {

    public int iconIndex;
    public String iconUrl;
    /**
     * Starts as a localized loading placeholder until a real nickname is assigned.
     */
    public String nickName = ResourceUtils.getString(R.string.live_room_anchor_loading_nick);
    public long mAnchorId;
    public boolean isSubscribed = false;
    public boolean showSubscribe = false;

}
