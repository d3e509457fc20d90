/*
 * Declares live-channel operations: queries for whether a channel is joined and for its top sid,
 * info, state and name; joins from a JoinChannelData or from sids, token, password and extra link
 * info, optionally with a mic mode; setting channel users; leaving one sid or the current channel;
 * switching subchannel; clearing; and a listener setter.
 */
package com.yy.appbase.service;

import com.yy.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.appbase.live.listener.LiveListener;
import com.yy.base.yyprotocol.Uint32;
import com.garvato.core.channel.ChannelState;

import java.util.HashMap;
import java.util.List;

public interface ILiveService extends IService {

    boolean isInChannel();

    long getTopSid();

    ChannelInfo getChannelInfo();

    ChannelState getChannelState();

    String getChannelName();

    void joinChannel(JoinChannelData data);

    void joinChannelWithMode(long topSid, long subSid, String reqToken, String pwd, int micMode, HashMap<String, String> exLinkInfo);

    void joinChannelWithExtra(long topSid, long subSid, String reqToken, String pwd, HashMap<String, String> exLinkInfo);

    void setChannelUsers(long topSid, List<Uint32> userIds, int userType);

    void leaveChannelById(long sid);

    void setLiveListener(LiveListener listener);

    void leaveChannel();

    void switchSubChannel(long subSid);

    void clearChannel();
}
