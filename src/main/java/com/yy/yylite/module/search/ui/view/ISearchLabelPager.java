/*
 * View contract for requesting a page of label content, given line data, a page index and a
 * channel name.
 */
package com.yy.yylite.module.search.ui.view;

import com.yy.appbase.live.data.LineData;

import java.util.List;

@SuppressWarnings("checkstyle:RegexpSinglelineJava")
public interface ISearchLabelPager {
	/**
	 * 跳转标签的分页
	 */
	void onRequestLabelPage(List<LineData> list, int pageIndex, String channelName);
}
