/*
 * Plain public-field holder for one game result's channel data (names, sid, ssid, tpl, poster and
 * display ratios); it has no constructor, parsing or type code, so callers fill every field.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

/**
 * @Description : 搜索
 */
public class SearchResultGameMode extends BaseSearchResultModel {
    public String name;
    public String stageName;
    public long ssid;
    public long sid;
    public long tpl;
    public long subscribe;
    public String users;
    public long uid;
    public int speedTpl;
    public int sizeRatio;
    public String posterurl;
    public int liveType;
}
