/*
 * Carries one search suggestion string in key; its resultType -2 is also set by
 * SearchResultModelLiveAll, so the type code alone does not tell the two apart.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

/**
 * 搜索联想词
 */
public class SearchAssocResultText extends BaseSearchResultModel {
    public SearchAssocResultText() {
        resultType = -2;
    }

    public String key;
}
