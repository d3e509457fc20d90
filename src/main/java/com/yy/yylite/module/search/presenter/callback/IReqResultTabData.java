/*
 * Single-method callback that receives a list of SearchResultTabInfo entries when invoked.
 */
package com.yy.yylite.module.search.presenter.callback;

import com.yy.yylite.module.search.data.SearchResultTabInfo;

import java.util.List;

public interface IReqResultTabData {

    void onCall(List<SearchResultTabInfo> data);
}
