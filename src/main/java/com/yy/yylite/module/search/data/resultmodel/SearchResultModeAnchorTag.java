/*
 * Public-field holder for an anchor entry under a tag result; it has SearchResultGameMode's fields
 * plus authState and liveOn, no constructor and no parsing.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

public class SearchResultModeAnchorTag extends BaseSearchResultModel {

    public String name;
    public String stageName;
    public long ssid;
    public long sid;
    public long tpl;
    public long subscribe;
    public String users;
    public long uid;
    public long authState;
    public int speedTpl;
    public int sizeRatio;
    public String posterurl;
    public int liveType;
    public long liveOn;
}
