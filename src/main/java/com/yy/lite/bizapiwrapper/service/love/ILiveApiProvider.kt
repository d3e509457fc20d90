/*
 * Declares what a live screen can ask of its host: direct UI actions, two suspending queries, the
 * follow and chat controllers, and observable network and danmu state.
 */
package com.yy.lite.bizapiwrapper.service.love

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yy.base.connectivity.IConnectivityCore
import com.yy.base.share.SharePlatform
import com.yy.yylite.pay.info.MoneyBalance

const val TAG_LiveApi = "TAG_LiveApi"

interface ILiveApiProvider {

    /**
     * Callers that omit the flag get false.
     */
    fun showUserCard(uid: Long, isPrivateChatEnable: Boolean = false)

    suspend fun showShareDialog(): SharePlatform

    suspend fun getWallet():MoneyBalance

    fun showBottomMore()

    fun showRecharge()

    fun gotoIM()

    fun showReportLive()

    fun finish()

    fun getFollowController(): ILiveFollowController

    fun getChatController():ILiveChatController

    fun getNetworkStateLiveData(): LiveData<IConnectivityCore.ConnectivityState>

    /**
     * Being mutable, this LiveData can be written by observers as well as read.
     */
    fun isDanmuOpenLiveData():MutableLiveData<Boolean>

}
