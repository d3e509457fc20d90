/*
 * Holds one default search keyword together with the hot words, drop-down words and suggestion
 * words delivered with it.
 */
package com.yy.yylite.module.search.data

import com.yy.base.utils.DontProguardClass

/**
 * 热词, 下拉列表词, 搜索建议词的model
 */
@DontProguardClass
class SearchHintHotWordsInfo {
    //默认搜索关键字
    var defaultWord: String? = null
    //热词, 下拉列表词, 搜索建议词等等
    var wordsList: List<SearchHintHotWord>? = null

    override fun toString(): String {
        return "SearchHintHotWordsInfo(defaultWord='$defaultWord', wordsList=$wordsList)"
    }
}
