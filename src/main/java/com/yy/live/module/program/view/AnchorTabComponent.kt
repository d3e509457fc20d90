/*
 * Shows anchor details in a live channel tab, in one of two layouts picked by the official flag.
 * The official layout is a channel info block plus rows for the current anchor and, when one is
 * set, the next anchor, all inside a scroll view. The other layout is a single anchor info view
 * placed straight in the container. setOfficial builds the views and registers for true-love
 * anchor notifications. Later update calls are routed by uid: a match with curAnchorInfo goes to
 * the current anchor's view, and a match with nextAnchorInfo goes to the next-anchor row. A
 * timeout runnable scheduled by showLoadView is cancelled by setCurAnchorInfo, reset and
 * onDestroy.
 */
package com.yy.live.module.program.view

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import com.yy.appbase.ui.widget.status.CommonStatusLayout
import com.yy.appbase.user.UserInfo
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.plugin.live.R
import com.yy.live.module.noble.model.bean.NobleTypeBean
import com.yy.live.module.program.IAnchorTabBasicCallback
import com.yy.live.module.program.data.AnchorInfo
import com.yy.live.module.program.view.anchorwork.AnchorInfoView
import com.yy.live.module.program.view.official.AnchorInfoItemLayout
import com.yy.live.module.program.view.official.OfficialChannelInfoLayout
import com.yy.live.module.task.data.UserMedalInfo

class AnchorTabComponent(context: Context, private val mCallback: IAnchorTabBasicCallback) : CommonStatusLayout(context), NotificationListener {
    /**
     * Set to true in init and back to false in reset; outside code can read it but only this class
     * changes it.
     */
    var isInit = false
        private set
    /**
     * Used only in official mode, where it wraps container so the stacked rows can scroll.
     */
    private var mScrollView: ScrollView? = null
    private var mOfficeChannelInfoLayout: OfficialChannelInfoLayout? = null
    private var anchorInfoView: AnchorInfoView? = null

    /**
     * The single vertical container reused across rebuilds; initContainer empties and detaches it
     * before each use.
     */
    private var container: YYLinearLayout? = null

    /**
     * Selects which layout init builds and which views the update methods write to.
     */
    private var isOfficial = false
    /**
     * Follows onShow and onHide; showLoadView only shows the loading state while this is true.
     */
    private var mShow = false

    /**
     * Creates container once, then clears its children and detaches it from any parent, because a
     * view that already has a parent cannot be added again. In official mode the scroll view is
     * emptied and detached the same way, then wraps container and is added to this layout.
     * Otherwise any old scroll view is removed from this layout and container is added directly.
     */
    private fun initContainer(){
        if (container == null) {
            container = YYLinearLayout(context)
            container!!.orientation = LinearLayout.VERTICAL
        }
        container?.let {
            if (it.childCount != 0) {
                it.removeAllViews()
            }
            if (it.parent != null && it.parent is ViewGroup) {
                (it.parent as ViewGroup).removeView(it)
            }
        }
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        val params = ViewGroup.LayoutParams(width, height)
        if (isOfficial) {
            if (mScrollView == null) {
                mScrollView = ScrollView(context)
                mScrollView!!.isVerticalScrollBarEnabled = false
                mScrollView!!.overScrollMode = OVER_SCROLL_ALWAYS
            }
            mScrollView?.let {
                if (it.childCount != 0) {
                    it.removeAllViews()
                }
                if (it.parent != null && it.parent is ViewGroup) {
                    (it.parent as ViewGroup).removeView(it)
                }
            }
            // The same match-parent params object serves both the container inside the scroll view
            // and the scroll view inside this layout.
            mScrollView!!.addView(container, params)
            addView(mScrollView, params)
        } else {
            // Drops a scroll view left over from an earlier official build, so switching modes
            // does not leave two wrappers here.
            mScrollView?.let { removeView(it) }
            addView(container, params)
        }
    }



    /**
     * Registers the observer, which reset and onDestroy remove, then fills the freshly cleared
     * container for the current mode. Item rows and the anchor info view are created once and
     * reused on later rebuilds.
     */
    private fun init() {
        NotificationCenter.instance().addObserver(LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE, this);
        isInit = true
        initContainer()
        if (isOfficial) {
            if (mOfficeChannelInfoLayout == null) {
                mOfficeChannelInfoLayout = OfficialChannelInfoLayout(context)
            }
            // The tip text is set only when the row is created; a reused row keeps its tip.
            if (curAnchorInfoItemLayout == null) {
                curAnchorInfoItemLayout = AnchorInfoItemLayout(context, mCallback)
                curAnchorInfoItemLayout!!.setTips("当前开播主播")
            }
            container!!.addView(mOfficeChannelInfoLayout)
            container!!.addView(curAnchorInfoItemLayout)
            // This may call removeNextAnchor when the current uid equals the next uid, which sets
            // nextAnchorInfo to null. The next-anchor row is then skipped by the check below.
            updateCurAnchorItemLayout()
            if (nextAnchorInfo != null) {
                if (nextAnchorInfoItemLayout == null) {
                    nextAnchorInfoItemLayout = AnchorInfoItemLayout(context, mCallback)
                    nextAnchorInfoItemLayout!!.setTips("下一位出场主播")
                }
                container!!.addView(nextAnchorInfoItemLayout)
                updateNextAnchorItemLayout()
            }
        } else {
            if (anchorInfoView == null) {
                anchorInfoView = AnchorInfoView(context, 0, mCallback)
            }
            val lp = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            container!!.addView(anchorInfoView, lp)
        }
        // Hooks the status layout's retry tap up on every build.
        setStatusOnClick()
    }

    /**
     * 设置是否官方频道
     * @param official
     */
    fun setOfficial(official: Boolean) {
        // init runs on every call, even when the flag is unchanged, so each call rebuilds the
        // container's contents.
        if (isOfficial != official) {
            isOfficial = official
        }
        init()
    }

    /**
     * 设置重新加载状态监听
     */
    private fun setStatusOnClick() {
        this.setOnStatusClickListener(mStatusOnClick)
    }

    /**
     * A tap on the retry status asks the callback to load the anchor data again.
     */
    private val mStatusOnClick = OnClickListener { mCallback.reloadAnchor() }

    /**
     * 显示无主播状态
     */
    fun showEmptyView() {
        showNoData(R.drawable.icon_no_mobilelive_data, "暂时没有主播开播哦~", null)
    }

    /**
     * When this fires it only affects non-official mode; in official mode nothing visible happens.
     */
    private val checkLoadingTimeoutTask = Runnable { showTimeOutView() }

    private fun showTimeOutView() {
        if (!isOfficial && anchorInfoView != null) {
            anchorInfoView!!.showTimeoutView()
        }
    }

    /**
     * The loading state is shown only for the official layout while visible. The timeout task is
     * rescheduled in both modes, and removing it first keeps at most one pending copy.
     */
    fun showLoadView() {
        if (isOfficial && mShow) {
            showLoading()
        }
        YYTaskExecutor.removeRunnableFromMainThread(checkLoadingTimeoutTask)
        YYTaskExecutor.postToMainThread(checkLoadingTimeoutTask, 10000)
    }

    /**
     * 设置当前主播信息
     *
     * @param curAnchorInfo
     */
    @Deprecated("")
    fun setCurAnchorInfo(curAnchorInfo: AnchorInfo) {
        // Stores the anchor even in non-official mode, because the uid checks in the update
        // methods compare against this field. The row is refreshed only in official mode, and any
        // status view and pending timeout are cleared.
        this.curAnchorInfo = curAnchorInfo
        if (isOfficial) {
            updateCurAnchorItemLayout()
        }
        hideAllStatus()
        YYTaskExecutor.removeRunnableFromMainThread(checkLoadingTimeoutTask)
    }

    /**
     * 设置当前主播信息
     */
    fun setCurUserInfo(userInfo: UserInfo) {
        // Only the non-official view takes a UserInfo; in official mode this call does nothing.
        if (!isOfficial && anchorInfoView != null) {
            anchorInfoView!!.updateAnchorInfo(userInfo)
        }
    }

    /**
     * Hide from screen.
     */
    override fun onHide() {
        mShow = false
        super.onHide()
        if (anchorInfoView != null) {
        }
    }

    /**
     * Show on screen.
     */
    override fun onShow() {
        mShow = true
        super.onShow()
        // Forwards the show event to the non-official view when it exists.
        KLog.i(TAG) { "Anchor Tab view onShown" }
        if (anchorInfoView != null) {
            anchorInfoView!!.onShow()
        }

    }

    /**
     * Release instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        MLog.info(TAG, "onDestroy")
        // Unregisters the same id that init registered so the notification center stops calling
        // notify.
        NotificationCenter.instance().removeObserver(LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE,this);
        YYTaskExecutor.removeRunnableFromMainThread(checkLoadingTimeoutTask)
    }

    /**
     * The uid of this anchor is the key that every routed update checks first.
     */
    private var curAnchorInfo: AnchorInfo? = null
    private var nextAnchorInfo: AnchorInfo? = null  //轮播时的下一个主播信息
    private var curAnchorInfoItemLayout: AnchorInfoItemLayout? = null
    private var nextAnchorInfoItemLayout: AnchorInfoItemLayout? = null

    /**
     * 设置下一个主播信息
     *
     * @param anchorInfo
     */
    fun setNextAnchorInfo(anchorInfo: AnchorInfo) {
        // The parent check stops repeated calls from adding the same row twice. The row is added
        // only if container already exists, and the data is then pushed into it.
        nextAnchorInfo = anchorInfo
        if (nextAnchorInfoItemLayout == null) {
            nextAnchorInfoItemLayout = AnchorInfoItemLayout(context, mCallback)
            nextAnchorInfoItemLayout!!.setTips("下一位出场主播")
        }
        if (nextAnchorInfoItemLayout!!.parent == null) {
            if (container != null) {
                container!!.addView(nextAnchorInfoItemLayout)
            }
        }
        updateNextAnchorItemLayout()
    }

    /**
     * 更新主播城市和距离
     *
     * @param city     主播城市名称
     * @param distance 主播距离
     * @param isCur    是否是当前主播信息
     */
    fun updateCityAndDistance(city: String, distance: String, isCur: Boolean) {
        // isCur picks the target row; a row that has not been created is silently skipped.
        if (isCur) {
            if (curAnchorInfoItemLayout != null) curAnchorInfoItemLayout!!.updateCityAndDistance(city, distance)
        } else {
            if (nextAnchorInfoItemLayout != null) nextAnchorInfoItemLayout!!.updateCityAndDistance(city, distance)
        }
    }

    /**
     * 移除下一个主播（如果是轮播换成了同一个主播）
     */
    fun removeNextAnchor() {
        // Clearing the data first means later uid checks no longer match a next anchor, even if
        // the row object is kept for reuse.
        nextAnchorInfo = null
        if (nextAnchorInfoItemLayout != null) {
            container!!.removeView(nextAnchorInfoItemLayout)
        }
    }

    /**
     * 设置用户等级
     *
     * @param uid
     * @param resId
     */
    fun setZhuboLvImage(uid: Long, resId: Int) {
        // Applied only when the uid matches the current anchor, and only to the non-official view.
        if (curAnchorInfo != null && curAnchorInfo!!.uid == uid) {
            if (!isOfficial && anchorInfoView != null) {
                anchorInfoView!!.setZhuboLvImage(resId)
            }
        }
    }

    //根据数据源信息更新当前主播样式
    private fun updateCurAnchorItemLayout() {
        // No row exists before an official build, so this returns without touching anything.
        if (curAnchorInfoItemLayout == null) {
            return
        }
        if (curAnchorInfo != null) {
            curAnchorInfoItemLayout!!.setAnchorInfo(curAnchorInfo!!)
            curAnchorInfoItemLayout!!.setHeadIcon(curAnchorInfo!!.iconUrl, curAnchorInfo!!.iconIndex)
            curAnchorInfoItemLayout!!.setName(curAnchorInfo!!.name)
            curAnchorInfoItemLayout!!.setAnchorSign(curAnchorInfo!!.sign)
            curAnchorInfoItemLayout!!.updateTrueLoveMedal()
            curAnchorInfoItemLayout!!.setBirthdayGender(curAnchorInfo!!.birthday, curAnchorInfo!!.gander)
            // Example: current uid 100 and next uid 100 means the rotation moved on, so the next
            // row is removed and nextAnchorInfo becomes null.
            if (nextAnchorInfo != null && curAnchorInfo!!.uid == nextAnchorInfo!!.uid) {
                //如果当前换成了下一个主播
                removeNextAnchor()
            }
        }
    }

    //根据数据源信息更新下一个主播样式
    private fun updateNextAnchorItemLayout() {
        if (nextAnchorInfoItemLayout == null) {
            return
        }
        if (nextAnchorInfo != null) {
            nextAnchorInfoItemLayout!!.setAnchorInfo(nextAnchorInfo!!)
            nextAnchorInfoItemLayout!!.setHeadIcon(nextAnchorInfo!!.iconUrl, nextAnchorInfo!!.iconIndex)
            nextAnchorInfoItemLayout!!.setName(nextAnchorInfo!!.name)
            nextAnchorInfoItemLayout!!.setAnchorSign(nextAnchorInfo!!.sign)
            nextAnchorInfoItemLayout!!.updateTrueLoveMedal()
            nextAnchorInfoItemLayout!!.setBirthdayGender(nextAnchorInfo!!.birthday, nextAnchorInfo!!.gander)
        }
    }

    /**
     * 刷新粉丝数量UI
     *
     * @param count 粉丝数量
     */
    fun setFansNum(uid: Long,count: Int) {
        // A current-anchor match returns at once, so if both anchors share a uid only the current
        // view is updated.
        if (curAnchorInfo != null && curAnchorInfo!!.uid == uid) {
            if (isOfficial) {
                if (curAnchorInfoItemLayout != null) {
                    curAnchorInfoItemLayout!!.setFansNum(count)
                }
                return
            }
            if (!isOfficial && anchorInfoView != null) {
                anchorInfoView!!.setFansNum(count)
            }
            return
        }
        if (nextAnchorInfo != null && nextAnchorInfo!!.uid == uid) {
            if (nextAnchorInfoItemLayout != null) {
                nextAnchorInfoItemLayout!!.setFansNum(count)
            }
        }
    }

    /**
     * Adjusts the shown count by one from the view's own count rather than from server data. For
     * example, 41 with isFollowed true becomes 42, and with false becomes 40.
     */
    fun updateFansNum(uid: Long,isFollowed: Boolean) {
        if (curAnchorInfo != null && curAnchorInfo!!.uid == uid) {
            if (isOfficial) {
                if (curAnchorInfoItemLayout != null) {
                    curAnchorInfoItemLayout!!.setFansNum(if (isFollowed) curAnchorInfoItemLayout!!.fansCount + 1 else curAnchorInfoItemLayout!!.fansCount - 1)
                }
                return
            }
            if (!isOfficial && anchorInfoView != null) {
                anchorInfoView!!.setFansNum(if (isFollowed) anchorInfoView!!.getFansCount() + 1 else anchorInfoView!!.getFansCount() - 1)
            }
            return
        }
        if (nextAnchorInfo != null && nextAnchorInfo!!.uid == uid) {
            if (nextAnchorInfoItemLayout != null) {
                nextAnchorInfoItemLayout!!.setFansNum(if (isFollowed) nextAnchorInfoItemLayout!!.fansCount + 1 else nextAnchorInfoItemLayout!!.fansCount - 1)
            }
        }
    }

    /**
     * Clears the anchor info view's medal url in either mode, then resets only the active mode's
     * views. Views stay in the container; the data, init flag, observer and pending timeout are
     * all cleared.
     */
    fun reset() {
        if (anchorInfoView != null) {
            anchorInfoView!!.clearTrueLoveMedalUrl()
        }
        if (isOfficial) {
            if (mOfficeChannelInfoLayout != null) {
                mOfficeChannelInfoLayout!!.reset()
            }
            if (curAnchorInfoItemLayout != null) {
                curAnchorInfoItemLayout!!.reset()
            }
            if (nextAnchorInfoItemLayout != null) {
                nextAnchorInfoItemLayout!!.reset()
            }
        } else {
            if (anchorInfoView != null) {
                anchorInfoView!!.reset()
            }
        }
        curAnchorInfo = null
        nextAnchorInfo = null
        isInit = false
        NotificationCenter.instance().removeObserver(LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE,this);
        YYTaskExecutor.removeRunnableFromMainThread(checkLoadingTimeoutTask)
    }

    /**
     * 更新关注状态
     *
     * @param uid        主播id
     * @param isFollowed 是否关注
     */
    fun updateFollowState(uid: Long,isFollowed: Boolean) {
        // Same routing as setFansNum: the current anchor wins, and otherwise the next row is
        // tried.
        if (curAnchorInfo != null && curAnchorInfo!!.uid == uid) {
            if (isOfficial) {
                if (curAnchorInfoItemLayout != null) {
                    curAnchorInfoItemLayout!!.setFollowState(isFollowed)
                }
                return
            }
            if (!isOfficial && anchorInfoView != null) {
                anchorInfoView!!.setFollowState(isFollowed)
            }
            return
        }
        if (nextAnchorInfo != null && nextAnchorInfo!!.uid == uid) {
            if (nextAnchorInfoItemLayout != null) nextAnchorInfoItemLayout!!.setFollowState(isFollowed)
        }
    }

    /**
     * 更新用户在线尊贵标志
     *
     * @param nobleTypeBean 尊贵类型
     */
    fun updateNobleIcn(nobleTypeBean: NobleTypeBean) {
        // Type, level and extendInfo are passed through unchanged to the view, which decides
        // whether to show the noble medal.
        if (curAnchorInfo != null && curAnchorInfo!!.uid == nobleTypeBean.uid) {
            if (isOfficial) {
                if (curAnchorInfoItemLayout != null) {
                    curAnchorInfoItemLayout!!.judgeShowOrHideNobleMedal(nobleTypeBean.type, nobleTypeBean.level, nobleTypeBean.extendInfo)
                }
                return
            }
            if (!isOfficial && anchorInfoView != null) {
                anchorInfoView!!.judgeShowOrHideNobleMedal(nobleTypeBean.type, nobleTypeBean.level, nobleTypeBean.extendInfo)
            }
            return
        }
        if (nextAnchorInfo != null && nextAnchorInfo!!.uid == nobleTypeBean.uid) {
            if (nextAnchorInfoItemLayout != null) {
                nextAnchorInfoItemLayout!!.judgeShowOrHideNobleMedal(nobleTypeBean.type, nobleTypeBean.level, nobleTypeBean.extendInfo)
            }
        }
    }

    /**
     * 更新用户勋章信息
     *
     * @param userMedalInfoList 用户勋章信息列表
     */
    fun updateMedalInfo(userMedalInfoList: List<UserMedalInfo>) {
        // Each entry is matched by uid on its own. An entry for the current anchor moves on with
        // continue, so that entry is never also applied to the next row. An empty list changes
        // nothing.
        if (!FP.empty(userMedalInfoList)) {
            val size = userMedalInfoList.size
            for (i in 0 until size) {
                val UserMedalInfo = userMedalInfoList[i]
                if (curAnchorInfo != null && curAnchorInfo!!.uid == UserMedalInfo.uid) {
                    if (isOfficial) {
                        if (curAnchorInfoItemLayout != null) {
                            curAnchorInfoItemLayout?.showMedalIds(UserMedalInfo.medalIdList)
                        }
                        continue
                    }
                    if (!isOfficial && anchorInfoView != null) {
                        anchorInfoView?.showMedalIds(UserMedalInfo.medalIdList)
                    }
                    continue
                }
                if (nextAnchorInfo != null && nextAnchorInfo!!.uid == UserMedalInfo.uid) {
                    if (nextAnchorInfoItemLayout != null) {
                        nextAnchorInfoItemLayout?.showMedalIds(UserMedalInfo.medalIdList)
                    }
                }
            }
        }
    }

    /**
     * The channel layout exists only after an official build, so in the other mode the notice is
     * dropped.
     */
    fun setChannelNotice(notice: String) {
        if (mOfficeChannelInfoLayout != null && isOfficial) {
            mOfficeChannelInfoLayout!!.setChannelNotice(notice)
        }
    }

    fun setChannelInfo(channelInfo: ChannelInfo) {
        if (mOfficeChannelInfoLayout != null && isOfficial) {
            mOfficeChannelInfoLayout!!.setChannelInfo(channelInfo)
        }
    }

    /**
     * On logout the follow state is reset to false on every view of the active mode, whatever the
     * uid.
     */
    fun onLogout() {
        if (isOfficial) {
            if (curAnchorInfoItemLayout != null) {
                curAnchorInfoItemLayout!!.setFollowState(false)
            }
            if (nextAnchorInfoItemLayout != null) {
                nextAnchorInfoItemLayout!!.setFollowState(false)
            }
        } else {
            if (anchorInfoView != null) {
                anchorInfoView!!.setFollowState(false)
            }
        }
    }

    /**
     * Only the true-love update id is handled. It refreshes the medal url and then redraws the
     * info list through its adapter.
     */
    override fun notify(notification: Notification2) {
        when(notification.id){
            LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE -> {
                if (anchorInfoView != null){
                    anchorInfoView?.updateTrueLoveMedalUrl()

                    anchorInfoView!!.infoListAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    companion object {
        private const val TAG = "AnchorTabComponent"
    }

}
