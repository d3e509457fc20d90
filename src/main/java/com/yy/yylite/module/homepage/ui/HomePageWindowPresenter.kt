package com.yy.yylite.module.homepage.ui

import android.net.Uri
import android.os.Bundle
import android.os.Message
import androidx.fragment.app.Fragment
import com.yy.appbase.notify.NotificationIdDef
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.EventIds2
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.navigation.bundleGetHomeTaskTabURL
import com.yy.lite.bizapiwrapper.appbase.navigation.getIsScrollToGuessYouLike
import com.yy.lite.bizapiwrapper.appbase.navigation.getScrollToVideoBiz
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.homepage.model.livedata.GotoHomePageEventArgs
import com.yy.yylite.module.homepage.wifinotification.NotificationUnifyConfigHelper
import com.yy.yylite.module.search.model.SearchModel
import com.yy.yyprotocol.base.IEntClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.yy.yylite.notice.HomeNoticeMessages

private const val STATE_APP_STARTED = 1

private const val STATE_CONNECTED = 2

/**
 * Matches the value 3 that ConnectivityStateObservable waits for before acting.
 */
private const val STATE_READY = 3

/**
 * The home window's presenter (one for the app, the window being single-instance): it routes the
 * window's arguments and the "go to home" messages to its tabs, hands live-list taps to
 * LivingItemClickHandler, and once the app has started and the service is connected, starts the
 * once/auto command services and asks for the search hint words.
 */
class HomePageWindowPresenter(baseEnv: BaseEnv) : LiteMvpPresenter<IHomePageWindowView>(baseEnv), IHomePageWindowPresenter {

    /** STATE_APP_STARTED and STATE_CONNECTED are or-ed in; at STATE_READY the action runs. */
    private var mConnectivityState: Int by ConnectivityStateObservable(STATE_READY, 0, this)

    private val mLivingItemClickHandler = LivingItemClickHandler(baseEnv)

    private val mOnceCommandService by lazy(OnceCommandServiceFactory)

    private val mAutoCommandService by lazy(AutoCommandServiceFactory)

    private var mHasConnectivityAction = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerMessage(HomeNoticeMessages.MSG_GOTO_HOME)
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.ON_SVC_CONNECT_CHANGE, this)
        NotificationCenter.getInstance().registerNotification(EventIds2.APP_START_FINISHED, this)
        mLivingItemClickHandler.register()
        // The start may have finished, and the service connected, before the home window was made.
        if (RuntimeContext.sIsAppStartFinished) {
            onAppStarted()
        }
        if (RouterServiceManager.yyProtocolService?.connectStateLiveData?.value == IEntClient.SvcConnectState.STATE_READY) {
            mConnectivityState = mConnectivityState or STATE_CONNECTED
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        mView.onInitOtherView()
        mView.showViews()
        // The window's arguments (set by NavigationService) are applied once, then cleared, so a
        // view made again on return does not apply them again.
        (mView as? Fragment)?.arguments?.let {
            handleArguments(it)
            it.clear()
        }
    }

    override fun onNewBundle(args: Bundle?) {
        super.onNewBundle(args)
        handleArguments(args)
    }

    /**
     * The arguments that NavigationService gives the home window: the task tab with its url, the
     * video tab scrolled to a biz, or the guess-you-like module.
     */
    private fun handleArguments(args: Bundle?) {
        args ?: return
        val taskUrl = args.bundleGetHomeTaskTabURL()
        if (taskUrl != null) {
            mView.goToHomeTaskTab(taskUrl)
        } else if (args.containsKey("KEY_SCROLL_TO_VIDEO_BIZ")) {
            mView.goToHomeVideoTabWithBiz(args.getScrollToVideoBiz())
        } else if (args.getIsScrollToGuessYouLike()) {
            mView.scrollToGuessYouLike()
        }
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        when (notification.id) {
            NotificationIdDef.ON_SVC_CONNECT_CHANGE -> {
                KLog.i(TAG, ServiceConnectChangeTagLog)
                KLog.i(TAG, ServiceConnectChangeExtObjLog(notification))
                if (notification.obj == IEntClient.SvcConnectState.STATE_READY) {
                    mConnectivityState = mConnectivityState or STATE_CONNECTED
                }
            }
            EventIds2.APP_START_FINISHED -> onAppStarted()
        }
    }

    /**
     * The start has finished: its first stage (onStartupImmediately) has made the unify config's
     * controller, so the wifi notice's listener on the basic config now registers.
     */
    private fun onAppStarted() {
        mConnectivityState = mConnectivityState or STATE_APP_STARTED
        // The wifi notice, once the config (or the one an earlier start kept) turns it on.
        NotificationUnifyConfigHelper.showNotification(RuntimeContext.sApplicationContext)
    }

    /**
     * Runs once, on the UI thread, when the app has started and the service is connected.
     */
    fun onConnectivityAction() {
        if (mHasConnectivityAction) {
            return
        }
        mHasConnectivityAction = true
        KLog.i(TAG) { "onConnectivityAction" }
        mOnceCommandService.start()
        mAutoCommandService.start()
        SearchModel.INSTANCE.reqSearchHintHotWords(HintHotWordRespCallback())
    }

    /** The uri handler sends "go to home" synchronously. */
    override fun handleMessageSync(msg: Message): Any? {
        if (msg.what == HomeNoticeMessages.MSG_GOTO_HOME) {
            val args = msg.obj as? GotoHomePageEventArgs ?: return null
            KLog.i(TAG, OriginalUriLogMessage(args))
            // A uri that asks for it ("isLiveGuide=1") shows the live guide over the home page.
            val isLiveGuide = args.originalUri?.getQueryParameter("isLiveGuide") ?: ""
            KLog.i(TAG, IsLiveGuideLogMessage(isLiveGuide))
            if (isLiveGuide == "1") {
                GlobalScope.launch(CoroutinesTask.UI) { ShowLiveGuideTask()() }
            }
            when (args.type) {
                GotoHomePageEventArgs.NAV_TO_TAB -> {
                    mView.setSelectTab(args.tab)
                    args.handleUri?.let { RouterServiceManager.yyUriService?.handleUri(it) }
                }
                GotoHomePageEventArgs.NAV_TO_SUB_TAB -> mView.setSelectLivingPage(args.tab ?: "", args.subTabBiz)
            }
        }
        return null
    }

    override fun requestDetailUserInfo(userId: Long) {
        RouterServiceManager.userService?.requestDetailUserInfo(userId, false)
    }

    override fun onSideBarShow() {
        KLog.i(TAG) { "onSideBarShow" }
    }

    override fun jumpTaskCenterInvitePage() {
        RouterServiceManager.yyUriService?.handleUri(Uri.parse("yylitemobile://task/invite"))
    }

    override fun onDestroy() {
        super.onDestroy()
        mLivingItemClickHandler.unregister()
        NotificationCenter.getInstance().unregisterNotification(NotificationIdDef.ON_SVC_CONNECT_CHANGE, this)
        NotificationCenter.getInstance().unregisterNotification(EventIds2.APP_START_FINISHED, this)
    }

    companion object {
        private const val TAG = "HomePageWindowPresenter"
    }
}
