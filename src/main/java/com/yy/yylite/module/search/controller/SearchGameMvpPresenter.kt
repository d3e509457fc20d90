/*
 * Presenter for the search game page. back finishes the window whatever the animated flag says.
 * pushSearchGamePage passes the type and word to the router's navigation service.
 */
package com.yy.yylite.module.search.controller

import android.os.Bundle

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.search.ui.ISearchGameMvpView

class SearchGameMvpPresenter(environment: BaseEnv) : LiteMvpPresenter<ISearchGameMvpView>(environment), ISearchGameMvpPresenter {

    private var mSearchGamePageWindow: ISearchGameMvpView? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Takes the view only after the base onCreate has run.
        mSearchGamePageWindow = mView
    }

    override fun back(animated: Boolean) {
        finish()
    }

    override fun pushSearchGamePage(type: Int, word: String) {
        // Does nothing when no navigation service is registered.
        RouterServiceManager.navigationService?.gotoSearchGame(type, word)
    }
}
