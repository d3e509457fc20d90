/*
 * Presenter contract for the search game page: closing it, and navigating to a game search by type
 * and word.
 */
package com.yy.yylite.module.search.controller

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.yylite.module.search.ui.ISearchGameMvpView

interface ISearchGameMvpPresenter : IMvpWindowPresenter<ISearchGameMvpView> {

    fun back(animated: Boolean)

    fun pushSearchGamePage(type: Int, word: String)

}
