/*
 * A failure result that carries a caller-chosen error code and message.
 */
package com.yy.middleware.ad.kinds.rewardvideo

class RewardVideoAdCustomFailure(errorCode: Int, errorMessage: String) : RewardVideoAdFailure(errorCode,errorMessage)
