/*
 * Each kind of row in the anchor works list maps to an int value, and from finds the kind for a
 * given value.
 */
package com.yy.live.module.program.view.anchorwork

// 用于解析
enum class RowType(val value: Int) {

    ANCHOR_INFO_HEADER(0) // 主播信息栏

    , TIPS_MORE_WORKS(1) // 加载更多作品布局

    , TIPS_SHOW_LOADING(2) // 显示正在加载中

    , TIPS_SHOW_EMPTY(3) // 显示无作品

    , VIDEO_ANCHOR_WORK(4) // 主播的视频作品数据

    , ANCHOR_TRUE_LOVE_INFO(5) // 对方真爱信息信息栏


    , TIPS_NETWORK_TIMEOUT(6) // 网络超时，重新加载

    ;

    companion object {
        /**
         * first throws NoSuchElementException when no constant has the value, for example from(7).
         */
        fun from(findValue: Int): RowType = RowType.values().first { it.value == findValue }
    }
}
