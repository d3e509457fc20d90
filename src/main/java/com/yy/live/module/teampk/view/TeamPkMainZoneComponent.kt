/*
 * Renders the team-PK main zone with one item per anchor, showing number, name, ready flag, value,
 * MVP mark, identity and offline state. The items are rebuilt from the view model's current
 * TeamPKNotify whenever a PK lifecycle callback arrives. Video play status changes update only the
 * offline state of the anchor whose uid matches. The component also posts in-PK or exit-PK
 * notifications for the bottom bar, based on the top mic holder and the anchor list. onViewCreated
 * loads the digit drawables and registers the play-status listener, and onDestroy clears the
 * drawables and unregisters the listener.
 */
package com.yy.live.module.teampk.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.base.logger.MLog
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.bizapiwrapper.service.live.ILiveChannelService
import com.yy.lite.plugin.live.R
import com.yy.live.LiveController
import com.yy.live.PluginServiceManager
import com.yy.live.module.model.MicModel
import com.yy.live.module.teampk.model.TeamPKNotify
import com.yy.live.module.teampk.utils.DrawableUtils
import com.yy.live.module.teampk.widget.PKMainZoneView
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo

class TeamPkMainZoneComponent : BaseTeamPkComponent() {

    private var mMainZone: PKMainZoneView? = null
    private var mRootView: View? = null

    /**
     * Ignores uids of 0 or less. If a uid matches several anchors, each match is updated. When the
     * logged-in user holds the top mic and is that anchor, the item is shown online whatever the
     * play status.
     */
    private val mVideoPlayStatusListener = object : VideoPlayStatusListener {
        override fun onPlayStatusChanged(videoPlayInfo: VideoPlayInfo, videoPlayStatus: VideoPlayStatus) {
            if (videoPlayInfo.uid > 0) {
                val pkNotifyInfo = nowPkNotifyInfo
                if (pkNotifyInfo != null && pkNotifyInfo.anchorsInfo.isNotEmpty()) {
                    pkNotifyInfo.anchorsInfo.withIndex().forEach {
                        if (it.value.uid == videoPlayInfo.uid) {
                            MLog.info(
                                    TAG, "VideoPlayStatusListener index:" + it.index + ", uid:" + videoPlayInfo.uid + ", status:" + videoPlayStatus + ",name=" + it.value.nick + ",hasQuit=" + it.value.hasQuit
                            )
                            if (isLoginUserMobileLive && LoginUtil.getUid() == it.value.uid) {
                                mMainZone?.setItemIsOffline(it.index, false, "")
                            } else {
                                setAnchorStatus(it.value, it.index, videoPlayStatus)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The root is inflated only once and reused, so a recreated view keeps the same root view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.live_team_pk_main_zone_layout, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.info(TAG, "onViewCreated")
        // Fills the shared drawable cache before the first render; onDestroy empties it again.
        DrawableUtils.onInit()
        mMainZone = view.findViewById(R.id.main_zone)
        onUpdateView()
        VideoPlayStatusEventHandler.getInstance().addVideoPlayStatusListener(mVideoPlayStatusListener)
        // A click does nothing when there is no notify data or the position is past the end of the
        // anchor list. It is also dropped when the LiveController service is missing. Any open
        // user card is dismissed before the anchor's card is shown.
        mMainZone?.setOnItemClickListener(object : PKMainZoneView.OnItemClickListener {
            override fun onItemClick(pos: Int, view: View) {
                val pkNotifyInfo = nowPkNotifyInfo
                if (pkNotifyInfo != null && pos < pkNotifyInfo.anchorsInfo.size) {
                    val anchor = pkNotifyInfo.anchorsInfo[pos]
                    val liveController: LiveController = (PluginServiceManager.routerService
                            .getService("/live/LiveController") as LiveController?
                            ?: return)

                    liveController.dismissUserInfoCard()
                    liveController.showUserInfoCard(anchor.uid, anchor.logoUrl, true)
                }
            }
        })

        // needCheck is true, so the in-PK state is re-evaluated against the current data as soon
        // as the view appears.
        updateBottomBarView(pkNotifyInfo = nowPkNotifyInfo, needCheck = true)
    }

    /**
     * INVISIBLE keeps the layout space. onUpdateView makes the root visible again on the next
     * start, going or end callback if data exists.
     */
    override fun onPkEmpty(pkNotifyInfo: TeamPKNotify) {
        mRootView?.visibility = View.INVISIBLE
    }

    override fun onPkStart(pkNotifyInfo: TeamPKNotify) {
        onUpdateView()
    }

    override fun onPkGoing(phase: Int, pkNotifyInfo: TeamPKNotify) {
        onUpdateView()
        updateBottomBarView(pkNotifyInfo = pkNotifyInfo,needCheck = true)
    }

    override fun onPkEnd(pkNotifyInfo: TeamPKNotify) {
        onUpdateView()
        // With default arguments, updateBottomBarView always posts exit-PK mode.
        updateBottomBarView()
    }

    /**
     * Does nothing when there is no notify data, and leaves visibility unchanged in that case.
     * With an empty anchor list it only makes the root visible. Items are addressed by list
     * position, so anchor i fills item i.
     */
    private fun onUpdateView() {
        val pkNotifyInfo = nowPkNotifyInfo
        if (pkNotifyInfo != null) {
            mRootView?.visibility = View.VISIBLE
            if (pkNotifyInfo.anchorsInfo.isNotEmpty()) {
                pkNotifyInfo.anchorsInfo.withIndex().forEach {
                    mMainZone?.let { mainZone ->
                        mainZone.setMvpVisible(it.index, it.value.isMvp)
                        // The third argument is true only while newState equals 5.
                        mainZone.setItemNum(it.index, it.value.id, pkNotifyInfo.newState == 5)
                        mainZone.setItemName(it.index, it.value.nick)
                        mainZone.setItemIsReady(it.index, it.value.state != 0)
                        mainZone.setItemValue(it.index, it.value.num)
                        mainZone.setItemIdentity(it.index, it.value.identityUrl, it.value.identityTips)

                        // The combo animation runs only for a positive addnum.
                        if (it.value.addnum > 0) {
                            MLog.debug(TAG, "index=" + it.index + ",addnum=" + it.value.addnum)
                            mainZone.setComoboValueWithAnim(it.index, it.value.addnum)
                        }

                        // The status is fetched before the uid check so that the uid-0 branch can
                        // still apply it.
                        val videoPlayStatus = VideoPlayStatusEventHandler.getInstance().getVideoPlayStatus(it.value.uid)
                        if (it.value.uid > 0) {

                            MLog.debug(
                                    TAG,
                                    "onUpdateView index:" + it.index + ", uid:" + it.value.uid + ", status:" + videoPlayStatus + ",name=" + it.value.nick + ",hasQuit=" + it.value.hasQuit
                            )
                            if (isLoginUserMobileLive && LoginUtil.getUid() == it.value.uid) {
                                mainZone.setItemIsOffline(it.index, false, "")
                            } else {
                                setAnchorStatus(it.value, it.index, videoPlayStatus)
                            }
                        } else {
                            MLog.warn(TAG, "uid = 0 : " + it.value)
                            setAnchorStatus(it.value, it.index, videoPlayStatus)
                        }
                    }
                }
            }
        }
    }

    /**
     * hasQuit takes priority over play status. Otherwise the item is offline only when the status
     * is STOP. Any other status, including null, gives an online item with an empty message.
     */
    private fun setAnchorStatus(anchor: TeamPKNotify.Anchor, index: Int, videoPlayStatus: VideoPlayStatus?) {
        if (anchor.hasQuit) {
            mMainZone?.setItemIsOffline(index, true, "已退出")
        } else {
            val isStop = videoPlayStatus == VideoPlayStatus.STOP
            val msg = if (isStop) "离线中..." else ""
            mMainZone?.setItemIsOffline(index, isStop, msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.info(TAG, "onDestroy")
        // Exit-PK mode is posted here whatever the current PK state.
        updateBottomBarView()
        DrawableUtils.clearDrawableCache()
        VideoPlayStatusEventHandler.getInstance().removeVideoPlayStatusListener(mVideoPlayStatusListener)
    }

    /**
     * True only when the login flag holds, the top mic id is positive and that id equals the
     * logged-in uid.
     */
    private val isLoginUserMobileLive: Boolean
        get() {
            val liveChannelService =
                    PluginServiceManager.routerService.getService("/live/LiveChannelService") as ILiveChannelService?
            liveChannelService?.getCurrentChannelInfo()
            return LoginUtil.isDisconnectButHaveLogined && MicModel.instance.getCurrentTopMicId() > 0 && MicModel.instance
                    .getCurrentTopMicId() == LoginUtil.getUid()
        }

    /**
     * Read fresh from the view model on each access. It is null when there is no BaseFragment
     * ancestor or no value has been posted.
     */
    private val nowPkNotifyInfo: TeamPKNotify?
        get() = mTeamPkViewModel?.mTeamPKNotifyLiveData?.value

    /**
     * Posts at most one notification. With needCheck set and at least 4 anchors, in-PK mode is
     * posted only if the top mic matches anchor 0 or anchor 3; otherwise nothing is posted. Every
     * other case posts exit-PK mode. For example, with 4 anchors and the top mic equal to anchor
     * 3's uid, in-PK mode is posted. If the top mic matches anchor 1 instead, nothing is posted.
     * With 3 anchors, exit-PK mode is posted.
     */
    private fun updateBottomBarView(pkNotifyInfo: TeamPKNotify? = null, needCheck:Boolean = false) {
        //不需检查、pkNotifyInfo为空或主播不足4人时，退出pk模式
        if(needCheck){
            val anchorSize = pkNotifyInfo?.anchorsInfo?.size ?: 0
            if(anchorSize >=  4){
                val currentTopMicId = MicModel.instance.getCurrentTopMicId()
                val posLeftUid = pkNotifyInfo?.anchorsInfo?.get(0)?.uid
                val posRightUid = pkNotifyInfo?.anchorsInfo?.get(3)?.uid
                MLog.info(TAG, "topMic=$currentTopMicId,posLeftUid=$posLeftUid,posRightUid=$posRightUid")
                // && binds tighter than ||, so this reads as topMic > 0 and (it matches the left
                // uid or it matches the right uid).
                if (currentTopMicId > 0 && (posLeftUid != null && currentTopMicId == posLeftUid || posRightUid != null && currentTopMicId == posRightUid)) {
                    MLog.info(TAG, "当前首麦轮位中，显示支持我送礼按钮")
                    NotificationCenter.getInstance().postNotification(
                        Notification2.create(LiveNotificationDef.LIVE_ROOM_IN_PK_MODE)
                    )
                }
                return
            }
        }
        NotificationCenter.getInstance().postNotification(
            Notification2.create(LiveNotificationDef.LIVE_ROOM_EXIT_PK_MODE)
        )

    }

    companion object {

        private const val TAG = "TeamPkMainZoneComponent"
    }
}
