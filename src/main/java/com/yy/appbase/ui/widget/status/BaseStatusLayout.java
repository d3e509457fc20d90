/*
 * Shows a full-size status panel by inflating a shared layout into itself and letting each
 * subclass supply its icon and text. Every constructor runs createView, which inflates the layout,
 * finds the container, icon, text and extension views, paints a fixed light background, then
 * applies the subclass values. After that, callers can use the setters to swap the icon, text,
 * background or an extra custom view.
 */
package com.yy.appbase.ui.widget.status;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.baseapi.R;

public abstract class BaseStatusLayout extends YYFrameLayout {
	private View mRootView;

	private YYLinearLayout mContainerLayout;
	private YYImageView mStatusIcon;
	private YYTextView mStatusText;

	private YYLinearLayout mStatusExtend;
	
	public BaseStatusLayout(Context context) {
		super(context);
		createView(context);
	}

	public BaseStatusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		createView(context);
	}

	public BaseStatusLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createView(context);
	}

	private void createView(Context context) {
		// A clickable view consumes touch events, so taps on the panel do not fall through to
		// views stacked beneath it.
		setClickable(true);
		// With a non-null root, inflate attaches the layout to this view and returns that root, so
		// mRootView is this panel itself and setBgColor recolors the whole panel.
		mRootView = LayoutInflater.from(context ).inflate(R.layout.layout_status, this );
		
		mContainerLayout = (YYLinearLayout) findViewById(R.id.container_layout);
		mStatusIcon = (YYImageView) findViewById(R.id.icon_status);
		mStatusText = (YYTextView) findViewById(R.id.text_status);
		mStatusExtend = (YYLinearLayout) findViewById(R.id.status_extend_frame); 
		mRootView.setBackgroundColor(Color.parseColor("#f1f1f1"));
		
		// These abstract getters run inside the superclass constructor, before subclass fields are
		// assigned, so overrides must not depend on subclass state. A value of 0 or below skips
		// the icon, and null keeps the layout's own text.
		if ( getStatusIcon() > 0 ) {
			mStatusIcon.setBackgroundResource( getStatusIcon() );
		}
		
		if ( getStatusText() != null ) {
			mStatusText.setText( getStatusText() );
		}
	}

	/**
	 * 由子类提供
	 */
	@DrawableRes
	protected abstract int getStatusIcon();
	
	protected abstract String getStatusText();
	
	/**
	 * Resource 0 hides the icon and sets the text's top margin to 0, so the text moves up into the
	 * icon's place. Any other id shows the icon and restores the margin from
	 * status_txt_margin_top_height. The cast requires the text's parent to give it margin layout
	 * params.
	 */
	public void setStatusIcon(@DrawableRes int resId) {
		if ( mStatusIcon != null ) {
			mStatusIcon.setBackgroundResource(resId);

			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mStatusText.getLayoutParams( );
			if ( resId == 0 ) {//优先处理无图片的情况
				mStatusIcon.setVisibility(View.GONE);
				lp.topMargin = 0;
			}else {//恢复默认的距离
				mStatusIcon.setVisibility(View.VISIBLE);
				lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.status_txt_margin_top_height);
			}
			mStatusIcon.setVisibility( resId !=0 ? View.VISIBLE : View.GONE);
			mStatusText.setLayoutParams(lp);
		}
	}

	public void setBgColor(int color) {
		mRootView.setBackgroundColor(color);
	}
	
	/**
	 * Replacing the gravity with CENTER_HORIZONTAL alone drops vertical centering, so the
	 * container sits 30dp from the top instead of in the middle.
	 */
	public void setIconGravityTop() {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContainerLayout.getLayoutParams();
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = ResolutionUtils.dip2Px(30);
	}
	
	public void setStatusText(CharSequence text) {
		if ( mStatusText == null ) {
			return ;
		}
		// Null or empty text hides the text view instead of leaving a blank line, and the previous
		// text stays set on it.
		if (TextUtils.isEmpty(text)) {
			mStatusText.setVisibility(View.GONE);
		}else {
			mStatusText.setVisibility(View.VISIBLE);
			mStatusText.setText(text );
		}
	}
	
	public void setStyleStatusText(Spanned text) {
		if ( mStatusText == null ) {
			return ;
		}
		if (TextUtils.isEmpty(text)) {
			mStatusText.setVisibility(View.GONE);
		}else {
			mStatusText.setVisibility(View.VISIBLE);
			mStatusText.setText(text );
		}
	}
	
	public void setStatusTextVisibility(boolean visibility) {
		if ( mStatusText == null ) {
			return ;
		}
		mStatusText.setVisibility((visibility)? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Any earlier custom view is removed first, so the frame holds at most one. Passing null just
	 * clears and hides the frame.
	 */
	public void addCustomView(View view) {
		if ( mStatusExtend == null ) {
			return ;
		}
		mStatusExtend.removeAllViews();
		if (view != null) {
			mStatusExtend.addView(view);
			mStatusExtend.setVisibility(View.VISIBLE);
		} else {
			mStatusExtend.setVisibility(View.GONE);
		}
	}

}
