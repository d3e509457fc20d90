/*
 * Extends PanelFactory.ShareDelegate with lookups keyed by a uid, a timestamp request and getter,
 * and a main stream pid accessor for share code to call.
 */
package com.yy.live.module.channel.share;

import com.yy.appbase.user.UserInfo;
import com.yy.lite.bizapiwrapper.appbase.ui.panel.PanelFactory;

public interface ILiveShareController extends PanelFactory.ShareDelegate {

    UserInfo getCacheUserInfoByUid(long uid);

    void requestDetailUserInfo(long uid, boolean b);

    void reqMobTimestamp();

    long getTimestamp();

    long getMainStreamPid();
}
