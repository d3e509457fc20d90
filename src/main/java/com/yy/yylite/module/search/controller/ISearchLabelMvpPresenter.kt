/*
 * Presenter contract for the search label page: closing it, and navigating to a label search with
 * its source.
 */
package com.yy.yylite.module.search.controller

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.yylite.module.search.ui.ISearchLabelMvpView

interface ISearchLabelMvpPresenter : IMvpWindowPresenter<ISearchLabelMvpView> {

    fun back(animated: Boolean)

    fun pushSearchLabelPage(label: String, from: String)

}
