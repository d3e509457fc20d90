/*
 * Shared singleton for an unknown failure, using the lowest code, 100.
 */
package com.yy.middleware.ad.kinds.rewardvideo

object RewardVideoAdFailureByUnknown : RewardVideoAdFailure(100, "未知错误")
