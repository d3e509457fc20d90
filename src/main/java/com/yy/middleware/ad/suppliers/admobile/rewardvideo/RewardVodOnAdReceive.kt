/*
 * Function object returning a fixed label saying the reward-video ad loaded.
 */
package com.yy.middleware.ad.suppliers.admobile.rewardvideo

object RewardVodOnAdReceive: () -> String {
    override fun invoke(): String {
        return "激励视频广告获取成功::::::: "
    }

}
