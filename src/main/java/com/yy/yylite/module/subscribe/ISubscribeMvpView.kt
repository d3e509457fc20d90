/*
 * View side of the subscribe MVP pair: it receives paged subscription lists per uid, network
 * errors, unsubscribe results per anchor, timeout prompts and toast text.
 */
package com.yy.yylite.module.subscribe

import com.yy.appbase.subscribe.SubscribeInfo
import com.yy.framework.core.ui.mvp.IMvpView

interface ISubscribeMvpView : IMvpView {
    fun onGetSubscribeList(uid: Long, list: List<SubscribeInfo>, isLastPage: Boolean)

    fun onNetWorkError()

    fun onUnSubscribeResult(anchorUid: Long, success: Boolean)

    fun requestTimeoutTask()

    fun showToast(tip: String)
}
