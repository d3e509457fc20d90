/*
 * Fills a vertical bottom bar from the normal, non-full-screen layout. findView inflates that
 * layout into this view and binds each child to the inherited fields, using the half-screen gift
 * button ids. getInputLayoutTop returns the top of the inflated root, which stays null until
 * findView has run.
 */
package com.yy.live.module.bottomBar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.yy.base.image.CircleImageView;
import com.yy.base.image.RecycleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.truelove.ui.TipView;

public class VerticalNormalBottomBar extends VerticalBottomBar {

	/**
	 * Root of the inflated normal layout, read only by getInputLayoutTop.
	 */
	private View mLayout;

	public VerticalNormalBottomBar(Context context, IBottomBarController controller) {
		super(context, controller);
	}

	@Override
	protected void findView(Context context) {
		MLog.info("VerticalNormalBottomBar", this + ":findView");
		// attachToRoot is true, so every lookup below searches the children just added to this
		// bar.
		LayoutInflater.from(context).inflate(R.layout.live_layout_vertical_normal_bottom_bar, this, true);
		// Binds the horizontal chat template id, although this bar is vertical; the full-screen
		// bar binds the vertical one.
		mInputTv = (TextView) findViewById(R.id.input_public_chat_horizontal_template);
		mLayout = findViewById(R.id.layout_vertical_normal_bottom_bar);
		mGiftLayout = (YYFrameLayout) findViewById(R.id.crown_layout);
		mHotWordBtn = (TextView) findViewById(R.id.live_room_hot_word_btn);
		mTipLayout = findViewById(R.id.live_room_tip_layout);
		mTipImage = (CircleImageView) findViewById(R.id.live_room_tip_image);
		mTipTv = (TextView) findViewById(R.id.live_room_tip_tv);
		mSupportMeLayout = findViewById(R.id.live_room_btn_support_me_layout);
		mSupportMe = findViewById(R.id.live_room_btn_support_me);
		mSupportMeRedDot = findViewById(R.id.live_room_support_me_red_dot);
		mSupportWaveViewViewStub = (ViewStub) findViewById(R.id.live_room_bottom_bar_wave_support);
		// The half-screen gift ids go into the same fields the full-screen bar fills with its own
		// gift ids.
		mBtnGiftLayout = findViewById(R.id.live_room_btn_gift_half_layout);
		mBtnGift = (ImageView) findViewById(R.id.live_room_btn_gift_half);
		mBtnGiftRedDot = findViewById(R.id.live_room_btn_gift_half_red_dot);
		mBtnGiftWaveViewViewStub = (ViewStub) findViewById(R.id.live_room_bottom_bar_wave_gift);
		mTrueLoveTip = (TipView) findViewById(R.id.live_room_true_love_tip);
		mActivityLayout = findViewById(R.id.live_room_activity_btn_layout);
		mActivityImage = (RecycleImageView) findViewById(R.id.live_room_activity_image);
		mActivityRedDot = findViewById(R.id.live_room_activity_red_dot);
		// Only this bar binds the flexible tip text view.
		mFlexibleTip = (TextView) findViewById(R.id.live_room_flexible_tip);
		mFlexibleLayout = (FrameLayout) findViewById(R.id.live_room_flexible_layout);
		setMSpace((Space) findViewById(R.id.live_room_space));
		mBtnGameEntry = (ImageView) findViewById(R.id.live_room_game_entry_btn);
        mFreeGiftEntry = findViewById(R.id.live_free_gift_layout);
	}

	@Override
	public int getInputLayoutTop() {
		// Measured relative to this bar, and 0 before the first layout pass.
		return mLayout.getTop();
	}
}
