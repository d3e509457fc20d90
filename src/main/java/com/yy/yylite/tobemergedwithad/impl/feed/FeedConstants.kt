/*
 * Constants for feed ad log tags, type ids and counts.
 */
package com.yy.yylite.tobemergedwithad.impl.feed

/**
 * <p>广告平台统计常量定义</p>
 *
 */
object FeedConstants {
    const val FEED_TAG = "feed_tag"
    const val FEED_UI = "feed_ui"
    const val FEED_TYPE_NONE = 0
    const val FEED_TYPE_DEFAULT = 0
    const val FEED_TYPE_200 = 200
    /**
     * destroyFeedAd sends this id to the ad service as the string "201".
     */
    const val FEED_TYPE_ID = 201
    const val MAX_COUNT = 3
}
