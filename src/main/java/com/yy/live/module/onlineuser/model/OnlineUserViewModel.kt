/*
 * Keeps a paged list of the current channel's online users and splits it into an admin list and an
 * audience list, with no uid appearing twice. requestFirstPage clears all lists and the offset,
 * raises the generation counter and then calls loadMoreOnlineList. loadMoreOnlineList sets the
 * status to START and starts a UI coroutine that asks the repository for the page at the current
 * offset. When the answer arrives, the coroutine drops it if a refresh happened in the meantime,
 * and otherwise merges it and moves the offset forward. The outcome is published through
 * mRequestStatus.
 */
package com.yy.live.module.onlineuser.model

import android.util.LongSparseArray

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.noble.model.audience.AudienceInfo
import com.yy.live.module.onlineuser.repository.OnlineUserRepository

import kotlinx.coroutines.android.UI
import kotlinx.coroutines.launch

/**
 *  在线用户列表viewModel
 */
class OnlineUserViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    /**
     * Created on the first request and reused for every later page.
     */
    private val mOnlineUserRepository: OnlineUserRepository by lazy { OnlineUserRepository() }
    // 已加载的观众，用于去重
    private val mCurrentOnlineUser = LongSparseArray<AudienceInfo>()
    // 列表offset
    private var mOffset: Int = 0
    // 接口请求状态
    private var mInnerRequestStatus: MutableLiveData<Int> = MutableLiveData()
    /**
     * A read-only view of the same LiveData, so observers cannot set the status themselves.
     */
    var mRequestStatus: LiveData<Int> = mInnerRequestStatus
    // 观众列表
    val mOnlineUserList = mutableListOf<AudienceInfo>()
    // 房管列表
    val mOnlineAdminUserList = mutableListOf<AudienceInfo>()
    // 是否最后一页
    var mIsLastPage: Boolean = false
    // 列表代数，刷新第一页时递增
    private var mRequestGeneration: Int = 0
    // 正在请求所属的列表代数
    private var mLoadingGeneration: Int = -1

    fun requestFirstPage(){
        // 清空，重新获取第一页
        mOnlineUserList.clear()
        // Clearing the uid record lets users from the old list be added again on the new first
        // page.
        mCurrentOnlineUser.clear()
        mOnlineAdminUserList.clear()
        mOffset = 0
        mIsLastPage = false
        // Bumping the generation makes any reply still in flight fail the check in the coroutine,
        // so it cannot append stale rows.
        mRequestGeneration++
        loadMoreOnlineList()
    }

    fun loadMoreOnlineList(){
        // A request still in START blocks new ones of its own first page, so repeated scroll
        // triggers cannot fetch the same offset twice; a refresh's first page is not blocked, and
        // the older answer is then ignored. The initial null status lets the first call through.
        if (mInnerRequestStatus.value != ONLINE_USER_REQUEST_STATUS_START ||
            mLoadingGeneration != mRequestGeneration) {
            // Captured at launch so the coroutine can later compare it with the generation that is
            // current then.
            val generation = mRequestGeneration
            mLoadingGeneration = generation
            mInnerRequestStatus.value = ONLINE_USER_REQUEST_STATUS_START
            mLifecycleScope.launch(UI) {
                val info =
                    mOnlineUserRepository.requestOnlineList(mOffset, ONLINE_USER_PAGE_SIZE)
                if (generation != mRequestGeneration) {
                    return@launch
                }
                // A null comes from the repository when there is no channel, no protocol service
                // or no response; the offset is left unchanged, so a retry asks for the same page.
                if (info == null) {
                    mInnerRequestStatus.value = ONLINE_USER_REQUEST_STATUS_ERROR
                    return@launch
                }
                mIsLastPage = info.isLastPage
                info.audienceInfo?.let { newRequestData ->
                    updateOnlineList(newRequestData)
                    // The offset moves by the raw count received, duplicates included. For
                    // example, 20 rows with 3 already seen still move the offset from 0 to 20,
                    // while only 17 rows are added.
                    mOffset += newRequestData.size
                }
                mInnerRequestStatus.value = ONLINE_USER_REQUEST_STATUS_SUCCESS
            }
        }
    }

    private fun updateOnlineList(newData: List<AudienceInfo>){
        for (info in newData){
            // A uid that is already recorded is skipped, whichever list it went into before.
            if (mCurrentOnlineUser[info.uid] == null){
                // 去重判断
                if (ChannelModel.instance.isChannelAdminAbove(
                        info.uid,
                        230
                    )
                ) {
                    // 房管以上进房管列表
                    mOnlineAdminUserList.add(info)
                } else {
                    // 其他进观众列表
                    mOnlineUserList.add(info)
                }
                // 去重记录
                mCurrentOnlineUser.put(info.uid, info)
            }
        }
    }
}
