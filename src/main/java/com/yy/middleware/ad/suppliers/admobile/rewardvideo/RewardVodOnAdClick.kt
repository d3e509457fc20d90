/*
 * Function object returning a fixed label saying the reward-video ad was clicked.
 */
package com.yy.middleware.ad.suppliers.admobile.rewardvideo

object RewardVodOnAdClick: () -> String {
    override fun invoke(): String {
        return "广告被点击::::::: "
    }

}
