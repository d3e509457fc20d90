/*
 * Exposes login status as observable LiveData, next to synchronous getters for names, uid, phone
 * binding and nullable cookie, ticket, IM password and passport.
 */
package com.yy.appbase.service

import androidx.lifecycle.LiveData

/**
 * @Description: 定义子组件和主App组件通信的一些基本登录相关的Api接口
 *
 */
interface IBaseLoginService : IService {
    fun getLoginStatusLiveData(): LiveData<LoginStatus>

    /*用户昵称*/
    fun getNickName(): String

    /*用户名*/
    fun getAccountName(): String

    /*当前是否已登录*/
    fun isLogined(): Boolean

    /*当前已登录用户的uid*/
    fun getCurrentLoginUid(): Long

    fun getCookie(): String?

    fun getTicket(): String?

    fun getImPassword(): String?

    fun getPassport(): String?

    /*是否绑定过电话号码*/
    fun getHadBindPhone(): Boolean
}
