/*
 * Overlay shown while the screen is cleared, with a back icon in the top-left and a restore icon
 * in the bottom-left. Both taps call moveScreenPost(3, true) on the window callback passed to the
 * constructor. The back icon first calls onBackIconClicked on the UI callback. The restore icon
 * also posts a CLEAR_SCREEN notification with false. The callback may be null: the back icon then
 * does nothing, and the restore icon only posts the notification.
 */
package com.yy.live.module.channel.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.lite.plugin.live.R;

/**
 * 清屏View
 */
public class ClearScreenView extends YYFrameLayout {
    private ImageView mShowElementsIcon;
    private ImageView mBackIcon;
    private ILiveChannelWindowCallback mLiveChannelWindowCallback;

    public ClearScreenView(Context context, ILiveChannelWindowCallback liveChannelWindowCallback) {
        super(context);
        mLiveChannelWindowCallback = liveChannelWindowCallback;
        init(context);
    }

    private void init(Context context) {
        int backPadding = ResourceUtils.getDimen(R.dimen.live_room_vertical_back_icon_padding);
        FrameLayout.LayoutParams backParam= new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The icon wraps its drawable, so the padding added below enlarges the tappable area
        // around it.
        backParam.gravity = Gravity.LEFT | Gravity.TOP;
        mBackIcon = new ImageView(getContext());
        mBackIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_base_btn_back_light));
        mBackIcon.setPadding(backPadding, backPadding, backPadding, backPadding);
        mBackIcon.setLayoutParams(backParam);
        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window callback and its UI callback must both be present; otherwise the tap
                // has no effect, and moveScreenPost is not called either.
                if (mLiveChannelWindowCallback != null && mLiveChannelWindowCallback.getChannelUiCallback() != null) {
                    mLiveChannelWindowCallback.getChannelUiCallback().onBackIconClicked();

                    //屏幕恢复
                    if (null != mLiveChannelWindowCallback) {
                        mLiveChannelWindowCallback.moveScreenPost(3, true);
                    }

                }
            }
        });
        addView(mBackIcon);

        int clearIconWH = ResourceUtils.getDimen(R.dimen.live_room_show_elements_icon_height);
        int clearIconMargin = ResourceUtils.getDimen(R.dimen.live_room_orientation_change_icon_right_margin);
        // A square icon whose side is the show-elements height dimension, offset from the left and
        // bottom edges by the same margin.
        FrameLayout.LayoutParams showElementIconParam= new FrameLayout.LayoutParams(clearIconWH, clearIconWH);
        showElementIconParam.leftMargin = clearIconMargin;
        showElementIconParam.bottomMargin = clearIconMargin;
        showElementIconParam.gravity = Gravity.LEFT | Gravity.BOTTOM;
        mShowElementsIcon = new ImageView(getContext());
        mShowElementsIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_settings_show_elements_icon));
        mShowElementsIcon.setLayoutParams(showElementIconParam);
        mShowElementsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mLiveChannelWindowCallback) {
                    mLiveChannelWindowCallback.moveScreenPost(3, true);
                }
                // Posted whether or not a callback exists, with false as the CLEAR_SCREEN payload.
                NotificationCenter.getInstance().post(Notification2.obtain(LiveNotificationDef.CLEAR_SCREEN, false));

            }
        });
        addView(mShowElementsIcon);
    }
}
