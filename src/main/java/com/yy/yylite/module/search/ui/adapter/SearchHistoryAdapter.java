/*
 * An empty subclass that behaves just as BaseSearchResultAdapter does.
 */
package com.yy.yylite.module.search.ui.adapter;

public class SearchHistoryAdapter extends BaseSearchResultAdapter {
}
