/*
 * Keeps one list of side-bar entries, sorted by position, and pushes it to whichever profile panel
 * is attached. Built-in entries are created on each setPanel call, and config-driven entries are
 * added by reqSideBarConfig. Both kinds go through addSideBarItemOperation, which replaces by id
 * and inserts by position, and every change ends in the panel's updateItems with the whole list.
 * The constructor subscribes to login status and several notification ids. Logout, kick-off and
 * task red-dot events then refresh the panel, and most entry clicks send unlogged users to the
 * login window.
 */
package com.yy.yylite.module.profile.panel

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.android.small.plugin.PluginManager
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.sidebar.ISideBarApi
import com.yy.appbase.sidebar.ISideBarApiFactory
import com.yy.appbase.ui.widget.ISideBarItem
import com.yy.appbase.user.UserInfo
import com.yy.base.logger.KLog
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.StringUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.EventIds2
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.api.ApiHolder
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.service.ad.IAdApiService
import com.yy.lite.bizapiwrapper.service.live.ILiveChannelService
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.event.HomePageLifecycleEvent
import com.yy.yylite.common.DebugLog
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.commonbase.hiido.judge.HiidoStatisV2
import com.yy.yylite.login.event.LoginStateType
import com.yy.yylite.module.profile.AppSideBarFactory
import com.yy.yylite.module.profile.mvvm.viewmodel.EditProfileViewModel
import com.yy.yylite.module.task.TaskManager
import com.yy.yylite.module.task.event.UpdateTaskRedDotEvent
import com.yy.yylite.module.task.reportTaskEntranceClick
import com.yy.yylite.module.task.reportTaskEntranceShow
import com.yy.yylite.module.utils.AppStaticsUtil
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.ConfigListener
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.UnifyConfigRepository
import com.yy.yylite.unifyconfig.data.BasicConfigData
import org.json.JSONObject

/**
 * 侧栏服务
 */
@Route(path = "/app/SideBarService")
class SideBarService @DebugLog constructor() : DefaultController(AppBaseEnv.getAppBaseEnv() as BaseEnv), NotificationListener, LoginStatusObserver, IHostSideBarService {


    /**
     * Null until setPanel gets a panel, and reset to null when setPanel gets null; while it is
     * null, every refresh below is a no-op.
     */
    private var mProfilePanel: IProfilePanel? = null
    /**
     * Set only in createDefaultHostSideBarItem, so showTaskEntranceRedDot has no effect before the
     * first setPanel call.
     */
    private var mTaskSideBarItem: HostSideBarItem? = null

    /**
     * Set to true once any config entry is shown; the shown code never sets it back to false.
     */
    private var showExtItem = false

    //side bar item list
    private val mItemList = ArrayList<ISideBarItem>()

    //配置下发添加的item
    private val mAddItemList = ArrayList<ISideBarItem>()

    /**
     * The same factory instance backs both sideBarApi and the value of mApiFactoryLiveData.
     */
    private val mAppSideBarFactory = AppSideBarFactory()

    /**
     * Assigned in init with the factory already set as its value, so observers get a value as soon
     * as they subscribe.
     */
    private val mApiFactoryLiveData: LiveData<ISideBarApiFactory>

    /**
     * Registration happens at construction; notify below receives these ids and must pass each one
     * to the parent before doing its own handling.
     */
    init {
        mApiFactoryLiveData = MutableLiveData<ISideBarApiFactory>().apply { value = mAppSideBarFactory }
        LoginStatusSubscriber.registerObserver(this)
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().registerNotification(EventIds2.idSecond, this)
        NotificationCenter.getInstance().registerNotification(HomePageLifecycleEvent.NOTIFICATION_ID, this)
        NotificationCenter.getInstance().registerNotification(EventIds2.idSeventh, this)
    }

    /**
     * Refreshes only when the list grew; a replacement of the same id keeps the size unchanged.
     * refreshRedDot runs in both cases, and since both refresh helpers call updateItems, a new
     * item pushes the list to the panel twice.
     */
    override fun addOrUpdateSideBarItem(item: ISideBarItem) {
        val oldSize = mItemList.size
        addSideBarItemOperation(item)
        val isAddNew = mItemList.size - oldSize > 0
        if (isAddNew) {
            refreshSideBar()
        }
        refreshRedDot()
    }

    /**
     * Keeps mItemList sorted by ascending position. Example: with positions [-100, -90, -80, 10,
     * 40], an item at 30 stops at index 4 (40 >= 30) and goes before 40, while an item at 100
     * finds no match and is appended. On a tie, the new item is placed before the existing ones.
     */
    private fun addSideBarItemOperation(item: ISideBarItem) {
        // The predicate matches any entry with the new item's id, so re-adding an id replaces that
        // entry instead of stacking a copy.
        mItemList.compareAndRemove({ it.id == item.id })

        val size = mItemList.size
        var index = -1
        for (i in 0 until size) {
            val value = mItemList[i]
            if (value.position >= item.position) {
                index = i
                break
            }
        }
        if (index == -1) {
            mItemList.add(item)
        } else {
            mItemList.add(index, item)
        }
    }

    /**
     * HostSideBarItem does not override equals, so removal only succeeds when the same instance is
     * passed in.
     */
    override fun removeSideBarItem(item: ISideBarItem) {
        mItemList.remove(item)
        refreshSideBar()
    }

    /**
     * Returns the internal list itself, so callers see later changes to it.
     */
    override fun getSideBarItem(): List<ISideBarItem> {
        return mItemList
    }

    /**
     * Only flips the flag; callers must refresh the panel afterwards, as notify does.
     */
    override fun showTaskEntranceRedDot(show: Boolean) {
        mTaskSideBarItem?.isShowRedDot = show
    }

    /**
     * Default entries are rebuilt on every call and pass through the id replacement, so repeated
     * calls refresh them in place. The resulting order is recent visit -100, wallet -90, cash -80,
     * task 10, privilege 40, then try-play 100 when it is enabled.
     */
    override fun setPanel(panel: IProfilePanel?) {
        createDefaultNavSideBarItem()
        createDefaultHostSideBarItem()
        val panelFinal: IProfilePanel?
        if (panel != null) {
            panelFinal = panel
            // Without a lifecycle owner, no user-info observer is attached and the logo is only
            // updated by logout or kick-off.
            val lifeCycleOwner = panelFinal.getLifeCycleOwner()
            KLog.i(TAG) { "[setPanel] lifecycleOwner = $lifeCycleOwner" }
            lifeCycleOwner?.apply {
                YYViewModelProviders.of().get(EditProfileViewModel::class.java)
                    .mUserInfo
                    .observe(this, Observer<UserInfo> {
                        KLog.i(TAG) { "[setPanel] get userInfo = $it" }
                        // A null user info is drawn as an empty UserInfo, which is the same state
                        // used after logout.
                        if (it != null) {
                            panelFinal.updateUserLogo(it)
                        } else {
                            panelFinal.updateUserLogo(UserInfo())
                        }
                    })
            }
        }
        mProfilePanel = panel
        mProfilePanel?.apply {
            updateItems(mItemList)
            // A logged-in tap opens the user's own page and reports label 0002; otherwise the
            // login flow runs and the unlogged click is recorded.
            setHeadItemClickedListener(View.OnClickListener { if (LoginUtil.isLogined()) {
                RouterServiceManager.navigationService?.gotoUserPage(LoginUtil.getUid())
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50401").label("0002"))
            } else {
                gotoLoginWindow()
                AppStaticsUtil.onMineUnLoginGoLoginClick()
            } })
            setSettingClickedListener(View.OnClickListener { onSettingClicked() })
            setCustomServiceClickedListener(View.OnClickListener { onCustomServiceClicked() })
            setClosePanelCallback { }
        }
        // updateItems already ran in the apply block above, so this pushes the same list a second
        // time.
        refreshRedDot()
    }

    /**
     * Logout and kick-off are handled the same way: the list is pushed again and the avatar falls
     * back to an empty user.
     */
    override fun onLogout() {
        refreshSideBar()
        mProfilePanel?.updateUserLogo(UserInfo())
    }

    override fun onKickoff() {
        refreshSideBar()
        mProfilePanel?.updateUserLogo(UserInfo())
    }

    /**
     * While auto-login is in progress, the loading variant of the login window is shown. In every
     * other case, the plain login window opens with -1L only when the user is not logged in.
     */
    private fun gotoLoginWindow() {
        if (LoginUtil.isNeedAutoLogin()) {
            if (LoginUtil.getLoginState() == LoginStateType.Logining) {
                RouterServiceManager.navigationService?.gotoLoginWindowShowLoading()
            } else if(!LoginUtil.isLogined()) {
                RouterServiceManager.navigationService?.gotoLoginWindow(-1L)
            }
        } else if(!LoginUtil.isLogined()) {
            RouterServiceManager.navigationService?.gotoLoginWindow(-1L)
        }
    }

    /**
     * Runs the action only for a logged-in user; otherwise it shows the login flow and skips the
     * action.
     */
    private fun gotoLogin(loginStateAction: () -> Unit) {
        if (!LoginUtil.isLogined()) {
            gotoLoginWindow()
            return
        }
        loginStateAction()
    }

    /**
     * Its body matches refreshSideBar; both resend the full list, including red-dot flags.
     */
    private fun refreshRedDot() {
        mProfilePanel?.apply {
            updateItems(mItemList)
        }
    }

    private fun refreshSideBar() {
        mProfilePanel?.apply {
            updateItems(mItemList)
        }
    }

    private fun createDefaultHostSideBarItem() {
        val taskItem = createTaskEntrance()
        addSideBarItemOperation(taskItem)
        mTaskSideBarItem = taskItem
        // The try-play entry is added only when a non-empty key is present and the config switch
        // is on. If that condition later turns false, an entry added earlier stays in the list,
        // because nothing here removes it.
        if (!StringUtils.isEmpty(ApiHolder.getInstance().getTryPlayKey())
            && UnifyConfigRepository.isTryPlayEntrance()) {
            val tryPlayItem = createTryPlayEntrance()
            addSideBarItemOperation(tryPlayItem)
        } else KLog.i(TAG) { "[createDefaultHostSideBarItem] : try play entrance  is closed" }
        addSideBarItemOperation(HostSideBarItem(SIDE_BAR_MY_PRIVILEGE_ID, ResourceUtils.getString(R.string.usercenter_panel_my_privilege),
                R.drawable.usercenter_panel_my_privilege, iconUrl = "",
                position = 40,
                onItemClicked = { onMyPrivilegeClicked() }))
    }

    private fun createDefaultNavSideBarItem() {
        // closePanel = false keeps the panel open when the wallet is tapped; every other built-in
        // entry uses the default, true.
        addSideBarItemOperation(HostSideBarItem(
            SIDE_BAR_MY_WALLET_ID,
            ResourceUtils.getString(R.string.usercenter_panel_my_wallet), R.drawable.usercenter_panel_my_wallet,
            iconUrl = "", closePanel = false,
            position = -90, onItemClicked = { onMyWalletClicked() }))

         addSideBarItemOperation(HostSideBarItem(
            SIDE_RECENT_VISIT_ID, ResourceUtils.getString(R.string.usercenter_panel_recent_visit),
            R.drawable.usercenter_panel_my_recent_visit, iconUrl = "",
            position = -100, onItemClicked = { onRecentVisitClicked() }))

        // This entry carries a fixed tip text that the panel can show beside the title.
        addSideBarItemOperation(
            HostSideBarItem(
                SIDE_BAR_CASH_WITH_CHANGE,
                ResourceUtils.getString(R.string.usercenter_cash_with_change),
                R.drawable.usercenter_cash_with_change,
                iconUrl = "",
                position = -80,
                onItemClicked = { onCashChangeClicked() }, tip = "1元快速提现"
            )
        )
    }

    private fun onMyWalletClicked() {

        if(LoginUtil.isLogined()) {
            // The current-millis query parameter makes each opened URL unique.
            val queString = "?nowTime=" + System.currentTimeMillis()

            val url = "https://web.example/wallet//index.html$queString"


            RouterServiceManager.webService?.loadUrl(url, "我的钱包")

        } else {
            // This path calls the no-argument gotoLoginWindow directly, skipping the auto-login
            // check done by the private helper.
            RouterServiceManager.navigationService?.gotoLoginWindow()
        }
        // Label 0007 is reported whether or not the user is logged in.
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("50401")
                .label("0007"))
    }

    private fun onMyPrivilegeClicked() {

        if (LoginUtil.isLogined()) {
            val service =
                RouterServiceManager.getService("/live/LiveChannelService") as ILiveChannelService?
            val url = service?.getMyPrivilegeUri()
            if (url != null) {
                RouterServiceManager.navigationService?.gotoWebViewWindow(
                    url,
                    ResourceUtils.getString(R.string.usercenter_panel_my_privilege))
            }
        } else {
            gotoLoginWindow()
        }
    }

    private fun onCashChangeClicked() {
        if(LoginUtil.isLogined()) {
            val url = UriProvider.WEB_CASH_CHANGE
            RouterServiceManager.navigationService?.gotoWebViewWindow(url,
                ResourceUtils.getString(R.string.usercenter_cash_with_change))
            AppStaticsUtil.onCashChangeClicked()
        } else {
            gotoLoginWindow()
        }
    }

    private fun onRecentVisitClicked() {
        gotoLogin { RouterServiceManager.navigationService?.gotoRecentVisit() }
        // Label 0004 is reported even when the tap only leads to login.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50401")
                .label("0004"))
    }

    private fun onCustomServiceClicked() {
        RouterServiceManager.navigationService?.gotoCustomService()
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50401")
                .label("0005"))
        // Besides the 50401 event, this also sends the JSON click report with id 6.
        reportWhenClicked(HIIDOID_CUSTOM_SERVICE, ResourceUtils.getString(R.string.str_custom_service))

    }

    private fun onSettingClicked() {
        RouterServiceManager.navigationService?.gotoSetting()
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50401")
                .label("0006"))
        // Same double reporting as customer service, using id 5.
        reportWhenClicked(HIIDOID_SETTING, ResourceUtils.getString(R.string.str_setting))
    }

    private fun onTaskEntranceClicked() {
        // openFrom=1 goes in the task-center query string; hadGoToTaskCenter is called after the
        // navigation request.
        var params = TaskManager.GoTOTaskCenterParams()
        params.queryString = "openFrom=1"
        TaskManager.INSTANCE.gotoTaskCenter(params)
        TaskManager.INSTANCE.hadGoToTaskCenter()
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50401")
                .label("0008"))
        reportTaskEntranceClick()
    }

    private fun createTaskEntrance(): HostSideBarItem {
        // The show event is reported each time the entry is built, which means on every setPanel
        // call.
        reportTaskEntranceShow()
        return HostSideBarItem(SIDE_BAR_TASK_ENTRANCE_ID,
                ResourceUtils.getString(R.string.usercenter_panel_my_task),
                R.drawable.usercenter_panel_my_task, iconUrl = "",
                position = 10, onItemClicked = { onTaskEntranceClicked() })
    }

    /**
     * 试玩入口
     */
    private fun createTryPlayEntrance(): HostSideBarItem {
        // Event 50205 is reported with the current uid before the login check, so unlogged taps
        // are counted too. The ad plugin is queried only for logged-in users.
        return HostSideBarItem(SIDE_BAR_TRY_PLAY_ID,
            ResourceUtils.getString(R.string.usercenter_panel_try_play),
            R.drawable.usercenter_panel_try_play, iconUrl = "",
            position = 100, onItemClicked = {

                HiidoStatis.reportEvent(HiidoEvent.obtain().uid(LoginUtil.getUid())
                    .eventId("50205").label(
                        "0010"))

                if(LoginUtil.isLogined()) {
                    PluginManager.INSTANCE.query(IAdApiService::class.java)?.gotoTryPlayMissionPage()
                }else{
                    gotoLoginWindow()
                }
            })
    }
    //侧栏条目
    class HostSideBarItem(override val id: Int,
                          private val title: String,
                          override val iconId: Int,
                          override val iconUrl: String,
                          private val onItemClicked: ((Unit) -> Unit),
                          override val position: Int,
                          val closePanel: Boolean = true,
                          override val tip: String = "",
                          private var isNeedShowRedDot: Boolean = false,
                          private val unReadCount: Int = 0): ISideBarItem {

        /**
         * name exposes the private title; position and id are fixed at construction.
         */
        override val name: String
            get() = title

        /**
         * This is the only mutable state in an item; it is toggled for the task entry through
         * showTaskEntranceRedDot.
         */
        override var isShowRedDot: Boolean
            get() = isNeedShowRedDot
            set(value) {
                isNeedShowRedDot = value
            }

        /**
         * Fixed at construction; it defaults to 0 and no shown caller passes another value.
         */
        override val numberRedDot: Int
            get() = unReadCount

        /**
         * The stored callback takes a Unit argument, so each click passes Unit through.
         */
        override fun onClicked() {
            onItemClicked.invoke(Unit)
        }

        override fun closePanelWhenClicked(): Boolean {
            return closePanel
        }
    }

    /**
     * The task red-dot event sets the flag and then resends the list so the panel redraws the dot.
     */
    override fun notify(notification: Notification2) {
        super.notify(notification)

        val evt = notification.event
        if (evt is UpdateTaskRedDotEvent) {
            showTaskEntranceRedDot(evt.isShow)
            refreshRedDot()
        }
    }


    override fun reqSideBarConfig() {
        // If the basic config is already parsed, it is applied at once; otherwise it is applied
        // when a listener gets the update.
        val basicConfig = UnifyConfig.getConfigData(BssCode.BASIC_CONFIG) as? BasicConfigData
        if(basicConfig != null && basicConfig.isParsed) {
            onGetConfig(basicConfig)
        }else {
            UnifyConfig.registerListener(BssCode.BASIC_CONFIG, object : ConfigListener<BasicConfigData> {
                override fun onUpdateConfig(it: BasicConfigData) {
                    onGetConfig(it)
                }
            })
        }
    }

    /**
     * Delegates to the factory, so callers get whatever API instance the factory holds at that
     * moment.
     */
    override val sideBarApi: ISideBarApi get() {
        return mAppSideBarFactory.iSideBarApi
    }


    override fun onLoginSucceed(uid: Long, isAnonymous: Boolean) {

    }

    override fun init(context: Context?) {

    }

    override fun getMApiFactoryLiveData(): LiveData<ISideBarApiFactory> {
        return mApiFactoryLiveData
    }

    /**
     * Entries from the previous config round are removed by instance from mItemList before the new
     * round is added, so a repeat call does not pile up old entries.
     */
    private fun onGetConfig(basicConfig: BasicConfigData?) {

        if(basicConfig != null) {
            val sideBarAddItems = basicConfig.sideBarAddItems

            if(sideBarAddItems != null) {
                val sideBarItemConfig = SideBarItemConfig(sideBarAddItems)
                mItemList.removeAll(mAddItemList)
                mAddItemList.clear()
                refreshSideBar()

                sideBarItemConfig.mItems.forEach { item ->
                    if(item.show()) {

                        // Config entries have no local icon (iconId 0), always close the panel,
                        // and show a red dot only when the flag equals 1. A tap opens skipLink
                        // through the URI service and then reports the id.
                        val sideBarItem = HostSideBarItem(item.id, item.name, 0, item.iconUrl, { _ ->
                            RouterServiceManager.yyUriService?.handleUri(Uri.parse(item.skipLink))
                            onReportSideBarItem(item.id)
                        }, item.position, true, item.tip, item.isNeedShowRedDot == 1)
                        mAddItemList.add(sideBarItem)
                        // This goes through the id replacement, so a config entry that reuses a
                        // built-in id (for example 11) takes that built-in entry's place.
                        addOrUpdateSideBarItem(sideBarItem)
                        showExtItem = true
                    }
                }
            }
        }
    }

    /**
     * Only ids 10, 9 and 12 send a dedicated report; any other id sends nothing.
     */
    internal fun onReportSideBarItem(id: Int) {
        when (id) {
            POINTS_MALL_SIDEBAR_ID -> AppStaticsUtil.onPointsMallClick()
            INVITE_FRIENDS_SIDEBAR_ID -> AppStaticsUtil.onInviteFriendsClick()
            GUILD_SIDEBAR_ID -> AppStaticsUtil.onGameSquareClick()
            else -> {
            }
        }
    }

    fun isShowExtItem(): Boolean {
        return showExtItem
    }

    /**
     * True from a setPanel call with a non-null panel until setPanel is called with null.
     */
    override fun hadPanel(): Boolean {
        return mProfilePanel != null
    }

    companion object {

        const val TAG = "SideBarService"
        //我的任务
        private const val SIDE_BAR_TASK_ENTRANCE_ID = 1
        //最近访问
        private const val SIDE_RECENT_VISIT_ID = 4
        //我的特权
        private const val SIDE_BAR_MY_PRIVILEGE_ID = 3

        // 我的钱包
        private const val SIDE_BAR_MY_WALLET_ID = 2

        //零钱提现
        private const val SIDE_BAR_CASH_WITH_CHANGE = 11

        //试玩入口
        private const val SIDE_BAR_TRY_PLAY_ID = 13

        /**
         * These three ids are matched only against config-supplied entries in onReportSideBarItem.
         */
        private const val POINTS_MALL_SIDEBAR_ID = 10

        private const val INVITE_FRIENDS_SIDEBAR_ID = 9

        private const val GUILD_SIDEBAR_ID = 12

        /**
         * 点击上报ID
         */
        //设置
        private const val HIIDOID_SETTING = 5
        //客服
        private const val HIIDOID_CUSTOM_SERVICE = 6

        /**
         * Builds a JSON object with "id" and "function_id" (the display name) and reports it under
         * content 20030267. A failure while building or sending it is logged and not rethrown.
         */
        fun reportWhenClicked(itemId: Int, itemName: String) {
            try {
                val info = JSONObject()

                info.put("id", itemId)
                info.put("function_id", itemName)
                HiidoStatisV2.reportContent("20030267", info.toString())
                KLog.i(TAG) { "reportWhenClicked info = $info" }
            }catch (e: Exception) {
                KLog.e(TAG) { "reportWhenClicked error itemId = $itemId, itemName = $itemName e = $e" }
            }
        }
    }
}
