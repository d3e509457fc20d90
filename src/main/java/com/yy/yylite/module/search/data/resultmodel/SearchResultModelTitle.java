/*
 * Section title entry with resultType -10086, configured through chained doHandler overloads that
 * each set one field and return this.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

import org.json.JSONObject;

public class SearchResultModelTitle extends BaseSearchResultModel {

    public SearchResultModelTitle() {
        this.resultType = -10086;
    }

    /**
     * A boxed Boolean, so a null passed to doHandler(Boolean) is stored as is.
     */
    public Boolean isShowMore = false;
    public String title;
    /**
     * Stays -1 until doHandler(int) sets a tab.
     */
    public int targetTab = -1;

    public JSONObject jsonObject;

    @Override
    public SearchResultModelTitle doHandler(String title) {
        this.title = title;
        return this;
    }

    @Override
    public SearchResultModelTitle doHandler(Boolean isShowMore) {
        this.isShowMore = isShowMore;
        return this;
    }

    @Override
    public SearchResultModelTitle doHandler(int targetTab) {
        this.targetTab = targetTab;
        return this;
    }

    @Override
    public SearchResultModelTitle doHandler(JSONObject jsonObject) {
        // Keeps the JSON object by reference without reading any field from it.
        this.jsonObject = jsonObject;
        return this;
    }
}
