/*
 * Error variant of the status panel, showing icon_error_status with the text "点击刷新". The base
 * constructor reads both values once, and setters can replace them later.
 */
package com.yy.appbase.ui.widget.status;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.lite.baseapi.R;

/**
 * 错误状态布局
 */
public class ErrorStatusLayout extends BaseStatusLayout {

	public ErrorStatusLayout(Context context) {
		super(context);
	}
	
	public ErrorStatusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ErrorStatusLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected int getStatusIcon() {
		return R.drawable.icon_error_status;
	}
	
	@Override
	protected String getStatusText() {
		return "点击刷新";
	}
}
