/*
 * Spacer entry with resultType -10000, carrying no data beyond the base model.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

/**
 *   间隔
 */
public class SearchResultModelSeparator extends BaseSearchResultModel {
    public SearchResultModelSeparator() {
        resultType = -10000;
    }
}
