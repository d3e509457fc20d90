/*
 * Contract for requesting one page of results for a search label.
 */
package com.yy.yylite.module.search.presenter;

public interface ISearchLabelPresenter {
    public void requestLabelPage(String labelName, int page, int module,String pageId);
}
