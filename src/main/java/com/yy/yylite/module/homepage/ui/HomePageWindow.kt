/*
 * Hosts the home page as a fragment whose inflated layout and HomeUI controller are kept in
 * companion statics, so a recreated window reuses them instead of inflating again.
 * Presenter-driven calls such as tab selection, scrolling and dialogs are forwarded to that shared
 * HomeUI. Resume and pause also notify HomePageUIBusiness, and resume updates active days and
 * starts a push guide task. Back presses go first to interceptors from the home page service, then
 * through a two-second double-press check, and only then to the exit helper.
 */
package com.yy.yylite.module.homepage.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.yy.appbase.service.homepage.IHomePageService
import com.yy.base.logger.KLog
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.infrastructure.fragment.StatusBarFragment
import com.yy.lite.bizapiwrapper.appbase.web.WebViewSettingBuilder
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.event.HomePageLifecycleEvent
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.module.homepage.mainui.HomeUI
import com.yy.yylite.module.homepage.task.HomePageTaskViewModel
import com.yy.yylite.module.push.ActiveDaysHelper
import com.yy.yylite.module.push.PushGuideService
import com.yy.yylite.module.task.hometask.HomeTaskCenterViewModel
import com.yy.yylite.startup.AppExitHelper

@LaunchMode(mode = 3)
@PresenterAttach(presenterClass = HomePageWindowPresenter::class)
class HomePageWindow : ExtraFragment<IHomePageWindowPresenter, IHomePageWindowView>(),
        IHomePageWindowView {
    private var mMainLayout: ViewGroup? = null

    /**
     * Time of the last swallowed back press; starting at zero means the first press after launch
     * is always swallowed.
     */
    private var mExitTime: Long = 0

    private val mHomePageUIBusiness = HomePageUIBusiness()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        KLog.i(TAG) { "onAttach" }

        updateCurrentScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The layout is inflated only the first time; later calls detach the cached view from its
        // old parent with removeSelf so it can be returned and attached again.
        val rootView = sRootView
        if (rootView == null) {
            sRootView = LayoutInflater.from(context).inflate(R.layout.layout_home_pager, container, false) as ViewGroup
        } else if (rootView != null) {
            StatusBarFragment.run { rootView.removeSelf() }
        }
        // HomeUI is built once and bound to whichever window instance first reaches this line;
        // later windows reuse that same object.
        if (sHomeUI == null) {
            sHomeUI = sRootView?.run {
                HomeUI(this, this@HomePageWindow)
            }
        }

        return sRootView
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mHomePageUIBusiness.onCreate()
        val homePageTaskViewModel = YYViewModelProviders.of(this)[HomePageTaskViewModel::class.java]
        // Null values are ignored; each non-null URL opens the web dialog, and only then is
        // onDialogShow reported to the view model.
        homePageTaskViewModel.mHomePageDialogUrl.observe(this, Observer { url ->
            if (url != null) {
                showNewerGiftDialog(url)
                homePageTaskViewModel.onDialogShow()
            }

        });
    }


    private fun showNewerGiftDialog(url: String) {
        // The web window is transparent, untitled, unanimated and without pull refresh, and it
        // keeps the window behind it, so it appears over the home page like a dialog.
        val builder = WebViewSettingBuilder().apply {
            setNeedRemoveBackWindow(false)
            setWebViewtransparent(true)
            setNeedTitle(false)
            this.setUrl(url)
            this.setTitle("")
            setNoAnimtion(true)
            setDisablePullRefresh(true)
        }
        // If there is no navigation service, nothing is shown.
        RouterServiceManager.navigationService?.run {
            gotoMoreWebViewWindow(builder.build())
        }


    }

    override fun scrollToGuessYouLike() {
        sHomeUI?.scrollToGuessYouLike()
    }

    override fun goToHomeTaskTab(url: String) {
        // The URL is handed to the task-center view model before the pager switches to the task
        // tab.
        val model = YYViewModelProviders.of()[HomeTaskCenterViewModel::class.java]
        model.setExternalURL(url)
        sHomeUI?.setPage("task")
    }

    override fun goToHomeVideoTabWithBiz(biz: String) {
        sHomeUI?.setPage("video")
        sHomeUI?.setSelectLivingPage(biz)
    }

    override fun setSelectLivingPage(tab: String, navBiz: String?) {
        sHomeUI?.setSelectLivingPage(tab, navBiz)
    }

    override fun setSelectTab(tab: String?) {
        // A null tab leaves the current page unchanged.
        tab?.apply {
            sHomeUI?.setPage(this)
        }
    }

    override fun initView() {
        mMainLayout = sRootView?.findViewById(R.id.main_layout)
    }

    override fun showViews() {
        mHomePageUIBusiness.recordShowTime()
    }

    override fun showInviteRedPocketDialog(redPocketNum: Int) {
        HomePageUIBusiness.InviteRedBag().apply {
            showInviteRedPacketDialog(
                context!!,
                DialogLinkManager(context!!),
                redPocketNum
            )
        }
    }

    override fun onResume() {
        super.onResume()

        mHomePageUIBusiness.notifyHomePageResume()
        // A missing LiveData value counts as not being in teenager mode.
        val isTeenager = RouterServiceManager.teenagerModeService.isTeenagerModeLiveData.value == true
        if (isTeenager) {
            // In teenager mode the home page is switched to the video tab
            sHomeUI?.setPage("video")
        }
        ActiveDaysHelper.updateActiveDays()
        PushGuideService.startPushGuideTask("onResume")
        sHomeUI?.onResume()
    }

    override fun onPause() {
        super.onPause()

        mHomePageUIBusiness.notifyHomePagePause()
        sHomeUI?.onPause()
    }

    /**
     * Hides this fragment's own status bar and lets HomeUI adjust it, then returns true.
     */
    override fun handleStatusBar(statusBarBg: View?): Boolean {
        showStatusBar(false)
        sHomeUI?.handleStatusBarChange()
        return true
    }

    fun changeStatusBar(isWhite: Boolean) {
        // The transparent state is applied only on API 23 and later, but the text colour is always
        // set; context must be an Activity or the cast throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarManager.setTransparentState(context as Activity)
        }
        if (isWhite) {
            StatusBarManager.toWhiteStatusText(context as Activity)
        } else {
            StatusBarManager.toBlackStatusText(context as Activity)
        }
    }

    /**
     * Returns false while no HomeUI has been built.
     */
    fun isInAVPage(): Boolean = sHomeUI?.run {
        isInAVPage()
    } ?: false

    fun isInTaskTab(): Boolean = sHomeUI?.run {
        isInTaskTab()
    } ?: false

    override fun onBackPressed() {
        // An interceptor that consumes the press stops everything. Otherwise the first press is
        // swallowed, and only a second press within two seconds reaches AppExitHelper, whose
        // Runnable finishes the activity.
        if (checkIfIntercepted()) {
            return
        } else {
            if (checkInterval()) return

            AppExitHelper.runExitAction(context!!, Runnable {
                (context as? Activity)?.finish()
            })
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun checkIfIntercepted() : Boolean {
        (RouterServiceManager.getService("/app/HomePageService") as IHomePageService?)?.run {
            val backPressInterceptorStack = this.mHomeBackPressInterceptorStack
            backPressInterceptorStack?.run {
                (if (this.isEmpty()) null else this)?.apply {
                    // Interceptors are walked from last to first, so the most recently added one
                    // runs first. The first that returns true ends the walk. A missing service, a
                    // null stack or an empty stack gives false.
                    for (i in this.size - 1 downTo 0) {
                        val interceptor = get(i)
                        val result = interceptor.onBackPress()
                        KLog.i(TAG) {"[checkIfIntercepted] interceptor:$interceptor, result:$result"}
                        if (result) {
                            return result
                        }
                    }
                }
            }
        }

        return false
    }

    private fun checkInterval() : Boolean {
        // For example, with mExitTime at 0 a press at 10000 is swallowed, reported and posted, and
        // mExitTime becomes 10000. A press at 11500 (gap 1500) returns false and exit proceeds. A
        // gap of exactly 2000 also counts as a second press.
        if (System.currentTimeMillis() - mExitTime > 2000L) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("56001").label("0007").put("key1", "0"))
            NotificationCenter.getInstance().postNotification(Notification2(HomePageLifecycleEvent.HOME_PAGE_BACK_PRESS))
            mExitTime = System.currentTimeMillis()

            return true
        }

        return false
    }


    fun getCurrentHomePagerTab(): String? {
        return sHomeUI?.getCurrentHomePagerTab()
    }

    override fun onInitOtherView() {
        sHomeUI?.initOtherView()
    }

    override fun onDialogQueueShowEmpty() {
        super.onDialogQueueShowEmpty()
        // Besides onResume, the push guide is also started once the dialog queue has emptied.
        PushGuideService.startPushGuideTask("dialogQueueEmpty")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Nothing in the class resets these statics, so one layout and one HomeUI are shared by
         * every window for the life of the process.
         */
        @SuppressLint("StaticFieldLeak")
        private var sHomeUI: HomeUI? = null

        @SuppressLint("StaticFieldLeak")
        private var sRootView: ViewGroup? = null
    }

}
