/*
 * Builds search statistics events and sends them through HiidoStatis, each with an event id, a
 * label and string values under key1 to key4. The home-hint and keyboard reports share
 * obtainSearchWordEvent for the source and id keys, and then add their own id, label and from. The
 * hot-word reports fill their keys inline. The tab-collection clicks go through reportSearch,
 * which also attaches the login uid.
 */
package com.yy.yylite.module.search.utils

import com.yy.router.RouterServiceManager
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.module.search.data.SearchHintHotWord
import com.yy.yylite.module.search.data.TagRecommend
import java.net.URLEncoder
import java.util.HashMap

/**
 * 用于统计搜索词相关的信息
 */
fun obtainSearchWordEvent(searchWord: SearchHintHotWord?) = HiidoEvent.obtain().apply {
    // key1 starts as the source type. A sourceType of 2 puts the id under key2, and any other type
    // puts it under key3. key1 becomes "3" when that put returns null, or when there is no word at
    // all.
    if (searchWord != null){
        when(searchWord.sourceType){
            2 -> {
                put("key1", searchWord.sourceType.toString())
                if (put("key2", searchWord.id) == null) {
                    put("key1", "3")
                }
            }
            else -> {
                put("key1", searchWord.sourceType.toString())
                if (put("key3", searchWord.id) == null) {
                    put("key1", "3")
                }
            }
        }
    }else{
        put("key1", "3")
    }
}

/**
 * 上报首页搜索词的展示
 */
fun reportHomeSearchWordShow(searchWord: SearchHintHotWord?, from: String = "2") {
    val event = obtainSearchWordEvent(searchWord)
        .eventId("50301")
        .label("0002")
        .put("key4", from)
    HiidoStatis.reportEvent(event)
}

/**
 * 键盘搜索点击时上报
 */
fun reportKeyboardSearchClick(searchWord: SearchHintHotWord?, from: String) {
    val event = obtainSearchWordEvent(searchWord)
        .eventId("50304")
        .label("0002")
        .put("key4", from)
    HiidoStatis.reportEvent(event)
}

/**
 * 上报搜索热词的展示
 * key1: source1_position1_id1#source2_position2_id2...
 * key2: from
 */
fun reportHotSearchWordShow(wordList: List<TagRecommend>?, from: String) {
    val event = HiidoEvent.obtain()
        .eventId("50304")
        .label("0001")
        .apply {
            val builder = StringBuilder()
            // Positions are 1-based and items are joined with '#', with none after the last. Items
            // (source 1, id a) and (source 2, id b) give "1_1_a#2_2_b", and a null or empty list
            // gives an empty key1.
            wordList?.forEachIndexed { index, item ->
                builder.append("${item.source}_${index + 1}_${item.id}")
                if (index < wordList.size - 1) {
                    builder.append("#")
                }
            }
            put("key1", builder.toString())
        }.put("key2", from)

    HiidoStatis.reportEvent(event)
}

/**
 * 点击某个热词时
 * key1: source
 * key2: position
 * key3: word
 * key4: from
 */
fun reportHotSearchWordClick(word: TagRecommend, index: Int, from: String) {
    // key2 carries index exactly as the caller passes it, and the word name is URL-encoded in
    // UTF-8 before it goes under key3.
    val event = HiidoEvent.obtain()
        .eventId("50304")
        .label("0003")
        .put("key1", word.source.toString())
        .put("key2", index.toString())
        .put("key3", URLEncoder.encode(word.name, "UTF-8"))
        .put("key4", from)
    HiidoStatis.reportEvent(event)
}

/*********************** 搜索页Tab合集点击 **********************/

fun reportCollectionTabItemClick() {
    reportSearch("0010")
}

fun reportSearchAllTabCollectionItemClick() {
    reportSearch("0011")
}

private fun reportSearch(
    label: String,
    ext: Map<String, String>? = null
) {
    // Every tab-collection click shares event 50303 and differs only by label. The uid is read
    // when the report is made and is 0 when no login service is available.
    val event = HiidoEvent.obtain().eventId("50303").label(label).uid(currentLoginUid())
    if (ext != null) {
        event.putAll(HashMap(ext))
    }
    HiidoStatis.reportEvent(event)
}

private fun currentLoginUid(): Long {
    val loginService = RouterServiceManager.loginService
    return loginService?.getCurrentLoginUid() ?: 0L
}
