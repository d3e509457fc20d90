/*
 * Central app navigation service, exposed through the router path "/app/NavigationService", that
 * turns high-level "goto" requests into screen changes. Most requests become a Bundle plus a
 * fragment class handed to NavManager through the private navigateTo, whose destination id is the
 * KClass hashCode; some go to a queued LiteWebDialog instead, and others are forwarded to
 * router-provided services. init must run first: it sets the context and environment, subscribes
 * on the UI thread to the home-page controller factory and install-state notifications, and starts
 * the YY install check. Timestamp fields debounce repeated taps for video detail, live channel and
 * profile navigation.
 */
package com.yy.yylite.app.navigation

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.navOptions

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.profile.entity.SmallVideoWorks
import com.yy.appbase.service.homepage.IHomePageDetailController
import com.yy.appbase.service.homepage.IHomePageService
import com.yy.appbase.service.reportpage.AdditionalCheckBoxItem
import com.yy.appbase.web.WebEnvSettings
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.base.utils.runOnUiThread
import com.yy.base.web.builder.CustomWebTitleBuilder
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.EventIds2
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.infrastructure.nav.NavManager
import com.yy.infrastructure.nav.mNavOption
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.live.module.channel.IPluginLiveChannelFragment
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.navigation.BaseNavgation
import com.yy.lite.bizapiwrapper.appbase.navigation.INavigationService
import com.yy.lite.bizapiwrapper.appbase.navigation.LiteWebStyle
import com.yy.lite.bizapiwrapper.appbase.navigation.NavModule
import com.yy.lite.bizapiwrapper.appbase.navigation.YYInstallState
import com.yy.lite.bizapiwrapper.appbase.navigation.toHomeLivingSubNavMoreBundle
import com.yy.lite.bizapiwrapper.appbase.navigation.toHomeMoreLivingBundle
import com.yy.lite.bizapiwrapper.appbase.navigation.toHomeTaskTabBundle
import com.yy.lite.bizapiwrapper.appbase.navigation.toNobleUpgradeEventBundle
import com.yy.lite.bizapiwrapper.appbase.navigation.toScrollToGuessYouLike
import com.yy.lite.bizapiwrapper.appbase.navigation.toScrollToVideoBiz
import com.yy.lite.bizapiwrapper.appbase.service.LiveEnv
import com.yy.lite.bizapiwrapper.appbase.util.FastClickChecker
import com.yy.lite.bizapiwrapper.appbase.web.IBuilder
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestClassify
import com.yy.lite.bizapiwrapper.live.module.noble.NobleUpGradeEvent
import com.yy.lite.bizapiwrapper.service.live.ILiveChannelService
import com.yy.lite.bizapiwrapper.service.live.toBundle
import com.yy.lite.bizapiwrapper.yylite.BaseApplication
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.router.RouterServiceManager
import com.yy.webservice.window.LiteWebDialog
import com.yy.webservice.window.LiteWebWindow
import com.yy.webservice.window.common.LiteWebBaseWindow
import com.yy.yylite.LiveServiceLocator
import com.yy.yylite.R
import com.yy.yylite.abtest.ABTestSdkWrapper
import com.yy.yylite.baseapi.data.GotoVideoDetailParam
import com.yy.yylite.baseapi.data.ISmallVideoDetail
import com.yy.yylite.login.JumpStrategy
import com.yy.yylite.login.ui.LoginWindow
import com.yy.yylite.login.ui.LoginWindowController
import com.yy.yylite.login.ui.PhoneTokenAuthWindow
import com.yy.yylite.login.ui.PolicyWindow
import com.yy.yylite.login.ui.SafeCenterWindow
import com.yy.yylite.login.ui.SetPasswordWindow
import com.yy.yylite.login.ui.bindyy.BindYYAccountWindow
import com.yy.yylite.login.ui.phone.PhoneNumLoginWindow
import com.yy.yylite.login.ui.recent.RecentLoginWindow
import com.yy.yylite.login.ui.sms.smsdown.SMSDownVerifyWindow2
import com.yy.yylite.login.ui.sms.smsup.SMSUpVerifyWindow
import com.yy.yylite.module.homepage.ui.HomeMoreLivingWindow
import com.yy.yylite.module.homepage.ui.HomePageWindow
import com.yy.yylite.module.homepage.ui.subnav.HomeLivingSubNavMoreWindow
import com.yy.yylite.module.policy.PolicyPageActivity
import com.yy.yylite.module.policy.PolicyPageWindow
import com.yy.yylite.module.policy.PrivacySettingDetailWindow
import com.yy.yylite.module.policy.PrivacySettingWindow
import com.yy.yylite.module.policy.UserProtocolActivity
import com.yy.yylite.module.profile.panel.RecentVisitWindow
import com.yy.yylite.module.profile.ui.EditHeadWindow
import com.yy.yylite.module.profile.ui.EditProfileWindow
import com.yy.yylite.module.profile.ui.FansWindow
import com.yy.yylite.module.profile.ui.InputTextWindow
import com.yy.yylite.module.profile.ui.SelectGenderWindow
import com.yy.yylite.module.profile.ui.SelectProvinceCityWindow
import com.yy.yylite.module.profile.ui.TakePhotoWindow
import com.yy.yylite.module.profile.ui.photodisplay.PhotoDisplayWindow
import com.yy.yylite.module.profile.ui.profilewindow.ProfileWindowV2
import com.yy.yylite.module.report.ui.ReportWindow
import com.yy.yylite.module.search.ui.SearchGamePageWindow
import com.yy.yylite.module.search.ui.SearchLabelPageWindow
import com.yy.yylite.module.search.ui.SearchPageWindow
import com.yy.yylite.module.setting.EnvSettingWindow
import com.yy.yylite.module.setting.SettingWindow
import com.yy.yylite.module.subscribe.SubscribeWindow
import com.yy.yylite.module.teenagermode.ui.TeenagerModeIntroFragment
import com.yy.yylite.module.teenagermode.ui.TeenagerModeSettingFragment
import com.yy.yylite.module.upgrade.ui.AboutWindow
import com.yy.yylite.pay.RechargeWindow

import kotlin.reflect.KClass

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Registered with ARouter, so callers reach this instance through RouterServiceManager rather than
 * constructing it.
 */
@Route(path = "/app/NavigationService")
class NavigationService : BaseNavgation(), NotificationListener, INavigationService {

    private lateinit var mContext: Context
    private var mHomePageDetailController: IHomePageDetailController? = null
    /**
     * Owns YY install detection and launching; the install-state LiveData exposed below is read
     * from it once, at construction.
     */
    private val yyInstallHelper = ApkDownloadController()
    /**
     * Last accepted video-detail request in epoch milliseconds; gotoVideoDetailPage ignores any
     * request less than 500 ms after it.
     */
    private var mLastGotoVideoDetailTime = 0L
    /**
     * Last accepted live-channel request; compared against mGotoChannelIntervalMs in
     * gotoLiveChannel.
     */
    private var mLastGotoChannelTime = 0L
    /**
     * Last profile window actually opened; gotoProfileWindow updates it only when it navigates.
     */
    private var mLastProfileOpenTime = 0L
    private val mGotoChannelIntervalMs = 300
    private val mYyInstallStateLiveData: LiveData<YYInstallState> = yyInstallHelper.installState
    /**
     * Evaluated once when the service is constructed, then passed to JoinChannelData.toBundle on
     * the "go ahead" path of gotoLiveChannel.
     */
    private val mNotPhoneTypeOne = RuntimeContext.getPhoneType() != 1

    override fun lazyInit() {
        // The qualified super call selects the INavigationService implementation of lazyInit
        // explicitly, since the class also extends BaseNavgation.
        super<INavigationService>.lazyInit()
    }

    override fun init(context: Context) {
        // mEnv is lateinit, so gotoReportPage throws UninitializedPropertyAccessException if it is
        // called before this assignment.
        mContext = context
        mEnv = AppBaseEnv.getAppBaseEnv()
        // LiveData.observeForever must be called on the main thread, so the subscription is posted
        // there; init itself may run on another thread.
        runOnUiThread {
            subscribeHomePageFactory()
        }
        // Runs the first install check at startup; later checks happen only after an install-state
        // notification reports true.
        yyInstallHelper.checkIsInstalledYY()
    }

    override fun openOrInstallYY(from: String, deepLink: String?): Boolean {
        return yyInstallHelper.openOrInstallYY(from, deepLink)
    }

    private fun subscribeHomePageFactory() {
        (RouterServiceManager.getService("/app/HomePageService") as IHomePageService?)?.mHomePageDetailControllerFactoryLiveData?.observeForever {
            mHomePageDetailController = it.createHomePageDetailController()
        }
        // Registers this service as the listener that receives INSTALL_STATE_CHANGED in notify.
        NotificationCenter.getInstance().registerListener(EventIds2.INSTALL_STATE_CHANGED, this)
    }

    override fun notify(notification: Notification2) {
        if (notification.id == EventIds2.INSTALL_STATE_CHANGED) {
            // The notification payload is expected to be a Boolean; a different type makes this
            // cast throw ClassCastException.
            val isInstalled = notification.data as Boolean
            handleInstallStateEvent(isInstalled)
        }
    }

    private fun handleInstallStateEvent(isInstalled: Boolean) {
        // Only a true payload triggers a fresh install check; false is ignored, so a recorded
        // state is not cleared here.
        if (isInstalled) {
            yyInstallHelper.checkIsInstalledYY()
        }
    }

    override fun getActionId(): Int {
        return NavModule.APP.actionId
    }

    override fun getNavHostId(): Int {
        // Uses the nav host of the current activity when one exists, and falls back to the app's
        // default host fragment id when curActivity is null.
        return BaseApplication.curActivity?.getNavHostId()
                ?: R.id.nav_host_fragment
    }

    override fun gotoAbout() {
        navigate(BaseApplication.curActivity, AboutWindow::class.java)
    }

    override fun gotoSetting() {
        navigateTo(SettingWindow::class)
    }


    override fun gotoAsyncVideo(asyncVideoInfo: AsyncVideoInfo) {
        // Push extras are added only when pushPayload is non-empty; in that case a null pushId or
        // payload is stored as an empty string so the map never holds null.
        val extendInfo = HashMap<String, String>()
        if (!TextUtils.isEmpty(asyncVideoInfo.pushPayload)) {
            extendInfo["pushId"] = asyncVideoInfo.pushId ?: ""
            extendInfo["pushPayload"] = asyncVideoInfo.pushPayload ?: ""
        }

        // The single video is wrapped in a one-element list, and the AsyncVideoInfo sourceType
        // becomes the string "from" of the detail request.
        gotoVideoDetailPage(GotoVideoDetailParam(
                asyncVideoInfo.sourceType.toString(),
                mutableListOf<SmallVideoWorks>().apply {
                    add(SmallVideoWorks(asyncVideoInfo.anchorUid,
                            asyncVideoInfo.videoId, asyncVideoInfo.videoUrl,
                            6, asyncVideoInfo.videoType.toString(), anchorName = asyncVideoInfo.ownerName)
                            .apply { shortVideoInfo = asyncVideoInfo.shortVideoInfo })
                },
                extendInfo))
    }

    override fun gotoAsyncVideo(fromType: Int, videoList: List<AsyncVideoInfo>, extendInfo: HashMap<String, String>?) {
        // Maps every AsyncVideoInfo in list order to a SmallVideoWorks; fromType is stringified,
        // and extendInfo, which may be null, is passed through unchanged.
        gotoVideoDetailPage(GotoVideoDetailParam(fromType.toString(),
                mutableListOf<SmallVideoWorks>().apply {
                    addAll(videoList.map {
                        SmallVideoWorks(it.anchorUid, it.videoId,
                                it.videoUrl, 6,
                                it.videoType.toString(), anchorName = it.ownerName)
                                .apply { shortVideoInfo = it.shortVideoInfo }
                    })
                },
                extendInfo))
    }

    override fun gotoAsyncVideo(asyncVideoInfo: AsyncVideoInfo, displayMode: Int, scrollToComment: Boolean) {
        gotoAsyncVideo(asyncVideoInfo)
    }

    override fun gotoAsyncVideo(asyncVideoInfo: AsyncVideoInfo, displayMode: Int,
                                isFromInteractiveVideo: Boolean, isFromListClick: Boolean,
                                videoView: View?, bgView: View?, scrollToInsertPosition: Boolean, adapterPosition: Int) {
        gotoAsyncVideo(asyncVideoInfo)
    }

    private lateinit var mEnv: AppBaseEnv
    override fun gotoUserPage(uid: Long) {
        gotoProfileWindow(uid, false, false)
    }

    override fun gotoVideoDetailPage(from: String, smallVideos: List<ISmallVideoDetail>) {
        gotoVideoDetailPage(GotoVideoDetailParam(from, smallVideos))
    }

    override fun gotoVideoDetailPage(param: GotoVideoDetailParam) {
        // Debounce: if the last accepted request was under 500 ms ago the call is dropped, e.g. a
        // second tap 200 ms after the first does nothing.
        if (System.currentTimeMillis() - mLastGotoVideoDetailTime < 500) {
            return
        }
        // The timestamp is recorded before the controller check, so a request made while the
        // controller is still null also blocks the next 500 ms.
        mLastGotoVideoDetailTime = System.currentTimeMillis()
        mHomePageDetailController?.showHomePageDetail(param)
    }


    private fun dismissWebDialogs() {
        // Only LiteWebDialog children of the current fragment are closed; dismissAllowingStateLoss
        // avoids the IllegalStateException a plain dismiss throws once state has been saved.
        NavManager.getCurrentFragment()?.childFragmentManager?.fragments?.forEach {
            (it as? LiteWebDialog)?.dismissAllowingStateLoss()
        }
    }

    override fun gotoLiveChannel(joinChannelData: JoinChannelData) {
        // Debounce with mGotoChannelIntervalMs: a request arriving 250 ms after the last accepted
        // one is logged and dropped, while one at 300 ms or later proceeds.
        if (System.currentTimeMillis() - mLastGotoChannelTime < mGotoChannelIntervalMs) {
            KLog.i("NavigationService") { "[gotoLiveChannel] currentTimeMillis()=${System.currentTimeMillis()},mLastGotoChannelTime=$mLastGotoChannelTime" }
            KLog.i("NavigationService") { "[gotoLiveChannel] so frequently, so return" }
            return
        }
        mLastGotoChannelTime = System.currentTimeMillis()

        // On devices below API 21 (Lollipop), this one template id is rewritten to template "1"
        // with yyLiteTemplate 2 before any channel screen sees the data.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && joinChannelData.templateId == "268435460") {
            KLog.i("NavigationService") { "[gotoLiveChannel] 5.0以下的系统，不能进交友模板，因为Flutter适配问题,默认进娱乐模板" }
            joinChannelData.templateId = "1"
            joinChannelData.yyLiteTemplate = 2
        }

        // Web dialogs over the current page are closed first so they do not stay on top of the
        // channel screen.
        dismissWebDialogs()

        // Three outcomes follow. If a channel fragment is on top it is fed the new data in place;
        // if one exists deeper in the back stack the stack is popped back to it; otherwise a new
        // one is pushed. If the live service supplies no fragment class and none is on top,
        // nothing happens.
        val isInLiveChannelWindow = NavManager.getCurrentFragment() is IPluginLiveChannelFragment
        val liveChannelFragmentKClazz =
                LiveServiceLocator.getLiveCommonService()?.getLiveChannelFragmentApi()?.getLiveChannelFragmentKClazz()

        if (isInLiveChannelWindow) {
            KLog.i("NavigationService") { "[gotoLiveChannel] isInLiveChannelWindow" }
            (NavManager.getCurrentFragment() as? IPluginLiveChannelFragment)?.let {
                KLog.i("NavigationService") { "[gotoLiveChannel] replace mode data = $joinChannelData" }
                // Replace mode: the visible channel fragment receives the new data through
                // onBundle and no navigation occurs.
                it.onBundle(joinChannelData.toBundle(false, true))
            }
        } else if (liveChannelFragmentKClazz != null) {
            // Looks for an existing channel fragment in the back stack so it can be reused rather
            // than stacked twice.
            val lastFragment = NavManager.findFragment(liveChannelFragmentKClazz.java)
            if (lastFragment != null) {
                KLog.i("NavigationService") { "[gotoLiveChannel] go back mode data = $joinChannelData" }
                (lastFragment.arguments?.get("JOIN_CHANNEL_DATA") as? JoinChannelData)?.let{
                    KLog.i("NavigationService") { "[gotoLiveChannel] go back mode lastFragment.arguments = $it" }
                    if (TextUtils.isEmpty(joinChannelData.iconUrl)) {
                        joinChannelData.iconUrl = it.iconUrl
                    }
                    if (TextUtils.isEmpty(joinChannelData.templateId)) {
                        // only reuse the previous template for the same sid and ssid
                        if (joinChannelData.sid == it.sid && joinChannelData.ssid == it.ssid) {
                            joinChannelData.templateId = it.templateId
                        }
                    }
                }
                // The merged data replaces the old fragment's arguments before popping back, so
                // the fragment reads the new channel once it is shown again.
                lastFragment.arguments = joinChannelData.toBundle(true)
                // Uses the KClass hashCode, the same destination id navigateTo assigns, so this
                // pops to exactly the entry created on the "go ahead" path.
                NavManager.goBackTo(liveChannelFragmentKClazz.hashCode())
            } else {

                KLog.i("NavigationService") { "[gotoLiveChannel] go ahead mode data = $joinChannelData" }
                // The A/B test service may adjust the template type on joinChannelData before the
                // bundle is built from it.
                RouterServiceManager.abTestService?.changeTemplateType(joinChannelData)
                navigateTo(liveChannelFragmentKClazz,
                        joinChannelData.toBundle(mNotPhoneTypeOne),
                        navOptions {
                            // launchSingleTop keeps a second copy of the channel destination off
                            // the top of the stack; the four animations come from the shared
                            // mNavOption.
                            launchSingleTop = true
                            anim {
                                enter = mNavOption.enterAnim
                                exit = mNavOption.exitAnim
                                popEnter = mNavOption.popEnterAnim
                                popExit = mNavOption.popExitAnim
                            }
                        }
                )
            }
        }
    }

    override fun gotoHomeLivingSubNavMore(liveNavInfoItem: LiveNavInfoItem, pos: Int) {
        navigateTo(HomeLivingSubNavMoreWindow::class, toHomeLivingSubNavMoreBundle(liveNavInfoItem, pos))
    }

    override fun gotoHomeMoreLiving(moduleType: Int, titleInfo: CommonTitleInfo?, nav: LiveNavInfoItem?, subNav: LiveNavInfoItem?) {
        navigateTo(HomeMoreLivingWindow::class, toHomeMoreLivingBundle(moduleType, titleInfo, nav, subNav))
    }

    override fun gotoSafeCenter() {
        navigateTo(SafeCenterWindow::class)
    }


    override fun gotoPrivacySetting() {
        navigateTo(PrivacySettingWindow::class)
    }

    override fun gotoPrivacySettingDetail(bundle: Bundle?) {
        navigateTo(PrivacySettingDetailWindow::class, bundle)
    }

    override fun gotoEnvSettings() {
        navigateTo(EnvSettingWindow::class)
    }

    override fun gotoFeedbackSubmit(feedBackSuggestClassify: FeedBackSuggestClassify) {
        // Delegated to the feedback service with the current activity; if that service is absent
        // from the router, nothing happens.
        RouterServiceManager.feedbackService
                ?.gotoFeedbackSubmit(BaseApplication.curActivity, feedBackSuggestClassify)
    }

    override fun gotoCustomService() {
        // Builds the support-page address with query parameters for the logged-in uid and the
        // login service's web token.
        val buffer = StringBuffer("https://kf.service.example/app/im.html")
                .append("?").append("ft=app&appid=YOUR_APP_ID")
                .append("&uid=" + LoginUtil.uid)
                .append("&feedappid=YOUR_FEED_APP_ID")
                .append("&ticket=" + RouterServiceManager.loginService?.getWebToken()!!)

        val settings = WebEnvSettings()
        // The resulting settings open in a full LiteWebWindow, not a dialog, with page feedback
        // enabled and a fixed title.
        settings.usePageFeedBack = true
        settings.url = buffer.toString()
        settings.title = "在线客服"
        navigateTo(LiteWebWindow::class, Bundle().apply {
            putParcelable("KEY_WEB_ENV_SETTING", settings)
        })
    }

    override fun gotoSearch(from: String) {
        navigateTo(SearchPageWindow::class, Bundle().apply {
            putString("key_search_from", from)
        })
    }

    override fun gotoPhoneNumberLogin(msg: String?, isMainEntry: Boolean) {
        navigateTo(PhoneNumLoginWindow::class, Bundle().apply {
            putString("KEY_SIM_TIPS_MSG", msg)
            putBoolean("isMainEntry", isMainEntry)
        })
    }

    override fun gotoSMSDownVerify() {
        navigateTo(SMSDownVerifyWindow2::class)
    }

    override fun gotoBindYYAccount() {
        navigateTo(BindYYAccountWindow::class)
    }

    override fun gotoSearchGame(type: Int, word: String) {
        navigateTo(SearchGamePageWindow::class, Bundle().apply {
            putInt("KEY_PUSH_SEARCH_TYPE", type)
            putString("KEY_PUSH_SEARCH_WORD", word)
        })
    }

    override fun gotoSearchLabel(title: String, from: String) {
        navigateTo(SearchLabelPageWindow::class, Bundle().apply {
            putString("KEY_SEARCH_LABEL_TITLE", title)
            putString("KEY_SEARCH_LABEL_FROM", from)
        })
    }

    override fun gotoSelectGender(data: Bundle?) {
        navigateTo(SelectGenderWindow::class, data)
    }

    override fun gotoSelectProvinceCity() {
        navigateTo(SelectProvinceCityWindow::class)
    }

    override fun gotoReport(fromUid: Long, reportedUid: Long) {
        navigateTo(ReportWindow::class, Bundle().apply {
            putLong("fromUid", fromUid)
            putLong("reportedUid", reportedUid)
        })
    }

    /**
     * Writes into the caller's own Bundle, overwriting any existing fromUid and reportedUid keys,
     * and navigates with that same object.
     */
    override fun gotoReport(fromUid: Long, reportedUid: Long, bundle: Bundle) {
        bundle.putLong("fromUid", fromUid)
        bundle.putLong("reportedUid", reportedUid)
        navigateTo(ReportWindow::class, bundle)
    }


    override fun gotoReport(fromUid: Long, reportedUid: Long, additionalItem: AdditionalCheckBoxItem) {
        navigateTo(ReportWindow::class, Bundle().apply {
            putLong("fromUid", fromUid)
            putLong("reportedUid", reportedUid)
            putParcelable("reportedAdditionalItem", additionalItem)
        })
    }

    override fun gotoPolicy() {
        navigateTo(PolicyWindow::class)
    }

    override fun gotoSetPassword(user: String, smsCode: String) {
        navigateTo(SetPasswordWindow::class, Bundle().apply {
            putString("smsCode", smsCode)
            putString("user", user)
        })

    }

    override fun gotoRecentVisit() {
        navigateTo(RecentVisitWindow::class)
    }

    override fun gotoNoblePage() {
        RouterServiceManager.liveChannelService?.gotoNoblePage()
    }

    override fun gotoRichTopPage() {
        RouterServiceManager.liveChannelService?.gotoRichTopPage()
    }

    override fun gotoPhotoDisplay(data: Bundle?) {
        navigateTo(PhotoDisplayWindow::class, data)
    }

    override fun gotoSMSUpVerify() {
        navigateTo(SMSUpVerifyWindow::class)
    }

    override fun gotoPhoneTokenAuth() {
        navigateTo(PhoneTokenAuthWindow::class)
    }

    override fun gotoSubscribe(uid: Long) {
        navigateTo(SubscribeWindow::class, Bundle().apply {
            putLong("extra_uid", uid)
        })
    }

    override fun gotoRecharge() {
        navigateTo(RechargeWindow::class)
    }

    override fun gotoInputTextWindow(title: String, singleLine: Boolean, maxTextNumber: Int, lines: Int, text: String, hint: String, onlySign: String) {
        navigateTo(InputTextWindow::class, Bundle().apply {
            putString("key_set_title", title)
            putString("key_set_hint", hint)
            putBoolean("key_set_single_line", singleLine)
            putInt("key_set_max_text_num", maxTextNumber)
            putInt("key_set_lines", lines)
            putString("key_set_text", text)
            putString("key_set_only_sign", onlySign)
        })
    }

    override fun gotoInputTextWindow(title: String, artistUid: String, singleLine: Boolean,
                                     maxTextNumber: Int, text: String,
                                     artistNameData: Int, onlySign: String) {
        navigateTo(InputTextWindow::class, Bundle().apply {
            putString("key_set_title", title)
            putString("key_artist_uid", artistUid)
            putBoolean("key_set_single_line", singleLine)
            putInt("key_set_max_text_num", maxTextNumber)
            putString("key_set_text", text)
            putInt("key_artist_name_date", artistNameData)
            putString("key_set_only_sign", onlySign)
        })
    }

    override fun goSelectPhoto(data: Bundle?) {
        navigateTo(EditHeadWindow::class, data)
    }

    override fun goTakePhoto(data: Bundle?) {
        navigateTo(TakePhotoWindow::class, data)
    }

    override fun goEditPersonalInfo(mUid: Long, isUpLoader: Boolean) {
        navigateTo(EditProfileWindow::class, Bundle().apply {
            putLong("extra_uid", mUid)
            putBoolean("extra_is_uploader", isUpLoader)
        })
    }

    override fun gotoFeedBackMainPage() {
        RouterServiceManager.feedbackService
                ?.gotoFeedbackMainPage(BaseApplication.curActivity)
    }

    override fun gotoLoginWindow(yyNumber: Long) {
        //无网络不跳转
        if (!checkNetworkAvailable()) {
            return
        }

        val bundle = Bundle()
        bundle.putLong("key_yy_number", yyNumber)
        bundle.putBoolean("isMainEntry", true)
        // JumpStrategy chooses which login window class to open from the A/B SIM-card switch; both
        // gotoLoginWindow overloads share this choice.
        val toWindow = JumpStrategy.resolveWindowClass(ABTestSdkWrapper.isSimCardSwitchOn())
        navigateTo(toWindow, bundle)
    }

    override fun gotoLoginWindow(isMainEntry: Boolean) {
        if (!checkNetworkAvailable()) {
            return
        }
        navigateTo(JumpStrategy.resolveWindowClass(ABTestSdkWrapper.isSimCardSwitchOn()), Bundle().apply {
            putBoolean("isMainEntry", isMainEntry)
        })
    }

    override fun gotoLoginWindowShowLoading() {
        // Unlike gotoLoginWindow, this goes straight to LoginWindow and skips the network check.
        navigateTo(LoginWindow::class, Bundle().apply {
            putBoolean("justShowLoading", true)
        })
    }

    override fun gotoYYAccountLoginWindow(isYYAccount: Boolean) {
        navigateTo(LoginWindow::class, Bundle().apply {
            putBoolean("isYYAccount", isYYAccount)
        })
    }

    override fun gotoRecentLoginWindow() {
        navigateTo(RecentLoginWindow::class)
    }

    override fun gotoFansWindow(uid: Long) {
        navigateTo(FansWindow::class, Bundle().apply {
            putLong("extra_uid", uid)
        })
    }

    override fun gotoWebViewWindow(webEnvSettings: WebEnvSettings, liteWebStyle: LiteWebStyle?) {
        // Any web window already showing the same host and path is finished first, so the new page
        // takes its place instead of stacking a duplicate.
        popWebWindowIfSameUrl(webEnvSettings)

        val bundle = Bundle().apply {
            putParcelable("KEY_WEB_ENV_SETTING", webEnvSettings)
        }

        // needRemoveBackWindow chooses a full LiteWebWindow destination; otherwise the page is
        // shown as a LiteWebDialog queued on the current base fragment.
        if (webEnvSettings.needRemoveBackWindow) {
            navigateTo(LiteWebWindow::class, bundle)
            KLog.i("NavigationService") { "[gotoWebViewWindow] gotoDestination" }
        } else {
            LiteWebDialog(liteWebStyle).apply {
                this.showProgress = webEnvSettings.showProgress
                arguments = bundle
            }.let {
                // Showing is queued, not immediate. With no current base fragment the dialog is
                // built but never shown.
                NavManager.getCurrentBaseFragment()?.dialogQueueManager?.showDialogInQueue(it, "LiteWebDialog")
            }
        }
    }

    /**
     * Same as the dialog branch of gotoWebViewWindow, but the dialog is returned to the caller. It
     * is returned even when no base fragment exists to show it.
     */
    override fun gotoWebViewDialog(webEnvSettings: WebEnvSettings, liteWebStyle: LiteWebStyle?,
                                   iCustomWebTitleBuilder: CustomWebTitleBuilder?): AbstractDialogFragment? {
        popWebWindowIfSameUrl(webEnvSettings)
        val bundle = Bundle().apply {
            putParcelable("KEY_WEB_ENV_SETTING", webEnvSettings)
        }
        return LiteWebDialog(liteWebStyle, iCustomWebTitleBuilder).apply {
            this.showProgress = webEnvSettings.showProgress
            arguments = bundle
        }.also {
            NavManager.getCurrentBaseFragment()?.dialogQueueManager?.showDialogInQueue(it, "LiteWebDialog")
        }
    }

    /**
     * Only the host and path are compared; the query and fragment are ignored. For example, host h
     * with path /p and query a=1 versus the same host and path with query a=2 counts as the same
     * page and finishes the current window.
     */
    private fun popWebWindowIfSameUrl(settings: WebEnvSettings) {
        val currentFrg = NavManager.getCurrentFragment() as? LiteWebBaseWindow
        if (currentFrg != null) {
            try {
                val currentWebViewUrl = currentFrg.getCurrentWebViewUrl()
                val oldUrl = Uri.parse(currentWebViewUrl)
                val newUrl = Uri.parse(settings.url)
                KLog.i("NavigationService") { "currentWebViewUrl:$oldUrl, targetUrl:$newUrl" }
                if (oldUrl.host == newUrl.host) {
                    if (oldUrl.path == newUrl.path) {
                        currentFrg.finish()
                    }
                }
            } catch (e: Exception) {
                KLog.e("NavigationService", e) { "popWebWindowIfSameUrl fail" }
            }
        }
    }

    override fun gotoMoreWebViewWindow(webEnvSettings: WebEnvSettings) {
        // In teenager mode the request is dropped entirely.
        if (RouterServiceManager.teenagerModeService.isTeenagerMode()) {
            return
        }
        val moreWebDialog = LiteWebDialog()
        val bundle = Bundle()
        // Sets isFullScreen on the caller's settings object, so the change is also visible to
        // whoever passed it in.
        webEnvSettings.isFullScreen = true
        bundle.putParcelable("KEY_WEB_ENV_SETTING", webEnvSettings)
        moreWebDialog.arguments = bundle
        NavManager.getCurrentBaseFragment()?.dialogQueueManager?.showDialogInQueue(moreWebDialog, "LiteWebDialog")
    }

    override fun gotoCustomWebViewWindow(webUrl: String, webTitle: String, builder: IBuilder) {
        // The builder supplies the base settings; url and title then overwrite whatever it set.
        val settings = builder.build()
        settings.url = webUrl
        settings.title = webTitle
        gotoWebViewWindow(settings)
    }

    override fun gotoWebViewWindow(webUrl: String, webTitle: String) {
        val settings = WebEnvSettings.obtain()
        settings.url = webUrl
        settings.title = webTitle
        gotoWebViewWindow(settings)
    }

    override fun gotoHomePageWithGuessYouLike(isScrollToGuessYouLike: Boolean) {
        // Passes the scroll flag in the bundle, and launchSingleTop stops a second HomePageWindow
        // from being pushed when one is already on top.
        navigateTo(HomePageWindow::class, toScrollToGuessYouLike(isScrollToGuessYouLike), navOptions {
            anim {
                popExit = mNavOption.popExitAnim
                popEnter = mNavOption.popEnterAnim
                exit = mNavOption.exitAnim
                enter = mNavOption.enterAnim
            }
            launchSingleTop = true
        })
    }

    override fun gotoHomePageTaskTab(url: String) {
        // Runs on the UI dispatcher, because replacing arguments and navigating must happen on the
        // main thread whatever thread calls this method.
        GlobalScope.launch(CoroutinesTask.UI) {
            // If the home page is showing it is rebuilt in place with the task-tab bundle;
            // otherwise the stored home fragment gets the bundle and the stack returns to main,
            // where it is read.
            when (NavManager.getCurrentFragment()) {
                is HomePageWindow -> replaceDestination(toHomeTaskTabBundle(url))
                else -> {
                    NavManager.findFragment(HomePageWindow::class.java)?.let {
                        it.arguments = toHomeTaskTabBundle(url)
                    }
                    NavManager.goBackToMain()
                }
            }
        }
    }

    override fun showActPopUpWindow(popupData: Any) {
        RouterServiceManager.liveChannelService?.showActPopUpWindow(popupData)
    }

    override fun gotoReportPage(uid: Long, reportUid: Long, additionalItem: AdditionalCheckBoxItem) {
        // The request is forwarded only when the environment from init is a LiveEnv; in any other
        // environment the call does nothing.
        if (mEnv is LiveEnv) {
            RouterServiceManager.navigationService?.gotoReport(uid, reportUid, additionalItem)
            KLog.d("ChatIm") {
                "im window jump to report window with additional item"
            }
        }
    }

    override fun gotoNobleUpdateResultWindow(nobleUpGradeEvent: NobleUpGradeEvent) {
        val bundle = toNobleUpgradeEventBundle(nobleUpGradeEvent)
        RouterServiceManager.liveChannelService?.gotoNobleUpdateResultWindow(bundle)
    }

    override fun gotoNobleUpdatePopupWindow(nobleUpGradeEvent: NobleUpGradeEvent) {
        RouterServiceManager.liveChannelService?.gotoNobleUpdatePopupWindow(toNobleUpgradeEventBundle(nobleUpGradeEvent))
    }

    override fun showLoginDialog() {
        RouterServiceManager.loginService?.showLoginPopupDialog()
    }

    override fun gotoUserPageFromAutoList(uid: Long) {
        gotoProfileWindow(uid, true, true)
    }

    override fun gotoUserPageFromSubscribeList(uid: Long) {
        gotoProfileWindow(uid, false, true)
    }


    override val yyInstallStateLiveData: LiveData<YYInstallState>
        get() = mYyInstallStateLiveData

    override fun getNavHostId(module: NavModule): Int {
        // The when has only an else branch, so every module resolves to the default host fragment
        // id, unlike the no-argument getNavHostId.
        return when (module) {
            else -> {
                R.id.nav_host_fragment
            }
        }
    }

    override fun gotoTeenagerModeIntroduce() {
        navigateTo(TeenagerModeIntroFragment::class)
    }

    override fun gotoTeenagerModeSetMode() {
        // The "type" extra handed to TeenagerModeSettingFragment is 1 for setting the mode, 2 for
        // changing the password, 3 for forbidden time and 4 for overtime.
        gotoTeenagerModeWindow(1)
    }

    override fun gotoTeenagerModeChangePsw() {
        gotoTeenagerModeWindow(2)
    }

    override fun gotoTeenagerModeInForbidTime() {
        gotoTeenagerModeWindow(3)
    }

    override fun gotoTeenagerModeOverTime() {
        gotoTeenagerModeWindow(4)
    }

    private fun gotoTeenagerModeWindow(mode: Int) {
        navigateTo(TeenagerModeSettingFragment::class, Bundle().apply {
            putInt("type", mode)
        })
    }

    private fun gotoProfileWindow(mUid: Long, mIsFromAutoList: Boolean, canOpenWorks: Boolean) {
        // Strictly greater than 100 ms: a second open exactly 100 ms after the last one is
        // dropped. The timestamp moves only when a window actually opens.
        if (System.currentTimeMillis() - mLastProfileOpenTime > 100) {
            // Closes web dialogs over the current page so the profile window is not covered by
            // one.
            dismissWebDialogs()
            navigateTo(ProfileWindowV2::class, Bundle().apply {
                putBoolean("is_from_auto_list", mIsFromAutoList)
                putLong("extra_anchor_uid", mUid)
                putBoolean("open_works", canOpenWorks)
            })
            mLastProfileOpenTime = System.currentTimeMillis()
        }
    }

    private fun checkNetworkAvailable(): Boolean {
        // Checks against the application context, so it works without an activity; on failure it
        // shows a short toast and reports false.
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.str_network_not_capable, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    override fun gotoPolicyPageWindow(type: String) {
        navigateTo(PolicyPageWindow::class, Bundle().apply {
            putString("extra_bundle_policy_type", type)
        })
    }

    //跳转首页并滚动到视频
    override fun gotoHomePageVideoWithBiz(biz: String?) {
        // Unlike gotoHomePageTaskTab, this runs on the caller's thread without posting to the UI
        // dispatcher.
        when (NavManager.getCurrentFragment()) {
            is HomePageWindow -> replaceDestination(toScrollToVideoBiz(biz))
            else -> {
                // The bundle is stored on the existing home fragment before popping back to main,
                // so it is read when that fragment is shown again. If no home fragment exists,
                // only the pop happens.
                NavManager.findFragment(HomePageWindow::class.java)?.let {
                    it.arguments = toScrollToVideoBiz(biz)
                }
                NavManager.goBackToMain()
            }
        }
    }

    private fun navigateTo(
            kc: KClass<out Fragment>,
            bundle: Bundle? = null,
            options: NavOptions = mNavOption,
            extras: Navigator.Extras? = null
    ) {
        // The destination id is the KClass hashCode, so every call for the same class targets one
        // destination id, which gotoLiveChannel relies on in goBackTo; options default to the
        // shared mNavOption animations.
        NavManager.navigate(kc.hashCode(), kc, bundle, options, extras)
    }

    /**
     * 替换当前window内容
     */
    override fun replaceDestination(bundle: Bundle?) {
        // Sets new arguments on the visible fragment and then detaches and reattaches it, which
        // makes the fragment manager destroy and recreate its view so it reads those arguments.
        val currentFragment = NavManager.getCurrentFragment()
        currentFragment?.arguments = bundle
        NavManager.hostFragment.childFragmentManager
                .beginTransaction()
                .detach(currentFragment!!).attach(currentFragment)
                .commitAllowingStateLoss()
    }

    override fun gotoBindPhoneWindow() {
        LoginWindowController.openBindPhonePage()
    }

    /**
     * 跳转政策活动页
     */
    override fun gotoPolicyPageActivity(context: Context) {
        PolicyPageActivity.start(context)
    }

    override fun gotoUserProtocolActivity(context: Context) {
        UserProtocolActivity.start(context)
    }

    // 直播间在线列表
    override fun gotoChannelOnlineUserPage() {
        (RouterServiceManager.getService("/live/LiveChannelService") as ILiveChannelService?)?.gotoChannelOnlineUserPage()
    }

    // 子频道tab列表
    override fun gotoSubChannelListPage() {
        // The call is forwarded only when FastClickChecker.checkFastClick500 returns true;
        // otherwise the tap is ignored.
        if (FastClickChecker.checkFastClick500()) {
            RouterServiceManager.liveChannelService?.gotoSubChannelListPage()
        }
    }

    override fun openPrivateChatPage(targetUid: Long) {
        if (FastClickChecker.checkFastClick500()) {
            // Users who are not logged in get the login dialog instead of the chat, and the chat
            // component is not opened.
            if (!LoginUtil.isLogined()) {
                showLoginDialog()
                return
            }
            RouterServiceManager.liveChannelService?.showChannelPrivateChatComponent(targetUid)
        }
    }
}
