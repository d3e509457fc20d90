package com.yy.yylite.module.search.ui

import com.yy.framework.core.ui.mvp.IMvpView

/**
 * desc:游戏搜索MvpView
 */

interface ISearchGameMvpView : IMvpView
