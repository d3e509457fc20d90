/*
 * Shared singleton for closing the video before it finishes, code 102.
 */
package com.yy.middleware.ad.kinds.rewardvideo

object RewardVideoAdFailureByNotComplete : RewardVideoAdFailure(102, "未观看完就关闭")
