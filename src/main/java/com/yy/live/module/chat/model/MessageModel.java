/*
 * Front end of the chat pipeline: incoming messages go into one raw queue through QueueModel, and
 * QueueModel's listener triggers ParserModel to parse them on a worker and publish the parsed
 * list. The constructor creates that concurrent queue and hands the same object to both
 * collaborators, so all three see the same messages. init must run before parsing so that the
 * parser has its text manager and emoticon feature ready. deInit and clear both empty the raw
 * queue and also reset the collaborators.
 */
package com.yy.live.module.chat.model;

import android.content.Context;

import com.yy.base.env.RuntimeContext;
import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.chat.interfacer.IPublicChatFlushDataListener;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MessageModel {

    private static final String TAG = "MessageModel";

    /**
     * 消息列表
     */
    protected final ConcurrentLinkedQueue<ChannelMessage> messageLinkedList = new ConcurrentLinkedQueue<>();

    private Context mContext;

    private QueueModel mQueueModel;

    private ParserModel mParserModel;

    public MessageModel() {
        mContext = RuntimeContext.sApplicationContext;
        mParserModel = new ParserModel(mContext, messageLinkedList);
        // When QueueModel calls doParser, the request is forwarded straight to the parser.
        mQueueModel = new QueueModel(messageLinkedList, new QueueModel.QueueListener() {
            @Override
            public void doParser() {
                mParserModel.doParser();
            }
        });
    }

    public void init() {
        mParserModel.init();
    }

    public void deInit() {
        mContext = null;
        messageLinkedList.clear();

        if (mQueueModel != null) {
            mQueueModel.deInit();
        }

        if (mParserModel != null) {
            mParserModel.deInit();
        }
    }

    /**
     * Unlike deInit, clear keeps the listeners and parser state; it only empties the raw queue and
     * the parsed cache.
     */
    public void clear() {
        messageLinkedList.clear();
        if (mParserModel != null) {
            mParserModel.clear();
        }
    }

    public void setNickClickedListener(ParserModel.NickNameClickedListener listener) {
        mParserModel.setNickNameClickedListener(listener);
    }

    public void setPublicChatFlushDataListener(IPublicChatFlushDataListener listener) {
        mParserModel.setPublicChatFlushDataListener(listener);
    }

    public void refresh() {
        mParserModel.refresh();
    }

    /**
     * Null messages are dropped here; every other message is queued unchanged.
     */
    public void filterMessage(final ChannelMessage message) {
        if (message == null) {
            return;
        }

        appendChannelMessage(message);
    }

    public void appendChannelMessage(ChannelMessage channelMessage) {
        if (mQueueModel != null) {
            mQueueModel.appendChannelMessage(channelMessage);
        }
    }

    /**
     * Replaces the parsed cache, not the raw queue, with the given messages.
     */
    public void addNoticeMessageToFirst(List<ChannelMessage> list) {
        mParserModel.addNoticeMessageToFirst(list);
    }
}
