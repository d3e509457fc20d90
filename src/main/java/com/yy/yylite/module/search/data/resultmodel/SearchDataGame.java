/*
 * Pairs two game results, left and right, inside one search result entry; it sets no resultType
 * itself.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

/**
 * @Description : 搜索结果综合游戏分区和热门游戏
 */
public class SearchDataGame extends BaseSearchResultModel {
    public SearchResultGameMode left;
    public SearchResultGameMode right;
}
