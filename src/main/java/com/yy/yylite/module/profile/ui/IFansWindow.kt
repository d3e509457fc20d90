/*
 * Screen contract for the fans list: callbacks that deliver fan lists, fan counts and basic user
 * info, plus loading, toast, timeout and network-error hooks.
 */
package com.yy.yylite.module.profile.ui

import com.yy.appbase.CoreError
import com.yy.appbase.user.UserInfo
import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.ui.mvp.IMvpView

interface IFansWindow : IMvpView {
    fun onBatchQueryFansNumRsp(result: Int, uid: Long, fansnumlist: Map<Uint32, Uint32>)

    fun onNetWorkError()

    fun onRequestBasicUserInfo(
        userIdList: MutableList<Long>,
        userInfoList: MutableList<UserInfo>,
        isLocalData: Boolean,
        error: CoreError?,
        ctx: String
    )

    /**
     * offset, listSize and lastPage describe the delivered page, and each user comes as a map of
     * Uint32 fields to strings.
     */
    fun onUserFansListRsp(
        result: Int,
        uid: Long,
        userList: List<Map<Uint32, String>>,
        offset: Int,
        listSize: Int,
        lastPage: Boolean
    )

    fun requestTimeoutTask()

    fun showLoading()

    fun showToast(tip: String)

}
