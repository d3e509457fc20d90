/*
 * View-side callbacks for the public chat. They cover layout measuring and sizing for fullscreen,
 * landscape and small-list modes, plus on-prefixed counterparts of the flush listener methods for
 * gift, merge and full-list data.
 */
package com.yy.live.module.chat.interfacer;

import android.widget.RelativeLayout;

import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.chat.channelmessage.GiftChannelMessage;
import com.yy.live.module.chat.channelmessage.MergeChannelMessage;

import java.util.concurrent.ConcurrentLinkedQueue;

public interface IPublicChatViewListener {
    void onMeasureUILocation(boolean isFullscreen);

    void onSetChatListLayoutParams(boolean isFullscreen);

    void onSetSmallChatListLayoutParams(boolean isLandscape, int innerGap);

    /**
     * Returns a layout width for the given video orientation.
     */
    int onGetLayoutWidth(boolean isVideoLandscape);

    void onUpdateLayoutParams(RelativeLayout.LayoutParams params);

    void onUpdateGiftDrawable(GiftChannelMessage giftMessage);

    void onUpdateMergeMessage(MergeChannelMessage message);

    void onSetChatData(ConcurrentLinkedQueue<ChannelMessage> messageLinkedList);
}
