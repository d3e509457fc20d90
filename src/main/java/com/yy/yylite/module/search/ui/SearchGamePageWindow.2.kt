package com.yy.yylite.module.search.ui

/**
 * Bundle keys for passing a pushed search word and type.
 */
const val KEY_PUSH_SEARCH_WORD = "KEY_PUSH_SEARCH_WORD"
const val KEY_PUSH_SEARCH_TYPE = "KEY_PUSH_SEARCH_TYPE"
private const val TAG_SEARCH_RESULT = "TAG_SEARCH_RESULT"
private const val TAG_SEARCH_RESULT_TITLE = "TAG_SEARCH_RESULT_TITLE"
private const val TAG = "SearchGamePageWindow"
