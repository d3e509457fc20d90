/*
 * Contract for the public chat screen, implemented by PublicChatComponent: scrolling, gift image
 * updates, finding visible rows, the adapter, and adding or removing tip views.
 */
package com.yy.live.module.chat.view;

import android.content.Context;
import android.view.View;

import com.yy.live.module.chat.channelmessage.GiftChannelMessage;
import com.yy.live.module.chat.view.adapter.ChatFragmentAdapter;

public interface IPublicChatView {
    void scrollToBottom();

    void updateGiftDrawable(GiftChannelMessage giftChannelMessage);

    View getViewByPosition(int position);

    ChatFragmentAdapter getAdapter();

    Context getContext();

    void addTipView(View view);

    void removeTipView(View view);
}
