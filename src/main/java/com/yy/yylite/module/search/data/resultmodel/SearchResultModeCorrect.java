/*
 * Carries a query-correction result with resultType -10030, holding correctWord, status, qTime and
 * correct, all filled in by callers.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

/**
 * 纠正部分
 */
public class SearchResultModeCorrect extends BaseSearchResultModel {

    public SearchResultModeCorrect(){
        resultType = -10030;
    }

    public long status;
    public String correctWord;
    public long qTime;
    public long correct;


}
