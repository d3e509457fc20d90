/*
 * Marker entry with resultType -10010 and no data of its own.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

public class SearchResultModelEmpty extends BaseSearchResultModel {

    public SearchResultModelEmpty() {
        resultType = -10010;
    }
}
