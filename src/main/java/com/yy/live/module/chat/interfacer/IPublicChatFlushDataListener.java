/*
 * Receives parsed chat data. ParserModel passes its whole parsed message queue through setChatData
 * from the main looper, and two further methods accept a single gift or merge message.
 */
package com.yy.live.module.chat.interfacer;

import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.chat.channelmessage.GiftChannelMessage;
import com.yy.live.module.chat.channelmessage.MergeChannelMessage;

import java.util.concurrent.ConcurrentLinkedQueue;

//direct data flush
public interface IPublicChatFlushDataListener {

    void updateGiftDrawable(GiftChannelMessage giftMessage);

    void updateMergeMessage(MergeChannelMessage message);

    void setChatData(ConcurrentLinkedQueue<ChannelMessage> messageLinkedList);
}
