/*
 * Turns activity notifications into a rotating banner of activity views. On each "show"
 * notification it asks LiveActRepository's callback for that activity's view, wraps the view in a
 * tagged FrameLayout and stores it in mViewList, ordered by the configured level list. The list
 * goes into one LiveActBanner that lives in the host's act bar container, and each "remove"
 * notification drops the matching wrapper again. setIActBarCallback must run before the banner can
 * be attached, and startRequestData reads the config before asking each activity to load. Leaving
 * the channel resets the views, any pending tasks and the chat padding.
 */
package com.yy.live.module.task.act

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.yy.appbase.model.NewerTaskModel
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.ui.task.ILiveActLevelCallBack
import com.yy.lite.bizapiwrapper.appbase.ui.task.repository.LiveActRepository
import com.yy.lite.bizapiwrapper.appbase.ui.utils.ActBannerPadding
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.bizapiwrapper.service.live.ILiveTabTaskController
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.ServiceProxy
import com.yy.live.core.BaseLiveWindowController
import com.yy.live.module.channel.movie.LiveExtensionService
import com.yy.live.module.channel.revenue.act.ConfigManager
import com.yy.yylite.plugin.apis.UnifyConfigApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.UI

class LiveActLevelController(env: BaseEnv) : BaseLiveWindowController(env) {

    /**
     * Implemented by the host UI. Either getter may return null, and then the banner or the
     * red-packet views are simply not attached anywhere.
     */
    interface IActBarCallback {
        /**
         * 得到活动条的容器
         */
        fun getRevenueActBarContainer(): FrameLayout?
        /**
         * 得到观看红包，宝箱view的容器
         */
        fun getLiveExtRedContainer():FrameLayout?
    }

    val TAG = "LiveActLevelController"

    /**
     * Null until setIActBarCallback is called. While it is null, setData still builds the banner
     * but adds it to no container.
     */
    private var mActBarCallback: IActBarCallback? = null
    private val liveTaskController: ILiveTabTaskController? by lazy {
        ServiceProxy.taskLiveController
    }
    private val mConfigManager by lazy { ConfigManager() }
    /**
     * Debounce delay in milliseconds before the wrapper list is pushed into the banner after an
     * add.
     */
    private val TIME_COUNT_DOWN: Long = 600L
    /**
     * Activity keys in display order, filled by getConfig. While it is null, sortView leaves the
     * list unsorted and startRequestData requests nothing.
     */
    private var mActLevelList: ArrayList<String>? = null
    /**
     * Seconds per banner page. It is only applied when the banner is created, so a new value takes
     * effect after the next reset.
     */
    private var mSwitchTime: Int = 5
    /**
     * Wrapper FrameLayouts, each tagged with its activity key string. setData removes a wrapper
     * with the same tag before adding, so a tag normally appears once.
     */
    private var mViewList: ArrayList<View> = ArrayList()
    private var mLiveActBanner: LiveActBanner? = null

    /**
     * Read from the repository on every access, so callbacks registered after this controller is
     * built are still found.
     */
    private val mListOfCallBack: Map<String, ILiveActLevelCallBack>
        get() = LiveActRepository.mListOfCallBack

    private val mLiveExtRedDelegate = LiveExtRedDelegate()

    /**
     * 刷新容器的数据
     */
    private val mTimer = object : Runnable {
        // Posted by setData and re-posted on each add. Several adds within 600 ms therefore
        // produce a single banner update carrying the final, sorted list.
        override fun run() {
            KLog.i(TAG) { "mLiveActBanner?.setData mViewList:" + mViewList }
            mLiveActBanner?.setData(mViewList)
        }
    }

    /**
     * Registers for every notification id that notify handles below.
     */
    init {
        NotificationCenter.getInstance().registerListener(AppBaseNotificationDef.NEWER_SHOW, this)
        NotificationCenter.getInstance().registerListener(AppBaseNotificationDef.NEWER_TASK_ACTIVITY_COMPLETE, this)
        NotificationCenter.getInstance().registerListener(LiveNotificationDef.WATCH_SHOW, this)
        NotificationCenter.getInstance().registerListener(LiveNotificationDef.WATCH_REMOVE, this)
        NotificationCenter.getInstance().registerListener(LiveNotificationDef.ADVERTISE_SHOW, this)
        NotificationCenter.getInstance().registerListener(LiveNotificationDef.ADVERTISE_REMOVE, this)
        NotificationCenter.getInstance().registerListener(LiveNotificationDef.ACTBAR_SHOW, this)
        NotificationCenter.getInstance().registerListener(LiveNotificationDef.ACTBAR_REMOVE, this)
        NotificationCenter.getInstance().registerListener(LiveNotificationDef.ACT_FIRST_RECHARGE_SHOW, this)
        NotificationCenter.getInstance().registerListener(LiveNotificationDef.ACT_FIRST_RECHARGE_REMOVE, this)

        NotificationCenter.getInstance().registerListener(LiveNotificationDef.ACT_WATCH_REDPAG_SHOW_ANIMATION, this)
        NotificationCenter.getInstance().registerListener(LiveNotificationDef.ACT_WATCH_REDPAG_SCROLL_ANIMATION, this)
        NotificationCenter.getInstance().registerListener(LiveNotificationDef.ACT_WATCH_REDPAG_SCROLL_PAGE, this)

        NotificationCenter.getInstance().registerListener(LiveNotificationDef.LIVE_NEWER_BONUS, this)
    }

    /**
     * 处理活动条相关的通知
     */
    override fun notify(notification: Notification2) {
        var getView:View?

        when (notification.id) {
            AppBaseNotificationDef.NEWER_SHOW -> {
                KLog.i(TAG) { "AppBaseNotificationDef.NEWER_SHOW" }
                // If no callback is registered for the key, or it returns no view, getView is null
                // and setData returns at once.
                getView = mListOfCallBack?.let { it[LiveActRepository.LiveActKeys.NEWER.actKey]?.getView() }
                getView?.tag =LiveActRepository.LiveActKeys.NEWER.actKey
                this.setData(getView)
            }
            AppBaseNotificationDef.NEWER_TASK_ACTIVITY_COMPLETE -> {
                KLog.i(TAG) { "AppBaseNotificationDef.NEWER_TASK_ACTIVITY_COMPLETE" }
                removeData(LiveActRepository.LiveActKeys.NEWER.actKey)
            }
            LiveNotificationDef.WATCH_SHOW -> {
                KLog.i(TAG) { "LiveNotificationDef.WATCH_SHOW" }
                mLiveExtRedDelegate.onWatchShow(mActBarCallback?.getLiveExtRedContainer())
            }
            LiveNotificationDef.WATCH_REMOVE -> {
                KLog.i(TAG) { "LiveNotificationDef.WATCH_REMOVE" }
                mLiveExtRedDelegate.onWatchRemove()
            }
            LiveNotificationDef.ADVERTISE_SHOW -> {
                KLog.i(TAG) { "LiveNotificationDef.ADVERTISE_SHOW" }
                getView = mListOfCallBack?.let { it[LiveActRepository.LiveActKeys.ADVERTISE.actKey]?.getView() }
                getView?.tag =LiveActRepository.LiveActKeys.ADVERTISE.actKey
                this.setData(getView)
            }
            LiveNotificationDef.ADVERTISE_REMOVE -> {
                KLog.i(TAG) { "LiveNotificationDef.ADVERTISE_REMOVE" }
                removeData(LiveActRepository.LiveActKeys.ADVERTISE.actKey)
            }
            LiveNotificationDef.ACTBAR_SHOW -> {
                KLog.i(TAG) { "LiveNotificationDef.ACTBAR_SHOW" }
                getView = mListOfCallBack?.let { it[LiveActRepository.LiveActKeys.NORMAL.actKey]?.getView() }
                // A non-String payload leaves the id empty, so the tag ends with a bare colon.
                var bannerId = ""
                if (notification.extObj is String)
                    bannerId = notification.extObj as String
                // The banner id is appended after a colon so several normal bars can coexist. For
                // example, ids 1 and 2 give tags "<NORMAL key>:1" and "<NORMAL key>:2".
                getView?.tag = LiveActRepository.LiveActKeys.NORMAL.actKey + ":" + bannerId
                this.setData(getView)
            }
            LiveNotificationDef.ACTBAR_REMOVE -> {
                KLog.i(TAG) { "LiveNotificationDef.ACTBAR_REMOVE" }
                // Must build exactly the same tag as ACTBAR_SHOW, or no wrapper will match in
                // removeData.
                var bannerId = ""
                if (notification.extObj is String)
                    bannerId = notification.extObj as String
                this.removeData(LiveActRepository.LiveActKeys.NORMAL.actKey + ":" + bannerId)
            }

            LiveNotificationDef.ACT_WATCH_REDPAG_SHOW_ANIMATION -> {//显示动画
                KLog.i(TAG) { "LiveNotificationDef.ACT_WATCH_REDPAG_SHOW_ANIMATION" }
                if (notification.extObj is Boolean)
                    mLiveActBanner?.setIsShowAni(notification.extObj as Boolean)
            }
            LiveNotificationDef.ACT_WATCH_REDPAG_SCROLL_ANIMATION -> {//停止滚动动画
                KLog.i(TAG) { "LiveNotificationDef.ACT_WATCH_REDPAG_SCROLL_ANIMATION" }
                if (notification.extObj is Boolean)
                    mLiveActBanner?.setIsStopScroll(notification.extObj as Boolean)
            }
            LiveNotificationDef.ACT_WATCH_REDPAG_SCROLL_PAGE -> {//滚动到某一条广告
                KLog.i(TAG) { "LiveNotificationDef.ACT_WATCH_REDPAG_SCROLL_PAGE" }
                if (notification.extObj is String)
                    mLiveActBanner?.scrollToPage(notification.extObj as String)
            }

            LiveNotificationDef.ACT_FIRST_RECHARGE_SHOW ->{
                KLog.i(TAG) { "LiveNotificationDef.ACT_FIRST_RECHARGE_SHOW" }
                getView = mListOfCallBack?.let { it[LiveActRepository.LiveActKeys.FIRST_RECHARGE.actKey]?.getView() }
                getView?.tag =LiveActRepository.LiveActKeys.FIRST_RECHARGE.actKey
                this.setData(getView)
            }
            LiveNotificationDef.ACT_FIRST_RECHARGE_REMOVE ->{
                KLog.i(TAG) { "LiveNotificationDef.ACT_FIRST_RECHARGE_REMOVE" }
                removeData(LiveActRepository.LiveActKeys.FIRST_RECHARGE.actKey)
            }

            LiveNotificationDef.LIVE_NEWER_BONUS ->{
                KLog.i(TAG) { "LiveNotificationDef.LIVE_NEWER_BONUS extObj ${notification.extObj}" }

                // Only an Int payload is handled. It shows the reward toast and then schedules the
                // first-task tip.
                if(notification.extObj is Int){
                    val reward= notification.extObj as Int
                    showExtraRewardDialog(reward)
                    delayShowFirstLiveTaskTip()

                }
            }
        }
        // Passed on to the base controller after the local handling.
        super.notify(notification)
    }

    /**
     * The view is detached from any old parent, wrapped in a full-size FrameLayout that copies its
     * tag, and added to mViewList in place of any wrapper with the same tag. The list is then
     * sorted, the banner is created on first use, and a debounced banner refresh is scheduled.
     */
    private fun setData(view: View?) {
        KLog.i(TAG) { "setData view=" + view }
        if (view == null) return
        // A view can have only one parent, and addView below would throw if it were still attached
        // elsewhere.
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
        val container = FrameLayout(mContext)
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(view)
        // Removal, sorting and the selection lookup all work on wrappers, so the wrapper carries
        // the same key tag as the view inside it.
        container.tag = view.tag
        // Removes an existing wrapper with the same tag first, so showing an activity again
        // replaces it instead of duplicating it.
        if (view?.tag is String) {
            val viewGroupTag = view?.tag as String
            updateViewList(viewGroupTag)
        }
        mViewList!!.add(container!!)
        sortView()
        // The banner is created once per channel session; reset clears it to null.
        if (mLiveActBanner == null) {
            mLiveActBanner = LiveActBanner(mContext)
            mLiveActBanner?.setFlipInterval(mSwitchTime * 1000)
            // The listener keeps the view passed to this first setData call, but it looks up the
            // callback by the tag of the selected wrapper. Only callbacks that implement
            // IActViewStateObserver are told about selection changes.
            val thisRun = view
            mLiveActBanner?.setStateListener(object : LiveActBanner.IActBannerStateListener {
                override fun onSelected(view: View) {
                    // 当父容器被选中
                    KLog.i(TAG) { "  tag = " + thisRun.tag }
                    if (thisRun.tag is String) {
                        var thisRun = LiveActRepository.mListOfCallBack?.get(view?.tag)
                        if (thisRun is IActViewStateObserver) {
                            (thisRun as IActViewStateObserver).onSelected()
                        }
                    }
                }

                override fun onUnSelected(view: View) {
                    // 当父容器取消选中
                    KLog.i(TAG) { "onUnSelected tag = " + thisRun.tag }
                    if (thisRun.tag is String) {
                        var thisRun = LiveActRepository.mListOfCallBack?.get(view?.tag)
                        if (thisRun is IActViewStateObserver) {
                            (thisRun as IActViewStateObserver).onUnSelected()
                        }
                    }
                }
            })
            // Clears whatever the container already holds, so the banner is its only child.
            mActBarCallback?.getRevenueActBarContainer()?.let {
                if (it.childCount != 0) {
                    it.removeAllViews()
                }
            }
            mActBarCallback?.getRevenueActBarContainer()?.addView(mLiveActBanner)
        }
        // Re-sends the largest padding currently recorded in ActBannerPadding.
        setChatPadding(ActBannerPadding.getMaxPadding())

        // Cancels any pending refresh before posting a new one, which gives the debounce described
        // at mTimer.
        YYTaskExecutor.removeTask(mTimer)
        YYTaskExecutor.postToMainThread(mTimer, TIME_COUNT_DOWN)
    }


    /**
     * @param actKey normal带参数
     */
    private fun removeData(actKey: String) {
        updateViewList(actKey)
        mLiveActBanner?.setData(mViewList!!)

        // Takes the base key before the colon. A key without a colon comes back whole.
        val actKeyName = actKey?.split(":")[0]

        KLog.i(TAG) { "actKeyName=" + actKeyName }
        // For example, with tags "K:1" and "K:2" (K being the NORMAL key), removing "K:1" leaves
        // "K:2", so the loop returns and the padding is unchanged.
        if (actKeyName.equals(LiveActRepository.LiveActKeys.NORMAL.actKey)) {

            for (view in mViewList!!) {
                if (view?.tag is String) {
                    val viewGroupTag = view?.tag as String
                    if (viewGroupTag.split(":")[0].equals(actKeyName)) {
                        return
                    }
                }
            }

        }
        KLog.i(TAG) { "actKeyName=" + actKeyName + " padding = " + 0 }
        actKeyName?.let { ActBannerPadding.charPadding.put(it, 0) }
        setChatPadding(ActBannerPadding.getMaxPadding())
    }

    /**
     * Removes the last wrapper whose tag equals the given string exactly. If nothing matches, the
     * list is unchanged.
     */
    private fun updateViewList(viewGroupTag: String) {
        var target: View? = null
        for (view in mViewList) {
            if (view.tag.equals(viewGroupTag)) {
                target = view
            }
        }
        if (target != null) {
            mViewList!!.remove(target)
        }
    }

    /**
     * Orders wrappers by the index of their base key in mActLevelList. Keys missing from the list
     * get -1 and sort first. For example, with list [A, B], tags "B" and "A:3" get indexes 1 and
     * 0, so "A:3" comes first.
     */
    private fun sortView() {
        KLog.i(TAG) { "sortView mViewList:" + mViewList }
        if (mActLevelList != null) {
            mViewList.sortWith(object : Comparator<View> {
                override fun compare(lhs: View, rhs: View): Int {
                    if (lhs.tag is String && rhs.tag is String) {
                        val lv1 = mActLevelList!!.indexOf((lhs.tag as String).split(":")[0])
                        val lv2 = mActLevelList!!.indexOf((rhs.tag as String).split(":")[0])
                        return lv1.compareTo(lv2)
                    }
                    // Any wrapper without a String tag makes the comparison answer 1.
                    return 1
                }
            })
            KLog.i(TAG) { "sortView mViewList2:" + mViewList }
        }
    }

    /**
     * 请求各活动的数据
     */
    fun startRequestData() {
        KLog.i(TAG) { "startRequestData "+mListOfCallBack }
        getConfig()
        if (mActLevelList != null) {
            for (type in mActLevelList!!) {
                mListOfCallBack[type]?.requestData()
            }
        }

        checkGetNewerBonus()
    }

    /**
     * Delegates to the base class only.
     */
    override fun onJoinChannalSuccessed(info: ChannelInfo) {
        super.onJoinChannalSuccessed(info)
    }

    /**
     * 离开频道
     */
    override fun onLeaveChannel(info: ChannelInfo) {
        super.onLeaveChannel(info)
        KLog.d(TAG) { "onLeaveChannel:" }
        reset()
    }

    /**
     * 清空数据
     */
    private fun reset() {
        KLog.i(TAG) { "reset" }
        YYTaskExecutor.removeTask(mTimer)
        YYTaskExecutor.removeTask(mNewerBonusTimer)
        mFirstTaskTipJob?.cancel()
        mViewList?.clear()
        mActBarCallback?.getRevenueActBarContainer()?.let {
            if (it.childCount != 0) {
                it.removeAllViews()
            }
        }
        mLiveActBanner?.stop()
        mLiveActBanner = null
        ActBannerPadding.charPadding.clear()
        setChatPadding(0)
    }

    /**
     * 获取配置
     */
    private fun getConfig() {
        KLog.i(TAG) { "getConfig" }
        mActLevelList = mConfigManager.liveActLevelList as? ArrayList<String>
        // Newer-task content is allowed in the live room only when the NEWER key is in the
        // configured list.
        NewerTaskModel?.canShowInLive = mActLevelList?.contains(LiveActRepository.LiveActKeys.NEWER.actKey) ?: false
        // A missing switchTime value falls back to "5".
        mSwitchTime = StringUtils.safeParseInt(
                PluginServiceManager.pluginApis.get(UnifyConfigApi::class.java).liveDataOf("switchTime").value
                        ?: "5")
        KLog.i(TAG) { "mActLevelList:" + mActLevelList + " mSwitchTime:" + mSwitchTime }
    }

    /**
     * Should be called before any view is shown, because the banner is attached to this callback's
     * container only when it is first created.
     */
    fun setIActBarCallback(actBarCallback: IActBarCallback) {
        mActBarCallback = actBarCallback
    }

    /**
     * 设置文本预留空间大小
     */
    private fun setChatPadding(padding: Int) {
        KLog.i(TAG) { "setChatPadding padding:" + padding + " " + ActBannerPadding.charPadding }
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(AppBaseNotificationDef.CHANNEL_HAS_ACT_BAR_TO_SHOW, padding))
    }


    /**
     * Runs on the main thread 2000 ms after startRequestData. Nothing happens if no task
     * controller is available.
     */
    private val mNewerBonusTimer = object : Runnable {
        override fun run() {
            KLog.i(TAG) { "mNewerBonusTimer run" }
            liveTaskController?.checkGetBonus()
        }
    }

    /**
     * 延迟检查领取新秀奖励
     */
    private fun checkGetNewerBonus(){
        YYTaskExecutor.removeTask(mNewerBonusTimer)
        // 2 times 1000 gives 2000 ms. The earlier post is removed first, so repeated starts
        // trigger only one check.
        YYTaskExecutor.postToMainThread(mNewerBonusTimer, (2).times(1000).toLong())
    }

    /**
     * 显示获得金币奖励的提示
     */
    private fun showExtraRewardDialog(reward:Int){
        val context = RuntimeContext.sApplicationContext
        ToastUtils.showToast(context, "message", Toast.LENGTH_SHORT) { toast ->
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            layoutInflater?.let {
                try {
                    toast.view = layoutInflater.inflate(R.layout.live_dialog_common_reward, null)
                    toast.view.findViewById<TextView>(R.id.reward_tv).text = "+${reward}"
                    toast.view.findViewById<TextView>(R.id.message_tv).text = "成功获得${reward}金币!"
                    toast.setGravity(Gravity.CENTER, 0, 0)
                } catch (e: Exception) {
                    KLog.i(TAG) { "[showExtraRewardDialog] exception : $e" }
                    e.printStackTrace()
                }

            }
        }
    }


    /**
     * The pending first-task tip coroutine. It is cancelled on reset and whenever a new tip is
     * scheduled.
     */
    private var mFirstTaskTipJob: Job? = null

    /**
     * Scrolls the banner to the watch item first. It then shows the tip after 2050 ms, on the UI
     * dispatcher, only if the extension service is a LiveExtensionService and a task controller
     * exists.
     */
    private fun  delayShowFirstLiveTaskTip(){
        mLiveActBanner?.scrollToWatch()
        mFirstTaskTipJob?.cancel()
        mFirstTaskTipJob = GlobalScope.launch(UI) {
            delay(2050)
            // Stops here if the job was cancelled during the delay, for example by reset after
            // leaving the channel.
            ensureActive()

            val liveExtensionService = PluginServiceManager.liveExtensionService

            if( liveExtensionService is LiveExtensionService){
                liveTaskController?.let {
                    liveExtensionService?.showFirstLiveTaskTip(it.firstTime,it.firstGold)
                }
            }
        }
    }

    /**
     * 释放资源
     */
    fun release(){
        // Only the red-packet delegate is released here; the banner and pending tasks are cleared
        // by reset when the channel is left.
        mLiveExtRedDelegate?.release()
    }
}
