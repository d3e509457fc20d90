/*
 * Holds two fixed string tags in a companion object, so that log lines from different modules
 * share a label that can be found by searching the output.
 */
package com.yy.live.base

/**
 * @类描述：为各个模块的log定义公共的TAG，TAG采用这里的字符串，因为为了在代码输出里可以grep特定的标签
 *
 */
class LiveRoomLogTag {
    companion object {

        /************************************************************************
         ***************************YLK************************************
         */
        val YLK_KEY: String = "live_room_ylk_key_info"

        /************************************************************************
         **************************频道通用相关************************************
         */
        val CHANNEL_KEY: String = "live_room_channel_key_info"
    }
}
