/*
 * Presenter for the search label page. Label searches go through the router's navigation service,
 * and back finishes the window, ignoring the animated flag.
 */
package com.yy.yylite.module.search.controller

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.search.ui.ISearchLabelMvpView

class SearchLabelMvpPresenter(environment: BaseEnv) : LiteMvpPresenter<ISearchLabelMvpView>(environment), ISearchLabelMvpPresenter {

    override fun pushSearchLabelPage(label: String, from: String) {
        // Skipped when no navigation service exists.
        RouterServiceManager.navigationService?.gotoSearchLabel(label, from)
    }

    override fun back(animated: Boolean) {
        finish()
    }

}
