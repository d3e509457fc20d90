/*
 * Shared string keys for config switches about the recommendation and guess-you-like sections.
 */
package com.yy.appbase.unify

class UnifyConfigKeys{
    companion object{
        const val RECOMMEND_CLOSEABLE_SWITCH  = "recommend_closeable_switch" // 是否能够主动关闭热门推荐
        const val HOT_RECOMMEND_CLOSEABLE_SWITCH  = "hotRecommend" // 是否能够主动关闭热门推荐
        const val GUESS_YOU_LIKE_CLOSEABLE_SWITCH = "guessYouLike" //是否打开猜你喜欢
    }
}
