/*
 * Drives the shared PrivateChatModel singleton directly. Messages go in through
 * addOrUpdateChannelOneChat0neMessage, and the test reads back the cached conversation order, each
 * conversation's message list and the two LiveData values. Because the singleton outlives each
 * test, tearDown leaves the channel afterwards so no messages or unread state carry into the next
 * test. The test idles the main looper before reading the unread LiveData, so any update queued on
 * the main thread has been applied.
 */
package com.yy.live.module.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.live.module.channel.chat.entity.ChannelOneChat0neMessage;
import com.yy.live.module.channel.chat.entity.PrivateChatUpdateLivaDataBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The private chats of a channel (the rule the private chat panel of job 25 rests on): the
 * conversation with the newest message comes first, a message waiting in a closed conversation
 * counts as unread until it is opened, a resent message replaces itself, and leaving the channel
 * forgets them all.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatModelTest {

    @After
    public void tearDown() {
        PrivateChatModel.INSTANCE.leaveChannel();
    }

    /**
     * The sender uid equals the conversation id, and the receiver is always uid 1. The timestamp
     * is what differs between messages of one conversation.
     */
    private static ChannelOneChat0neMessage message(long conversation, String text, long time) {
        ChannelOneChat0neMessage m = new ChannelOneChat0neMessage();
        m.conversationId = conversation;
        m.fromUid = conversation;
        m.toUid = 1L;
        m.text = text;
        m.timestamp = time;
        return m;
    }

    @Test
    public void newestConversationFirstAndUnreadUntilOpened() {
        PrivateChatModel model = PrivateChatModel.INSTANCE;
        // Opens the channel session before any message is added.
        model.joinChannelSuccess();
        model.addOrUpdateChannelOneChat0neMessage(message(11L, "hi", 1), true);
        model.addOrUpdateChannelOneChat0neMessage(message(22L, "hello", 2), true);
        model.addOrUpdateChannelOneChat0neMessage(message(11L, "again", 3), false);

        // Conversation 11 got the newest message (time 3) after 22's (time 2), so it is back in
        // front: [11, 22].
        assertEquals(Arrays.asList(11L, 22L), model.getCachePrivateChatMessageConversation());
        // Both messages of conversation 11 are kept, since their timestamps differ.
        assertEquals(2, model.getCachePrivateChatMessageListByConversationId(11L).size());
        // The update LiveData holds the last message added, not the newest conversation's first.
        PrivateChatUpdateLivaDataBean last = model.getOnPrivateChatUpdateLiveData().getValue();
        assertEquals("again", last.getLastChannelOneChat0neMessage().text);

        shadowOf(Looper.getMainLooper()).idle();
        // After idling, both conversations are listed as unread, in the same order as the
        // conversations.
        assertEquals(Arrays.asList(11L, 22L), model.getOnPrivateChatUpdateUnReadLiveData().getValue().getUnReadUidList());
        model.clearPrivateChatMessageUnreadCount(11L);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing conversation 11's unread count leaves only 22 in the unread list.
        assertEquals(Collections.singletonList(22L), model.getOnPrivateChatUpdateUnReadLiveData().getValue().getUnReadUidList());
    }

    @Test
    public void resentMessageReplacesItselfAndLeavingForgetsAll() {
        PrivateChatModel model = PrivateChatModel.INSTANCE;
        // This message and the next share conversation, text and timestamp, and differ only in
        // reasonCode.
        ChannelOneChat0neMessage sending = message(33L, "are you there", 5);
        sending.reasonCode = ChannelOneChat0neMessage.STATUS_SENDING;
        model.addOrUpdateChannelOneChat0neMessage(sending, false);
        ChannelOneChat0neMessage sent = message(33L, "are you there", 5);
        sent.reasonCode = ChannelOneChat0neMessage.STATUS_OK;
        model.addOrUpdateChannelOneChat0neMessage(sent, false);

        // The second add replaced the sending copy rather than appending, so the list holds one
        // message, now STATUS_OK.
        assertEquals(1, model.getCachePrivateChatMessageListByConversationId(33L).size());
        assertEquals(ChannelOneChat0neMessage.STATUS_OK, model.getCachePrivateChatMessageListByConversationId(33L).get(0).reasonCode);

        // Leaving clears the conversation list and the unread flag, and a conversation's list then
        // reads as null, not empty.
        model.leaveChannel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(model.getCachePrivateChatMessageConversation().isEmpty());
        assertNull(model.getCachePrivateChatMessageListByConversationId(33L));
        assertFalse(model.getOnPrivateChatUpdateUnReadLiveData().getValue().getHasUnRead());
    }
}
