/*
 * Full-screen recharge window presenter actions: going back, gotoYDetail, querying the balance,
 * and requesting or reading user info.
 */
package com.yy.yylite.pay

import com.yy.appbase.user.UserInfo

/**
充值视图结点
 */
interface IRechargeWindowCallBacks : IRechargeWindowPresenter {

    fun onBack()

    fun gotoYDetail()

    /**
     * 请求余额
     */
    fun queryBalance()

    /**
     * 请求用户个人信息
     */
    fun requestDetailUserInfo()

    /**
     * 获取用户基本信息
     */
    fun getUserInfo(): UserInfo?
}
