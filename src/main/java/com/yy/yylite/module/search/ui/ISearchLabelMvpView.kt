package com.yy.yylite.module.search.ui

import com.yy.framework.core.ui.mvp.IMvpView

/**
 * desc:标签搜索MvpView
 */

interface ISearchLabelMvpView : IMvpView
