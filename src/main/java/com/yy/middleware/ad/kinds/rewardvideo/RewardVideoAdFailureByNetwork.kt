/*
 * Shared singleton for a network failure, built with code 101.
 */
package com.yy.middleware.ad.kinds.rewardvideo

object RewardVideoAdFailureByNetwork : RewardVideoAdFailure(101, "网络错误")
