/*
 * Declares the sealed reward video result type and a start value of 200, which sits above the
 * built-in failure codes 100 to 103.
 */
package com.yy.middleware.ad.kinds.rewardvideo

const val REWARD_VIDEO_AD_CUSTOM_ERROR_START_VALUE = 200

/**
 * 奖励视频广告的结果：成功或失败
 */
sealed class RewardVideoAdResult
