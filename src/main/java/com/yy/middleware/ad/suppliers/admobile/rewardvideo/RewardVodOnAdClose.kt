/*
 * Function object returning a fixed label for the reward-video close callback.
 */
package com.yy.middleware.ad.suppliers.admobile.rewardvideo

object RewardVodOnAdClose: () -> String {
    override fun invoke(): String {
        return "激励视频关闭回调::::::: "
    }

}
