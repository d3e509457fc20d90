/*
 * Callbacks that card presenters use to close the card, request login, open a profile, report a
 * user, or read the channel.
 */
package com.yy.live.module.usercard;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

public interface IUserCardUiCallback {
    public void dismissDialog();

    public void showLoginDialog();

    public void gotoPersonalPage(long uid, boolean exitCurrentChannel);

    public void showReportDialog(long uid);

    public ChannelInfo getCurrentChannelInfo();
}
