/*
 * Builds the row list for the live-room anchor tab on top of the works presenter. mListToShow
 * holds the header row, the true-love row, a tips row and the video rows; init hands it to the
 * page through showList, and every later change mutates that list and then notifies the returned
 * adapter. Profile data fills the shared header object through initSetUserInfo and
 * updateAnchorInfo. Pages of works are turned from IVideoWorks into rows by firstAddVideoItemData
 * and addVideoItemData. Adapter clicks lead to navigation, subscribe flows or the true-love web
 * window, and the two true-love notifications refresh that row.
 */
package com.yy.live.module.program.view.anchorwork

import android.content.Context
import android.view.ViewGroup
import com.yy.appbase.ui.widget.IContentInjection
import com.yy.appbase.ui.widget.IEntranceItem
import com.yy.appbase.user.UserInfo
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.OkCancelDialog
import com.yy.framework.core.ui.dialog.OkCancelDialogListener
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.profile.entity.IVideoWorks
import com.yy.lite.bizapiwrapper.appbase.util.iconUrlSmallest
import com.yy.lite.bizapiwrapper.appbase.util.nameReserveFirst
import com.yy.lite.bizapiwrapper.appbase.web.WebViewSettingBuilder
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.ServiceProxy
import com.yy.live.base.utils.LiveStaticsUtils
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel
import com.yy.live.module.noble.model.EntIdentity
import com.yy.live.module.program.IAnchorTabBasicCallback
import com.yy.live.module.richtop.model.TrueLoveInfo
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

private const val TAG = "AnchorWorksPresenter"

class LiveAnchorWorksPresenter(context: Context, anchorUid: Long, page: ILiveAnchorWorksPage,
                               private val mCallBack: IAnchorTabBasicCallback) : AnchorWorksPresenter(context, anchorUid) {
    var index: Int = 0
    /**
     * This same object sits in mListToShow, so setting its fields and notifying updates the header
     * without rebuilding the list; reset swaps in a new one.
     */
    private var mHeaderData = AnchorWorkItemData(rowType = RowType.ANCHOR_INFO_HEADER)
    private var mTrueLoveData: AnchorWorkItemData
    /**
     * Set to the page's subscribe or unsubscribe result and cleared by updateProcess 20000 ms
     * later.
     */
    private var isProcessing = false
    private var mUserInfo: UserInfo? = null

    private var mPage: ILiveAnchorWorksPage
    private val mListToShow = mutableListOf<AnchorWorkItemData>()
    /**
     * Makes the extra-info injection run once per anchor; initSetUserInfo clears it when the user
     * id changes.
     */
    private var hadGetInjection = false
    private var mAdapter: AnchorListAdapter
    val updateProcess = Runnable { isProcessing = false }

    init {
        mPage = page
        mTrueLoveData = AnchorWorkItemData(rowType = RowType.ANCHOR_TRUE_LOVE_INFO)
        // True-love state is read for the current top mic id; trueLoveNum is -1 when there is no
        // treasure group data.
        mTrueLoveData.isTrueLove = TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUser(Uint32(MicModel.instance.currentTopMicId))
        mTrueLoveData.trueLoveNum = TrueLoveInfo.MyTrueLoveInfo.currentTreasureGroupData?.numb?.toInt() ?: -1
        KLog.i("AnchorWorksPresenter") { "init mTrueLoveData.isTrueLove=${mTrueLoveData.isTrueLove}, mTrueLoveData.trueLoveNum=${mTrueLoveData.trueLoveNum}" }
        // Runs before showList, so the adapter's first bind already sees the header and true-love
        // rows.
        setUpListBasic()
        mAdapter = mPage.showList(mListToShow,
                { titleItem: AnchorWorkItemData, position: Int -> onVideoClicked(titleItem, position) },
                { aUid: Long -> onIconClick(aUid) },
                { isSubscribed: Boolean -> onSubscribeBtnClick(isSubscribed) },
                { onTrueLoveClick() })
        // 天生一对主题数据更新
        NotificationCenter.getInstance().registerObserver(LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE, this)
        // Both ids are handled in the notify override below, which reloads the true-love state.
        NotificationCenter.getInstance().registerObserver(LiveNotificationDef.TRUE_LOVE_NEW_OPEN_EVENT, this)
    }


    private fun setUpListBasic() {
        mListToShow.clear()
        mListToShow.add(mHeaderData)
        mListToShow.add(mTrueLoveData)
    }

    /**
     * Replaces every row, header included, with the single timeout row; firstAddVideoItemData or
     * reset put the header back.
     */
    fun showTimeoutView() {
        mListToShow.clear()
        mListToShow.add(AnchorWorkItemData(rowType = RowType.TIPS_NETWORK_TIMEOUT))
        mAdapter.notifyDataSetChanged()
    }

    fun onShow() {
        mAdapter.notifyDataSetChanged()
    }

    fun initSetUserInfo(userInfo: UserInfo, roomId: String, anchorLvImageRes: Int, fansCount: Int,
                        isFollow: Boolean, nobleType: Int, nobleLevel: Int, medalList: List<Uint32>) {
        val uid = userInfo.userId
        // Example: moving from uid 100 to uid 200 allows a new injection request, while calling
        // again with uid 100 does not.
        if (mUserInfo == null || uid != mUserInfo!!.userId) {
            hadGetInjection = false
        }

        mUserInfo = userInfo
        mHeaderData.anchorName = userInfo.nameReserveFirst
        mHeaderData.anchorId = userInfo.userId
        mHeaderData.imageUrl = userInfo.iconUrlSmallest
        mHeaderData.imageIndex = userInfo.iconIndex
        mHeaderData.anchoSign = if (userInfo.signature.isEmpty()) ResourceUtils.getString(R.string.live_profile_signature_default_other) else userInfo.signature
        val anchorTrueLoveInfo = ServiceProxy.trueLoveService.getCurrentAnchorTrueLoveInfo()
        // The medal is set only when the true-love info belongs to the current top mic; otherwise
        // the previous value stays, unlike in updateTrueLoveMedalUrl.
        if (anchorTrueLoveInfo != null && anchorTrueLoveInfo.aid == PluginServiceManager.liveProxyService!!.getLiveService().currentTopMicId) {
            mHeaderData.trueLoveMedal = anchorTrueLoveInfo.phoneDwAnBkPicUrl
        }
        updateExtraAnchorInfo(roomId, anchorLvImageRes, fansCount, isFollow, nobleType, nobleLevel, medalList)
        mAdapter.notifyDataSetChanged()
    }

    private fun updateExtraAnchorInfo(roomId: String, anchorLvImageRes: Int, fansCount: Int,
                                      isFollow: Boolean, nobleType: Int, nobleLevel: Int,
                                      medalList: List<Uint32>) {
        val info = mUserInfo
        if (info != null) {
            mHeaderData.birthday = info.birthday
            mHeaderData.gander = info.gender
            if (!hadGetInjection) {
                // 主播信息扩展接口
                PluginServiceManager.hostEntranceService?.getAnchorTabInfoInjection()?.getContentInjection(info.userId, object : IContentInjection.InjectionCallBack {
                    override fun onInject(uid: Long, vararg content: String) {
                        if (uid == info.userId && content.size == 2) {
                            mHeaderData.distance = content[0]
                            mHeaderData.city = content[1]
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                })
            }
            // Set even when no injection service exists, so no retry happens until the user id
            // changes.
            hadGetInjection = true
        }

        mHeaderData.roomId = roomId
        mHeaderData.anchorLevelRes = anchorLvImageRes
        mHeaderData.anchorFans = fansCount.toString()
        mHeaderData.anchorSubscribed = isFollow
        mHeaderData.nobleType = nobleType
        mHeaderData.nobleLevel = nobleLevel
        mHeaderData.medalIdList = medalList

    }

    /**
     * The medal becomes the picture url only when the true-love info matches the current top mic;
     * if there is no info or no match, it becomes an empty string.
     */
    fun updateTrueLoveMedalUrl(data: AnchorWorkItemData) {
        KLog.i("AnchorWorksPresenter") { "updateTrueLoveMedalUrl" }
        val anchorTrueLoveInfo = ServiceProxy.trueLoveService.getCurrentAnchorTrueLoveInfo()
        anchorTrueLoveInfo?.let {
            KLog.i("AnchorWorksPresenter") { "updateTrueLoveMedalUrl : executed" }
            if (it.aid == PluginServiceManager.liveProxyService?.getLiveService()?.currentTopMicId) {
                data.trueLoveMedal = anchorTrueLoveInfo.phoneDwAnBkPicUrl
            } else {
                data.trueLoveMedal = ""
            }
        } ?: run {
            data.trueLoveMedal = ""
        }
    }

    fun updateAnchorInfo(roomId: String, anchorLvImageRes: Int, fansCount: Int, isFollow: Boolean,
                         nobleType: Int, nobleLevel: Int, medalList: List<Uint32>) {
        updateExtraAnchorInfo(roomId, anchorLvImageRes, fansCount, isFollow,
                nobleType, nobleLevel, medalList)
        // Only position 0 is refreshed, where setUpListBasic, firstAddVideoItemData and reset
        // place the header.
        mAdapter.notifyItemChanged(0)
    }

    /**
     * An empty list changes nothing and sends no notify. Example: three items give five fixed rows
     * in order, header, true love and tips, then the three video rows, eight in all.
     */
    fun firstAddVideoItemData(items: List<Any>) {
        if (items.isNotEmpty()) {
            mListToShow.clear()
            mListToShow.add(mHeaderData)
            mListToShow.add(mTrueLoveData)
            mListToShow.add(AnchorWorkItemData(rowType = RowType.TIPS_MORE_WORKS))
            addVideoItemData(items)
        }
    }

    /**
     * Appends after the existing rows and notifies even when items is empty.
     */
    fun addVideoItemData(items: List<Any>) {
        if (items.isNotEmpty()) {
            val temp = mutableListOf<AnchorWorkItemData>()
            items.forEach {
                temp.add(itemToAnchorWorkItemData(it))
            }
            mListToShow.addAll(temp)
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The unchecked cast throws ClassCastException for anything that is not IVideoWorks; the
     * anchor id is 0 until mUserInfo is set.
     */
    private fun itemToAnchorWorkItemData(item: Any?): AnchorWorkItemData {
        val iVideoWorks = item as IVideoWorks
        val watchCount = iVideoWorks.watchCount
        val imageUrl = iVideoWorks.imageUrl
        val resUrl = iVideoWorks.resUrl
        val title = iVideoWorks.title
        val duration = iVideoWorks.duration
        val videoType = iVideoWorks.worksType
        val startTime = iVideoWorks.startTime
        val id = iVideoWorks.id

        return AnchorWorkItemData(anchorId = mUserInfo?.userId ?: 0,
                videoID = id,
                resUrl = resUrl,
                videoType = videoType,
                imageUrl = imageUrl,
                watchCount = watchCount,
                title = title,
                startTime = startTime,
                duration = duration,
                rowType = RowType.VIDEO_ANCHOR_WORK
        )
    }

    fun getItemCount(): Int {
        return mAdapter.itemCount
    }

    /**
     * New header and true-love objects replace the old ones, so any fields set earlier are gone
     * until the next profile update or true-love notification.
     */
    fun reset() {
        mListToShow.clear()
        mHeaderData = AnchorWorkItemData(rowType = RowType.ANCHOR_INFO_HEADER)
        mListToShow.add(mHeaderData)
        mTrueLoveData = AnchorWorkItemData(rowType = RowType.ANCHOR_TRUE_LOVE_INFO)
        mListToShow.add(mTrueLoveData)
        mAdapter.resetAnchorDetailHeader()
        mAdapter.notifyDataSetChanged()
    }

    override fun notify(notification: Notification2) {
        // The parent handles works results first; the true-love refresh follows only for its two
        // ids.
        super.notify(notification)
        if (notification.id == LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE || notification.id == LiveNotificationDef.TRUE_LOVE_NEW_OPEN_EVENT) {
            mTrueLoveData.isTrueLove = TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUser(Uint32(MicModel.instance.currentTopMicId))
            mTrueLoveData.trueLoveNum = TrueLoveInfo.MyTrueLoveInfo.currentTreasureGroupData?.numb?.toInt() ?: -1
            mAdapter.notifyDataSetChanged()
            KLog.i("AnchorWorksPresenter") { "mTrueLoveData.isTrueLove=${mTrueLoveData.isTrueLove},mTrueLoveData.trueLoveNum=${mTrueLoveData.trueLoveNum}" }
        }
    }

    private fun onVideoClicked(itemData: AnchorWorkItemData, index: Int) {
        // The replay list holds every video row in display order, each with fromType 1 and
        // position -1.
        val filter = mListToShow.filter { it.rowType === RowType.VIDEO_ANCHOR_WORK }
        val mutableList = filter.map { AsyncVideoInfo(it.resUrl, it.anchorId, it.videoType.toInt(), it.videoID, it.anchorName, 1, null, -1) }.toMutableList()
        gotoReplay(itemData.videoID, itemData.resUrl, itemData.anchorId, itemData.videoType.toInt(), 1, index, mutableList)
        // Type 2 reports one extra statistics event before the common one.
        if (itemData.videoType.toInt() == 2) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55801").label("0002").put("key1", "102"))
        }
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0036").put("key1", 1.toString()).put("key2", itemData.videoID).put("key3", itemData.videoType))
    }

    private fun onIconClick(anchorId: Long) {
        PluginServiceManager.navigationService?.gotoUserPage(anchorId)
    }

    private fun onSubscribeBtnClick(isSubscribed: Boolean) {
        // 取消关注/关注主播
        if (0L == MicModel.instance.currentTopMicId) {
            ToastUtils.showToast(mContext, ResourceUtils.getString(R.string.live_subscribe_clicked_tip), 0)
            return
        } else {
            // Unsubscribing goes through a confirm dialog; subscribing calls the page at once and,
            // if it returns true, schedules updateProcess.
            if (isSubscribed) {
                showConfigCancelAttentionDialog()
            } else {
                mUserInfo?.apply {
                    isProcessing = mPage.subscribeAnchor(userId)
                    if (isProcessing) {
                        YYTaskExecutor.execute(updateProcess, 20000)
                    }
                }
            }
        }
        // Reported on each click while an anchor is on mic, before the dialog is answered.
        LiveStaticsUtils.onSubscribeBtnClicked(MicModel.instance.currentTopMicId, ChannelModel.instance.currentChannelInfo.topSid, ChannelModel.instance.currentChannelInfo.subSid, "2")
    }

    private fun onTrueLoveClick() {
        // Same guard as the subscribe button: with no anchor on mic, it toasts and returns.
        if (0L == MicModel.instance.currentTopMicId) {
            ToastUtils.showToast(mContext, ResourceUtils.getString(R.string.live_subscribe_clicked_tip), 0)
            return
        } else {
            if (LoginUtil.isLogined()) {
                // 天生一对
                val ture_love_web = EntIdentity.WebEntry.ture_love_new_web
                var keyAndValue = EntIdentity.appendTreasureUrlParams(ture_love_web, MicModel.instance.currentTopMicId, ChannelModel.instance.currentChannelInfo.topSid, ChannelModel.instance.currentChannelInfo.subSid, LoginUtil.getUid())
                val webViewSettingBuilder = WebViewSettingBuilder()
                webViewSettingBuilder.setWebMode(1)
                        .setNeedTitle(false)
                        .webViewGravity(12)
                        .webViewSize(ViewGroup.LayoutParams.MATCH_PARENT, mContext.resources.displayMetrics.heightPixels / 2)
                        .setWebViewtransparent(false)
                        .setDisablePullRefresh(true)
                        .setNeedRemoveBackWindow(false)
                PluginServiceManager.navigationService?.gotoCustomWebViewWindow(keyAndValue, "", webViewSettingBuilder)
                LiveStaticsUtils.reportTabTrueLoveEntranceClicked(ChannelModel.instance.currentChannelInfo.topSid, ChannelModel.instance.currentChannelInfo.subSid, MicModel.instance.currentTopMicId)
            } else {
                // A user who is not logged in gets the login dialog from the tab callback instead
                // of the web window.
                mCallBack.showLoginDialog()
            }
        }
    }

    /**
     * The dialog texts come from the application context; only onOk acts, and cancelling does
     * nothing.
     */
    private fun showConfigCancelAttentionDialog() {
        val attentionTips = RuntimeContext.sApplicationContext.getString(R.string.ask_cancel_attention)
        val ok = RuntimeContext.sApplicationContext.getString(R.string.no_attention)
        val cancel = RuntimeContext.sApplicationContext.getString(R.string.cancel)
        val okCancelDialog = OkCancelDialog(attentionTips, ok, cancel, true, true,
                object : OkCancelDialogListener {
                    override fun onOk() {
                        mUserInfo?.let {
                            isProcessing = mPage.unSubscribeAnchor(it.userId)
                            if (isProcessing) {
                                YYTaskExecutor.execute(updateProcess, 20000)
                            }
                        }
                    }

                    override fun onCancel() {

                    }
                })
        mPage.showDialog(okCancelDialog)
    }


    /**
     * The click is forwarded only when logged in, otherwise the login dialog is shown; the
     * statistics report is sent either way.
     */
    fun onImEntranceClicked(item: IEntranceItem, uid: Long) {
        if (LoginUtil.isLogined()) {
            item.onClicked(uid)
        } else {
            mCallBack.showLoginDialog()
        }
        LiveStaticsUtils.onAnchorTabChatEntranceClicked(MicModel.instance.currentTopMicId)
    }
}
