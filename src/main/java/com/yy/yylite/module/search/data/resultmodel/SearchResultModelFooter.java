/*
 * Marker entry with resultType -10020; it carries no fields beyond the base model.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

public class SearchResultModelFooter extends BaseSearchResultModel {

    public SearchResultModelFooter() {
        resultType = -10020;
    }
}
