/*
 * Plain holder for a search tag result with resultType 124; every field is public and set by
 * callers, since the class parses nothing itself.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

/**
 * @Description : 搜索结果tag
 */
public class SearchResultModeAnchorData extends BaseSearchResultModel {

    public SearchResultModeAnchorData() {
        resultType = 124;
    }

    public String word;
    public String img;
    public String category;
    public int type;
    public long numFound;
    public int tagType;
}
