/*
 * Presenter contract for the fans screen: paging, fan-count and user-info queries, a timeout task,
 * and opening a profile.
 */
package com.yy.yylite.module.profile.ui

import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

interface IFansWindowPresenter : IMvpWindowPresenter<IFansWindow> {


    fun batchQueryFansNum(uidList: List<Uint32>)

    val uid: Long

    fun gotoProfileWindow(uid: Long)

    fun onShow()

    fun requestBasicUserInfo(uidStrList: List<Long>)

    fun requestFansList()

    fun setPageNo(pageNo: Int)

    fun startTimeoutTask()
}

/**
 * A shared key string, so the extra is always named by one constant.
 */
const val FANS_PRESENTER_EXTRA_UID = "extra_uid"
