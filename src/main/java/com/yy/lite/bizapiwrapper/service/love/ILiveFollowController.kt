/*
 * Follow contract: suspending calls that query or change the follow state of a uid, plus a mutable
 * LiveData holding a change receiver.
 */
package com.yy.lite.bizapiwrapper.service.love

import androidx.lifecycle.MutableLiveData

interface ILiveFollowController {

    suspend fun checkIsFollow(uid: Long): Boolean

    suspend fun updateFollowState(isFollow: Boolean, uid: Long): Boolean

    fun getFollowStateChangeReceiverLiveData(): MutableLiveData<IFollowStateChangeReceiver>

    /**
     * Called with the uid and its new follow state.
     */
    interface IFollowStateChangeReceiver {
        fun onFollowChange(uid: Long, isFollow: Boolean)
    }
}
