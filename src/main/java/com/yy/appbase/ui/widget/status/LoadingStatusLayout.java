/*
 * Every constructor ends in createView, so however the layout is built it holds one ProgressBar,
 * centred by the layout's own gravity, and no other children or state.
 */
package com.yy.appbase.ui.widget.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.yy.base.memoryrecycle.views.YYLinearLayout;

/**
 * 加载中状态
 */
public class LoadingStatusLayout extends YYLinearLayout {

	public LoadingStatusLayout(Context context) {
		super(context);
		createView(context);
	}

	public LoadingStatusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		createView(context);
	}

	public LoadingStatusLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createView(context);
	}

	/**
	 * A centred progress spinner fills the layout while content loads.
	 */
	private void createView(Context context) {
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
	}
}
