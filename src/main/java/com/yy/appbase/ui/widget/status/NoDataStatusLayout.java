/*
 * Empty-data variant of the status panel, showing status_no_data with the text "点击刷新". The base
 * constructor reads both values once, and setters can replace them.
 */
package com.yy.appbase.ui.widget.status;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.lite.baseapi.R;

/**
 * 空数据视图
 */
public class NoDataStatusLayout extends BaseStatusLayout {
	
	public NoDataStatusLayout(Context context) {
		super(context);
	}
	
	public NoDataStatusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NoDataStatusLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected int getStatusIcon() {
		return R.drawable.status_no_data;
	}
	
	@Override
	protected String getStatusText() {
		return "点击刷新";
	}
}
