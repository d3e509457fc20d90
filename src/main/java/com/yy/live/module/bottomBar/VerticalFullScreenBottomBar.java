/*
 * Fills a vertical bottom bar from the full-screen layout. findView inflates that layout into this
 * view and binds each child to the inherited fields. getInputLayoutTop reports where the bar's
 * root layout sits, and setGiftView fixes an attached gift view at 66dp high. getInputLayoutTop
 * reads mLayout, which is null until findView has run, so findView must come first.
 */
package com.yy.live.module.bottomBar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.yy.base.image.CircleImageView;
import com.yy.base.image.RecycleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.channelpk.gift.giftview.GiftView;
import com.yy.live.module.truelove.ui.TipView;

public class VerticalFullScreenBottomBar extends VerticalBottomBar {

	/**
	 * Root of the inflated full-screen layout, typed as a ViewGroup and read only by
	 * getInputLayoutTop.
	 */
	private ViewGroup mLayout;

	public VerticalFullScreenBottomBar(Context context, IBottomBarController controller) {
		super(context, controller);
	}

	@Override
	protected void findView(Context context) {
		MLog.info("VerticalFullScreenBottomBar", this + ":findView");
		// attachToRoot is true, so the layout's children become children of this bar and the
		// findViewById calls below can reach them at once.
		LayoutInflater.from(context).inflate(R.layout.live_layout_vertical_fullscreen_bottom_bar, this, true);
		mLayout = (ViewGroup) findViewById(R.id.layout_vertical_full_bottom_bar);
		// Binds the vertical chat template id, where the normal bar binds the horizontal one to
		// the same field.
		mInputTv = (TextView) findViewById(R.id.input_public_chat_vertical_template);
		mGiftLayout = (YYFrameLayout) findViewById(R.id.crown_layout);
		mHotWordBtn = (TextView) findViewById(R.id.live_room_hot_word_btn);
		mTipLayout = findViewById(R.id.live_room_tip_layout);
		mTipImage = (CircleImageView) findViewById(R.id.live_room_tip_image);
		mTipTv = (TextView) findViewById(R.id.live_room_tip_tv);
		mSupportMeLayout = findViewById(R.id.live_room_btn_support_me_layout);
		mSupportMe = findViewById(R.id.live_room_btn_support_me);
		mSupportMeRedDot = findViewById(R.id.live_room_support_me_red_dot);
		mSupportWaveViewViewStub = (ViewStub) findViewById(R.id.live_room_bottom_bar_wave_support);
		// The gift button, red dot and layout use the full-screen ids; the normal bar binds its
		// half-screen ids to the same fields.
		mBtnGiftLayout = findViewById(R.id.live_room_btn_gift_full_layout);
		mBtnGift = (ImageView) findViewById(R.id.live_room_btn_gift_full);
		mBtnGiftRedDot = findViewById(R.id.live_room_btn_gift_full_red_dot);
		mBtnGiftWaveViewViewStub = (ViewStub) findViewById(R.id.live_room_bottom_bar_wave_gift);
		mTrueLoveTip = (TipView) findViewById(R.id.live_room_true_love_tip);
		mActivityLayout = findViewById(R.id.live_room_activity_btn_layout);
		mActivityImage = (RecycleImageView) findViewById(R.id.live_room_activity_image);
		mActivityRedDot = findViewById(R.id.live_room_activity_red_dot);
		mFlexibleLayout = (FrameLayout) findViewById(R.id.live_room_flexible_layout);
		setMSpace((Space) findViewById(R.id.live_room_space));
		mBtnGameEntry = (ImageView) findViewById(R.id.live_room_game_entry_btn);
        // This layout binds no flexible tip text view, unlike the normal bar.
        mFreeGiftEntry = findViewById(R.id.live_free_gift_layout);
	}

	@Override
	public int getInputLayoutTop() {
		// The value is relative to this bar, the parent of the inflated root, and reads 0 until a
		// layout pass has placed the view.
		return mLayout.getTop();
	}

    @Override
    public void setGiftView(GiftView giftView) {
        // The parent call always runs first; the resize below happens only when the view and its
        // layout params are both non-null.
        super.setGiftView(giftView);
        if(giftView != null && giftView.getLayoutParams() != null) {
            // Editing the params object in place does not start a layout by itself, so
            // requestLayout follows.
            giftView.getLayoutParams().height = ResolutionUtils.dip2Px(66);
            requestLayout();
        }
    }
}
