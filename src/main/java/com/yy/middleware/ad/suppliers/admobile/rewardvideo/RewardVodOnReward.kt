/*
 * Function object returning a fixed label for the reward-granted callback.
 */
package com.yy.middleware.ad.suppliers.admobile.rewardvideo

object RewardVodOnReward: () -> String {
    override fun invoke(): String {
        return "获取的奖励回调::::::: "
    }

}
