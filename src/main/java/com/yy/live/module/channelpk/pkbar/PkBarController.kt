/*
 * Drives the on-screen PK bar during a channel PK. It lazily builds the bar view, the subscribe
 * view and a container module, then feeds each PK notification to them by phase. Showing and
 * hiding are sent as synchronous LIVE_ROOM_SHOW_PK_BAR and LIVE_ROOM_HIDE_PK_BAR messages. Two
 * flags record whether a PK wants the bar and whether the show message has already gone out, so
 * the status listener can show the bar later without sending it twice. Leaving a channel drops the
 * container module and resets the bar, and the only incoming message acted on is the portrait
 * update.
 */
package com.yy.live.module.channelpk.pkbar

import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.yy.base.logger.MLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.live.PluginServiceManager
import com.yy.live.base.ChannelDisplayTemplate
import com.yy.live.core.BaseLiveWindowController
import com.yy.live.module.channel.state.StateManager
import com.yy.live.module.channelpk.PkController
import com.yy.live.module.channelpk.core.ChannelPkNotifyInfo
import com.yy.live.module.channelpk.core.UpdatePkBarEvent
import com.yy.live.module.channelpk.utils.LiteDownloadHelper
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.usercard.ShowUserCardInfo
import com.yy.live.msg.LiveMsgDef
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.garvato.core.channel.ChannelState

class PkBarController(env: BaseEnv) : BaseLiveWindowController(env),IPkBarController {


    private var mChannelBar: IChannelPkBar? = null
    private var mSubscribeView: PkSuscribeView? = null
    private var pkControllerCallBack: PkController.PKControllerCallBack? = null
    private var pkContainerModule: PkContainerModule? = null
    /**
     * 是否通过pk指令收到了不能直接显示进度条的pk指令
     */
    private var isNeedShowPk: Boolean = false
    /**
     * Set to true right after the show message is sent and cleared by hidePKBar; together with
     * isNeedShowPk it keeps showPkBarIfNeed from sending the show message a second time.
     */
    private var isSendMsgToShowPkBar = false

    fun isNeedShowPk() = isNeedShowPk

    companion object {
        private var TAG = "PkBarController"
    }

    /**
     * Shows the bar, with a load request, only when a PK has asked for it and no show message has
     * been sent since the last hide.
     */
    var pkBarStatusListener: PkBarStatusListener = object : PkBarStatusListener {
        override fun showPkBarIfNeed() {
            MLog.info(TAG, "showPkBarIfNeed isNeedShowPk=%b, isSendMsgToShowPkBar=%b", isNeedShowPk(), isSendMsgToShowPkBar)
            if (isNeedShowPk() && !isSendMsgToShowPkBar) {
                showPkBar(true)
            }
        }
    }

    init {
        // This is the only message id that dealMessage acts on; any other id falls through and
        // returns null.
        registerMessage(LiveMsgDef.LIVE_ROOM_UPDATE_PK_BAR)
    }
    
    /**
     * Builds the bar once and reuses it after that. It also makes sure a container module exists,
     * which matters after onLeaveChannel has set the module to null.
     */
    fun createChannelPkBar(): IChannelPkBar {
        if (null == mChannelBar) {
            mChannelBar = ChannelPkBar(mContext, this)
        }
        getPkContainerModule(true)
        return mChannelBar!!
    }

    fun getChannelPkBar(template: ChannelDisplayTemplate): View {
        mChannelBar = createChannelPkBar()
        mChannelBar?.adjust(template)
        return mChannelBar as View
    }

    fun getSubscribeView(template: ChannelDisplayTemplate): View {
        var view = mSubscribeView
        if (null == view) {
            view = PkSuscribeView(mContext)
            mSubscribeView = view
        }
        return view
    }

    /**
     * With needInit false this only reads the current module, so it returns null until a module
     * has been created.
     */
    fun getPkContainerModule(needInit: Boolean = false): PkContainerModule? {
        if (pkContainerModule == null && needInit) {
            pkContainerModule = PkContainerModule(mContext)
        }
        return pkContainerModule
    }

    /**
     * 隐藏
     */
    fun hidePKBar() {
        isNeedShowPk = false
        val msg = Message().apply {
            what = LiveMsgDef.LIVE_ROOM_HIDE_PK_BAR
        }
        // sendMessageSync dispatches before returning, so the hide message is handled before
        // isSendMsgToShowPkBar is cleared and the bar's countdown is stopped.
        sendMessageSync(msg)
        isSendMsgToShowPkBar = false
        mChannelBar?.apply {
            stopCountDown()
            resetIcon()
        }
        // Detaches the container module from whatever ViewGroup currently holds it; nothing
        // happens if it has no parent.
        pkContainerModule?.let {
            if (it.parent != null && it.parent is ViewGroup) {
                (it.parent as ViewGroup).removeView(it)
            }
        }
    }

    /**
     * 显示
     */
    fun showPkBar(request: Boolean) {
        isNeedShowPk = true
        val msg = Message().apply {
            what = LiveMsgDef.LIVE_ROOM_SHOW_PK_BAR
        }
        sendMessageSync(msg)
        isSendMsgToShowPkBar = true
        pkControllerCallBack?.run {
            // A load is requested only when request is true and a callback has been set;
            // onPKProcess passes false and showPkBarIfNeed passes true.
            if (request) {
                reqChannelPKLoad()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pkContainerModule?.onDestroy()
    }
    fun onPkClose(){
        pkContainerModule?.onPkClose()
        mChannelBar?.pkClose()
    }

    /**
     * First shows the bar without a load request. It then tells the subscribe view whether the
     * type is 4 and passes the notification to the bar. Finally it routes types 4, 5 and 6 to the
     * prepare, in-progress and result handlers; any other type gets only the first steps.
     */
    fun onPKProcess(channelPkNotifyInfo: ChannelPkNotifyInfo) {
        showPkBar(false)
        mSubscribeView?.onPkPrePare(channelPkNotifyInfo.type == 4)
        mChannelBar?.onPKProcess(channelPkNotifyInfo)
        when (channelPkNotifyInfo.type) {
            4 -> {
                NotificationCenter.getInstance().post(Notification2.obtain(LiveNotificationDef.LIVE_ROOM_ON_START_CHANNEL_PK))
                onPKPrePare(channelPkNotifyInfo)
            }
            5 -> {
                onPkIng(channelPkNotifyInfo)
            }
            6 -> {
                onPkResult(channelPkNotifyInfo)
            }
        }
    }

    private fun onPKPrePare(channelPkNotifyInfo: ChannelPkNotifyInfo) {
        MLog.info(TAG, "channel pk prepare")
        pkContainerModule?.onPkStart(channelPkNotifyInfo)
        mChannelBar?.apply {
            beforeStart(channelPkNotifyInfo.ltime)
        }
    }

    private fun onPkIng(channelPkNotifyInfo: ChannelPkNotifyInfo) {
        MLog.info(TAG, "channel pk ing")
        pkContainerModule?.onPKProcess(channelPkNotifyInfo)
        mChannelBar?.apply {
            // The names follow the order of the array from getLeftAndRightNum, whose first element
            // is the current channel's number.
            var (rightNum, leftNum) = getLeftAndRightNum(channelPkNotifyInfo)
            start(channelPkNotifyInfo.ltime)
            setScore(rightNum, leftNum)
            showCoutDown(channelPkNotifyInfo.ltime, 0)
        }
    }

    private fun onPkResult(channelPkNotifyInfo: ChannelPkNotifyInfo) {
        MLog.info(TAG, "channel pk result")
        pkContainerModule?.onPkEnd(channelPkNotifyInfo)
        mChannelBar?.apply {
            var (rightNum, leftNum) = getLeftAndRightNum(channelPkNotifyInfo)
            // Compares the two numbers: for example, 3 and 10 give RightWin, 10 and 3 give
            // LeftWin, and equal numbers give TheSame.
            val resultState = when {
                rightNum < leftNum -> {
                    IChannelPkBar.ResultState.RightWin
                }
                rightNum > leftNum -> {
                    IChannelPkBar.ResultState.LeftWin
                }
                else -> {
                    IChannelPkBar.ResultState.TheSame
                }
            }
            setResult(resultState, channelPkNotifyInfo.ltime)
            setScore(rightNum, leftNum)
            startCountDown(channelPkNotifyInfo.ltime, 0)
        }
    }

    /**
     * Returns the current channel's number first and the other side's second. If the joined
     * channel's topSid and subSid match rtopcid and rsubcid, the r values stay first; otherwise
     * they are swapped. For example, rnum 10 and lnum 3 with the current channel not on the r side
     * give [3, 10]. When not in a channel, both values are 0.
     */
    private fun getLeftAndRightNum(channelPkNotifyInfo: ChannelPkNotifyInfo):IntArray {
        val channelInfo =
        if (ChannelModel.instance.currentChannelState == ChannelState.In_Channel) {
            ChannelModel.instance.currentChannelInfo
        } else {
            null
        }
        var rnum = 0
        var lnum = 0

        channelInfo?.apply {
            if (channelPkNotifyInfo.rtopcid == topSid && channelPkNotifyInfo.rsubcid == subSid) {
                rnum = channelPkNotifyInfo.rnum
                lnum = channelPkNotifyInfo.lnum
            } else {
                rnum = channelPkNotifyInfo.lnum
                lnum = channelPkNotifyInfo.rnum
            }
        }
        return intArrayOf(rnum, lnum)
    }

    override fun onJoinChannalSuccessed(channelInfo: ChannelInfo) {
        super.onJoinChannalSuccessed(channelInfo)
        LiteDownloadHelper.preDownload()
    }

    override fun onLeaveChannel(channelInfo: ChannelInfo) {
        super.onLeaveChannel(channelInfo)
        pkContainerModule?.onLeaveChannel(channelInfo)
        // Set to null so that the next createChannelPkBar builds a fresh module.
        pkContainerModule = null
        mChannelBar?.run {
            clear()
            resetIcon()
        }
        // Cleared so that showPkBarIfNeed will not bring the bar back after leaving.
        isNeedShowPk = false
    }

    override fun handleMessageSync(msg: Message?): Any? {
        return dealMessage(msg!!)
    }

    override fun handleMessage(msg: Message?) {
        dealMessage(msg!!)
    }

    /**
     * Shared by the sync and async paths. It casts obj to UpdatePkBarEvent, so an update message
     * carrying any other object throws ClassCastException. It creates the bar first so that the
     * portrait update has a target.
     */
    private fun dealMessage(msg: Message):Any? {
        when (msg.what) {
            LiveMsgDef.LIVE_ROOM_UPDATE_PK_BAR -> {
                val event = msg.obj as UpdatePkBarEvent
                createChannelPkBar()
                mChannelBar?.apply {
                    updateProtrait(event.userInfoLeft, event.userInfoRight, event.isShowLeftSubscribe, event.isShowRightSubscribe)
                }
            }
            else -> {
            }
        }
        return null
    }
    
    override fun showUserInfoCard(uid:Long) {
        var userCardMessage = Message.obtain().apply {
            what = LiveMsgDef.LIVE_CHANNEL_SHOW_USER_INFO_CARD
            obj = ShowUserCardInfo(uid)
        }
        sendMessage(userCardMessage)
        // A second message reports the portrait click and carries the raw uid as obj.
        userCardMessage = Message.obtain().apply {
            obj = uid
            what = LiveMsgDef.ACT_REPORT_PC_BAR_PORTRAIT_CLICK_EVENT
        }
        sendMessage(userCardMessage)
    }

    override fun subscribe(auid:Long) {
        // When not logged in, it shows the login popup if the service exists and returns without
        // subscribing or reporting.
        if (!LoginUtil.isLogined()) {
            var loginService = PluginServiceManager.loginService
            loginService?.showLoginPopupDialog()
            return
        }
        var subscribeService = PluginServiceManager.subscribeService
        subscribeService?.subscribe(auid)
        // The event is reported with the current display template's id under key1.
        var hiidoEvent = HiidoEvent.obtain().eventId("51001").label("0015")
        var template = StateManager.getInstance().displayTemplate
        HiidoStatis.reportEvent(hiidoEvent.put("key1", template.hiddoTemplateId))
    }

    override fun reqChannelPKLoad() {
        pkControllerCallBack?.reqChannelPKLoad()
    }

    fun setPkControllerCallBack(pkControllerCallBack: PkController.PKControllerCallBack) {
        this.pkControllerCallBack = pkControllerCallBack
    }
    interface PkBarStatusListener{
        fun showPkBarIfNeed()
    }
}
