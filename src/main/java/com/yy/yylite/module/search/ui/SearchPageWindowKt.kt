/*
 * Declares the search page constants, compiled into the SearchPageWindowKt class; the private ones
 * are visible only inside this file.
 */
@file:JvmName("SearchPageWindowKt")

package com.yy.yylite.module.search.ui

private const val TAG = "SearchPageWindow"

private const val SEARCH_MATCH_SHOW_HINT = "SEARCH_MATCH_SHOW_HINT"

const val SEARCH_THINK_MATCH_RESULT = 0
const val SEARCH_MATCH_HISTORY_RECORD = 1

private const val CONTENT_HSITORY = 0
private const val CONTENT_MATCH = 1
private const val CONTENT_RESULT = 2

const val SEARCH_TAB_ALL = 1
const val SEARCH_TAB_ANCHOR = 2
const val SEARCH_TAB_LIVE = 3
const val SEARCH_TAB_WORKS = 4

/**
 * The SEARCH_THINK_MATCH_* values run 0, 1, 2, 3 across the declarations above and below.
 */
const val SEARCH_THINK_MATCH_TAG_RESULT = 2

const val SEARCH_THINK_MATCH_SEPARATOR = 3

const val KEY_SEARCH_FROM = "key_search_from"

private const val INT_SEARCH_TYPE = -65535
