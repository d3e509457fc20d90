/*
 * Holds one anchor search result with resultType 1, whose identity for equality and hashing is uid
 * alone: two entries with the same uid but different names or channels count as equal, so
 * hash-based collections keep only one of them.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

/**
 * @Description : 搜索
 */
public class SearchResultModelAnchor extends BaseSearchResultModel {

    public SearchResultModelAnchor() {
        resultType = 1;
    }

    public long uid;
    public String name;
    public String url;
    public long subscribe;
    public String yyid;
    public long ssid;
    public long sid;
    public long tpl;
    public String starAnchor;
    public int liveOn;
    public int logoIdx;
    public String customLogo;
    public int mAuthState;
    public int speedTpl;
    public int sizeRatio;
    public int siteLiveOn;
    public int liveType;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain anchor.
        if (o == null || getClass() != o.getClass()) return false;

        SearchResultModelAnchor anchor = (SearchResultModelAnchor) o;

        return uid == anchor.uid;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of uid, so distinct uids can share a hash; equals
        // still compares the full long.
        return (int) (uid);
    }
}
