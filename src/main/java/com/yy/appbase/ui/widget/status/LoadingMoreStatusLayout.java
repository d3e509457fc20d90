/*
 * Linear layout that inflates layout_loading_more_status into itself from every constructor, so it
 * works the same whether built in code or from XML. It adds no state or behavior of its own beyond
 * that inflated content.
 */
package com.yy.appbase.ui.widget.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.lite.baseapi.R;

/**
 * 加载更多状态
 */
public class LoadingMoreStatusLayout extends YYLinearLayout {

	public LoadingMoreStatusLayout(Context context) {
		super(context);
		createView(context);
	}
	
	public LoadingMoreStatusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		createView(context);
	}
	
	public LoadingMoreStatusLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createView(context);
	}
	
	private void createView( Context context ){
		LayoutInflater.from(context).inflate(R.layout.layout_loading_more_status, this );
	}
}
