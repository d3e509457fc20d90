/*
 * View contract for displaying a list of mini-game search results.
 */
package com.yy.yylite.module.search.ui.view;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

import java.util.List;

public interface ISearchGameView {
	/**
	 * 显示小游戏盘
	 */
	void onShowGameView(List<BaseSearchResultModel> list);
}
