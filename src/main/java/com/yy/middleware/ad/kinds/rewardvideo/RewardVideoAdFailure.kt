/*
 * The failure side of RewardVideoAdResult. Because it is sealed, its subclasses stay within this
 * package and module.
 */
package com.yy.middleware.ad.kinds.rewardvideo

sealed class RewardVideoAdFailure(val errorCode:Int, val errorMessage:String) : RewardVideoAdResult()
