/*
 * Two long paging values for a result tab: numFound and start.
 */
package com.yy.yylite.module.search.data;

public class SearchResultTabPageInfo {
    public long numFound;
    public long start;
}
