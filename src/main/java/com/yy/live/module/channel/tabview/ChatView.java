/*
 * Inflates the chat layout and places one public chat view inside its public_chat_layout
 * container, replacing whatever was shown there before.
 */
package com.yy.live.module.channel.tabview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.lite.plugin.live.R;

/**
 * <p>
 * Description: 直播间中聊天页面
 * <p>
 */
public class ChatView extends RelativeLayout {

    private RelativeLayout mPublicChatLayout;

    public ChatView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.live_layout_chat_view, this, true);
        mPublicChatLayout = (RelativeLayout) this.findViewById(R.id.public_chat_layout);
    }

    public void setPublicChatView(View publicChatView) {
        if (mPublicChatLayout != null && publicChatView != null) {
            // Clears the earlier chat view so that the container holds only one child.
            mPublicChatLayout.removeAllViews();
            // The view is detached from its current parent first, because addView throws for a
            // child that already has a parent.
            if (publicChatView.getParent() instanceof ViewGroup){
                ((ViewGroup) publicChatView.getParent()).removeView(publicChatView);
            }
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mPublicChatLayout.addView(publicChatView, layoutParams);
        }
    }

}
