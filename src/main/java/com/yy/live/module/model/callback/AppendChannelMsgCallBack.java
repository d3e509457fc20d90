/*
 * Callback through which a ChannelMessage is handed over to be appended.
 */
package com.yy.live.module.model.callback;

import com.yy.live.module.chat.channelmessage.ChannelMessage;

public interface AppendChannelMsgCallBack {

  void appendChannelMsg(ChannelMessage channelMessage);
}
