/*
 * Builds and drives a small combo button view that slides in at the bottom right of a
 * RelativeLayout parent. getView inflates the layout and must be called first, because show, hide,
 * isShown and updateCountDown do nothing or return false while the root view is null. Touches swap
 * between the pressed and normal backgrounds, and each release calls the registered click
 * listener. updateCountDown writes the same number into both count text views.
 */
package com.yy.live.module.gift.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.gift.utils.GiftDimensUtils;

public class SmallComboButton {

	private AnimatorSet smallComboShowAnimSet;

	private ObjectAnimator smallComboShowAnim;
	private TextView countTxt1, countTxt2;
	private View mRootView;
	private ImageView comboBtn;
	private View.OnClickListener mComboClickListener;

	public View getView(Context context) {
		mRootView = LayoutInflater.from(context).inflate(R.layout.live_layout_gift_small_combo, null);
		countTxt1 = (TextView) mRootView.findViewById(R.id.timeCount1);
		countTxt2 = (TextView) mRootView.findViewById(R.id.timeCount2);
		comboBtn = (ImageView) mRootView.findViewById(R.id.small_combo_btn);
		// Returning true on ACTION_DOWN keeps this view receiving the rest of the gesture, so
		// ACTION_UP arrives. The click fires on any ACTION_UP, even when the finger has moved off
		// the button.
		comboBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					comboBtn.setBackgroundResource(R.drawable.live_small_combo_press);
					return true;
				case MotionEvent.ACTION_UP:
					comboBtn.setBackgroundResource(R.drawable.live_small_combo_normal);
					if (mComboClickListener != null) {
						mComboClickListener.onClick(view);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					comboBtn.setBackgroundResource(R.drawable.live_small_combo_normal);
					break;
				}
				return false;
			}
		});
		return mRootView;
	}

	public boolean isShown() {
		if (mRootView != null)
			return mRootView.isShown();
		else
			return false;
	}

	public void show(int template) {
		if (mRootView == null) {
			return;
		}
		if (!mRootView.isShown()) {
			mRootView.setVisibility(View.VISIBLE);
		}
		// Raising the view above its siblings keeps the button from being drawn under other
		// children of the same parent.
		mRootView.bringToFront();
		setLayoutParam(template);
		// The set and the animator are created on the first show and reused on later calls.
		if (smallComboShowAnimSet == null)
			smallComboShowAnimSet = new AnimatorSet();
		// gift combo anim
		{
			if (smallComboShowAnim == null) {
				// The view starts dip2Px(71) to the right of its resting spot and slides back to
				// translationX 0 over 300 ms, speeding up toward the end.
				smallComboShowAnim = ObjectAnimator.ofFloat(mRootView, "translationX", ResolutionUtils.dip2Px(71), 0);
				smallComboShowAnim.setInterpolator(new AccelerateInterpolator());
				smallComboShowAnim.setStartDelay(0);
				smallComboShowAnim.setDuration(300);
			}
		}
		smallComboShowAnimSet.play(smallComboShowAnim);
		smallComboShowAnimSet.start();
	}

	public void hide() {
		if (mRootView == null) {
			return;
		}
		mRootView.clearAnimation();
		mRootView.setVisibility(View.GONE);
	}

	public void updateCountDown(int count) {
		if (countTxt1 == null || countTxt2 == null) {
			return;
		}
		countTxt1.setText(String.valueOf(count));
		countTxt2.setText(String.valueOf(count));
	}

	public void setComboClick(View.OnClickListener listener) {
		mComboClickListener = listener;
	}

	private void setLayoutParam(int template) {
		if (mRootView == null) {
			return;
		}
		// The cast requires the parent to use RelativeLayout params. A view with no params yet
		// gets fresh wrap_content ones.
		RelativeLayout.LayoutParams rParam = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
		if (rParam == null)
			rParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		rParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		rParam.rightMargin = GiftDimensUtils.getGiftLinkButtonMarginRight();
		// The bottom margin depends on the template passed to show, so different templates raise
		// the button by different amounts.
		rParam.bottomMargin = GiftDimensUtils.getGiftLinkButtonMarginBottomWithTemplate(template);
		mRootView.setLayoutParams(rParam);
	}
}
