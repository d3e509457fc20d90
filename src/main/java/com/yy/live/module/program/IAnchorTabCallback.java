/*
 * Declares the view updates an anchor tab takes on top of its basic callback: city and distance,
 * level image, current and next anchor, fan count, sign channel, follow state and an empty view.
 */
package com.yy.live.module.program;

import com.yy.live.module.program.data.AnchorInfo;

/**
 * 主播界面的回调。
 */
public interface IAnchorTabCallback extends IAnchorTabBasicCallback {

    void updateCityAndDistance(String city, String distance, boolean distanceOfficial);

    void setZhuboLvImage(long uid, int levelResId);

    void setCurAnchorInfo(AnchorInfo anchorInfo);

    void setNextAnchorInfo(AnchorInfo anchorInfo);

    void updateFansNum(long uid, boolean isSubSuccess);

    void updateAnchorSignChannel(long anchorUid, String tag);

    void updateAnchorTabFollowState(long anchorUid, boolean follow);

    void showEmptyView();
}
