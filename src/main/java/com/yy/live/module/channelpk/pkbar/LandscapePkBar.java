/*
 * Landscape container that takes an existing PK bar view and gift view and places them in slots of
 * its own inflated layout, first detaching each from any current parent. The PK bar's width is the
 * display's shorter side plus 20dp. The gift view is pinned bottom-centre at 65dp high and, when
 * it is a GiftView, receives the layout's tip view. reLayout repeats the placement for new or
 * re-created views. hidePKBar and showPkBar toggle only the most recently placed PK bar.
 */
package com.yy.live.module.channelpk.pkbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.channelpk.gift.giftview.GiftView;

public class LandscapePkBar extends YYRelativeLayout {
    private View channelPkBar;
    private RelativeLayout mPkLayout;
    private RelativeLayout mGiftLayout;
    private View mTipView;

    public LandscapePkBar(Context context, View mChannelPkBar, View giftView) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.live_landscape_pk_bar, this, true);
        mPkLayout = findViewById(R.id.layout_pk_bar);
        mGiftLayout = findViewById(R.id.layout_gift_view);
        mTipView = findViewById(R.id.live_room_tip_layout);
        // Returning true consumes touches that reach the gift slot itself, so they are not passed
        // on to views behind it.
        mGiftLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        addChannelPkbar(mChannelPkBar);
        addGiftView(giftView);

    }

    /**
     * Passing the same views again detaches them and re-adds them in place. Views from earlier
     * calls that are not passed here stay in their slots.
     */
    public void reLayout(View channelPkBar, View giftView) {
        addChannelPkbar(channelPkBar);
        addGiftView(giftView);
    }

    /**
     * The reference is stored before the null check, so passing null makes hidePKBar and showPkBar
     * do nothing.
     */
    private void addChannelPkbar(View mChannelPkBar) {
        channelPkBar = mChannelPkBar;
        if (channelPkBar == null) {
            return;
        }
        // Android lets a view have only one parent, so addView would throw for a view still
        // attached elsewhere.
        if (mChannelPkBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) mChannelPkBar.getParent()).removeView(mChannelPkBar);
        }
        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(getChannelPkBarWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPkLayout.addView(mChannelPkBar, lp);
        mChannelPkBar.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the shorter display side whatever the orientation. For example, a 2340x1080 pixel
     * display gives 1080, to which dip2Px(20) is added.
     */
    public int getChannelPkBarWidth() {
        int width = getContext().getResources().getDisplayMetrics().heightPixels > getContext().getResources().getDisplayMetrics().widthPixels
                ? getContext().getResources().getDisplayMetrics().widthPixels
                : getContext().getResources().getDisplayMetrics().heightPixels;
        width += ResolutionUtils.dip2Px(20);
        return width;
    }


    private void addGiftView(View giftView) {
        if (giftView == null) {
            return;
        }
        // Detached first for the same single-parent reason as the PK bar.
        if (giftView.getParent() instanceof ViewGroup) {
            ((ViewGroup) giftView.getParent()).removeView(giftView);
        }
        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResolutionUtils.dip2Px(65));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mGiftLayout.addView(giftView, lp);

        if (giftView instanceof GiftView) {
            ((GiftView) giftView).setTipView(mTipView);
        }

    }

    public void hidePKBar() {
        if (channelPkBar != null) {
            channelPkBar.setVisibility(View.GONE);
        }
    }

    public void showPkBar() {
        if (channelPkBar != null) {
            channelPkBar.setVisibility(View.VISIBLE);
        }
    }
}
