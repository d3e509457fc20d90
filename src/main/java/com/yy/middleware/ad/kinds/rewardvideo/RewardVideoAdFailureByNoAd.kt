/*
 * Shared singleton for the case where no ad is available, code 103.
 */
package com.yy.middleware.ad.kinds.rewardvideo

object RewardVideoAdFailureByNoAd : RewardVideoAdFailure(103, "无广告可看")
