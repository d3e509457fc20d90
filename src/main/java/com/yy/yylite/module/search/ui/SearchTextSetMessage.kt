/*
 * Builds, only when invoked, a log line recording the text assigned to SearchPresenter.searchText.
 */
package com.yy.yylite.module.search.ui

internal class SearchTextSetMessage(private val mSearchText: String) : Function0<String> {

    override fun invoke(): String {
        return "SearchPresenter.searchText set to ${mSearchText}"
    }
}
