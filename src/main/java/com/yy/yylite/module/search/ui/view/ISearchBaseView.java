/*
 * Base view contract that reports which search result sub-page type is being shown.
 */
package com.yy.yylite.module.search.ui.view;

import com.yy.framework.core.ui.mvp.IMvpView;

public interface ISearchBaseView extends IMvpView {
	/**
	 * 获取当前的子页面结果
	 */
	int onGetSearchType();
}
