/*
 * Lists feedback suggestion categories, one per row, each showing a numbered top-level category
 * title and a placeholder text. setClassifies replaces the whole list and refreshes the view.
 * getView binds rows by position and hides the divider on the last row.
 */
package com.yy.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.feedback.R;
import com.yy.base.logger.MLog;
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestClassify;

import java.util.ArrayList;
import java.util.List;

public class FeedBackSuggestClassifyAdapter extends BaseAdapter {
	private static final String TAG = "FeedBackSuggestClassifyListAdapter";
	private Context context;
	/**
	 * Public and returned live by getClassifies, so outside edits show only after
	 * notifyDataSetChanged.
	 */
	public List<FeedBackSuggestClassify> classifies = new ArrayList<FeedBackSuggestClassify>();

	@Override
	public Object getItem(int position) {
		return getClassify(position);
	}

	public FeedBackSuggestClassifyAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return classifies != null && classifies.size() > 0 ? classifies.size() : 0;

	}

	/**
	 * Returns null only for an empty list; a position past the end of a non-empty list throws
	 * IndexOutOfBoundsException.
	 */
	public FeedBackSuggestClassify getClassify(int position) {
		if (classifies != null && classifies.size() > 0) {
			return classifies.get(position);
		}
		return null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassifyViewHolder viewHolder = null;
		
		if (convertView == null) {
			viewHolder = new ClassifyViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_feedback_suggest_classify_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.feedback_suggest_text);
			viewHolder.placeholderView = (TextView) convertView.findViewById(R.id.feedback_suggest_placeholder_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ClassifyViewHolder) convertView.getTag();
		}
		
		if (classifies != null && classifies.size() > 0 && position < classifies.size()) {
			FeedBackSuggestClassify classify = getClassify(position);
			if (!TextUtils.isEmpty(classify.getSuperClassify())) {
				// Numbering starts at 1: position 0 with category X shows 1. X.
				viewHolder.titleView.setText(position + 1 + ". " + classify.getSuperClassify());
			} else {
				// Empty text is set so a recycled row drops the previous row's title; the
				// placeholder below is handled the same way.
				viewHolder.titleView.setText("");
			}
			if(!TextUtils.isEmpty(classify.getPlaceholder())){
				viewHolder.placeholderView.setText(classify.getPlaceholder());
			} else {
				viewHolder.placeholderView.setText("");
			}
		}
		
		// Only the last row hides its divider; every other row shows it again, since rows are
		// recycled.
		if (position == (getCount() - 1)) {
			convertView.findViewById(R.id.divider).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	public class ClassifyViewHolder{
		public TextView titleView;
		public TextView placeholderView;
	}
	
	public List<FeedBackSuggestClassify> getClassifies() {
		return classifies;
	}

	/**
	 * Null or empty data clears the list; the view is refreshed in every case.
	 */
	public void setClassifies(List<FeedBackSuggestClassify> data) {
		MLog.info(TAG, "[setSuggestClassifyData] data.size = %s", data == null ? "null" : data.size());
		if (data == null || data.size() <= 0) {
			classifies.clear();
		} else {
			classifies.clear();
			classifies.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Same lookup and bounds behavior as getClassify.
	 */
	public FeedBackSuggestClassify findClassify(int position) {
		if (classifies != null && classifies.size() > 0) {
			return classifies.get(position);
		}
		
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

}
