/*
 * Search result for a user id match, with profile, live state and channel ids. Each instance
 * starts with the inherited resultType set to 126.
 */
package com.yy.yylite.module.search.data;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

public class SearchResultModelYYID extends BaseSearchResultModel {
    public String name;
    public int liveOn;
    public String yyid;
    public long tpl;
    public String headurl;
    public int liveType;
    public int sizeRatio;
    public int speedTpl;
    //以下两个属性是链接从页面跳到频道里的必要参数
    public long entLiveSsid;
    public long entLiveSid;
    public long uid;

    public SearchResultModelYYID() {
        resultType = 126;
    }
}
