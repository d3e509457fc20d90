package com.yy.yylite.asyncvideo.infopanel.base

/**
 * Values must stay unique, since fromValue returns the first entry whose value matches.
 */
enum class RowType(val value: Int) {
    ANCHOR_INFO_HEADER(0),
    MORE_VIDEO_HEADER(1),
    RECOMMEND_HEADER(2),
    VIDEO_INFO_ANCHOR_WORK(3),
    VIDEO_INFO_RECOMMENDED(4),
    EXPAND_TO_SHOW_MORE(5),
    VIDEO_INFO_HEADER(6);

    companion object {
        /** Returns the row type with the given value; throws NoSuchElementException if none matches. */
        fun fromValue(value: Int) = values().first { it.value == value }
    }
}
