/*
 * Declares the app's navigation entry points: going back or home, video, channel, login, profile,
 * web, noble, wallet and other targets, plus visibility toggles for tips, the float and the mini
 * bar. Each target's data arrives as an object, a Bundle, ids or strings, and implementations
 * decide how each target is opened. Several methods carry default arguments, and because Kotlin
 * overrides cannot redeclare defaults, the values declared here apply to every implementation.
 * resolveActionId turns a NavModule into an action id.
 */
package com.yy.appbase.navigation

import android.os.Bundle
import android.view.View
import com.yy.appbase.data.live.JoinChannelData
import com.yy.appbase.service.IBaseNavigationService
import com.yy.appbase.service.reportpage.AdditionalCheckBoxItem
import com.yy.appbase.web.IBuilder
import com.yy.appbase.web.WebEnvSettings
import com.yy.appbase.web.WebViewSettingBuilder
import com.yy.feedback.FeedbackInfo
import com.yy.live.module.noble.NobleUpGradeEvent
import com.yy.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.yylite.module.homepage.model.livedata.CommonTitleInfo
import com.yy.yylite.module.homepage.model.livedata.HomeChannelInfo

interface INavigationService : IBaseNavigationService {

    fun goBack()

    /**
     * 跳转到首页
     */
    fun goHome()

    fun gotoMain()

    fun gotoAsyncVideoSimple(asyncVideoInfo: AsyncVideoInfo)

    /**
     * The third positional Boolean here is popBackToSource, but in the wider overload below it is
     * resetModule, so named arguments make clear which one is meant.
     */
    fun gotoAsyncVideo(asyncVideoInfo: AsyncVideoInfo, from: Int, popBackToSource: Boolean = false)

    /**
     * Adds resetModule, two optional views, popBackToCH and sDefHeightWidthRatio, which defaults
     * to -1.
     */
    fun gotoAsyncVideo(asyncVideoInfo: AsyncVideoInfo, from: Int, resetModule: Boolean = false, popBackToSource: Boolean = false, view: View? = null, view1: View? = null, popBackToCH: Boolean = false, sDefHeightWidthRatio: Int = -1)

    fun gotoJoinChannel(joinChannelData: JoinChannelData)

    fun gotoChannelItem(channelInfo: HomeChannelInfo, position: Int)


    fun gotoHomeTitle(aa: Int, data: CommonTitleInfo?, infoVt: HomeChannelInfo?, bb: HomeChannelInfo?)

    fun gotoHomeBundle(bundle: Bundle?)

    /**
     * 跳转到搜索
     */
    fun gotoSearch()

    /**
     * 跳转到设置页面
     */
    fun gotoSettings()

    fun gotoFeedback(feedbackInfo: FeedbackInfo)

    fun gotoLogin()

    fun gotoRegister()

    /**
     * A call with no arguments passes a null countryCode and loginWithDialog true.
     */
    fun gotoPhoneNumberLogin(countryCode: String? = null, loginWithDialog: Boolean = true)

    fun gotoEmailLogin(email: String)

    fun gotoInviteCode(code: String?)

    fun gotoUserProfile(uid: Long, host: Long)

    fun gotoChannelWithBundle(uid: Long, source: Long, bundle: Bundle)

    fun gotoChannelWithCheckBox(uid: Long, source: Long, item: AdditionalCheckBoxItem)


    fun gotoMessages()

    fun gotoNotifications()

    fun gotoTab(aa: Int, bb: String)


    fun gotoWebView(msg: String, ack: String)

    fun gotoBundle(bundle: Bundle?)

    fun gotoWallet()

    fun gotoRank()

    fun gotoUrl(msg: String, ack: String)

    fun gotoGift()

    fun gotoShop()

    fun gotoFollow()

    fun gotoTrial()

    fun gotoDetail(bundle: Bundle?)

    fun gotoActivityList()

    fun gotoRoom(url: Long)

    fun gotoRoomInfo(url: Long)

    fun gotoMusic()

    /**
     * Has an empty default body, so implementations may leave it out, and a call then does
     * nothing.
     */
    fun gotoWebLink(title: String, uid1: Boolean, msg: Int, ack: Int, text: String, hint: String, onlySign: String) {
    }

    /**
     * Also empty by default; here popBackTwice is an Int, unlike the Boolean of the same name in
     * gotoPhoneBind.
     */
    fun gotoWebLinkFull(title: String, artistUid: String, uid2: Boolean, msg: Int, text: String, popBackTwice: Int, onlySign: String) {
    }

    fun gotoNoble(bundle: Bundle?)

    fun gotoNobleDetail(bundle: Bundle?)

    fun gotoUserCard(uid: Long, data: Boolean)

    fun gotoChat()

    fun gotoFans(uid: Long)

    fun gotoLive()

    fun gotoVideo(uid: Long)

    fun gotoWebEnv(settings: WebEnvSettings)

    fun gotoWebEnvFull(settings: WebEnvSettings)

    fun gotoWebPage(msg: String, ack: String)

    /**
     * When builder is omitted, WebViewSettingBuilder.create() runs on each such call to supply it.
     */
    fun gotoCustomWebViewWindow(msg: String, ack: String, builder: IBuilder = WebViewSettingBuilder.create())

    fun setTipsVisible(visible: Boolean)

    fun setFloatVisible(visible: Boolean)

    fun gotoObject(any: Any)

    fun gotoNobleUpGrade(nobleEvent: NobleUpGradeEvent)

    fun gotoNobleUpGradeDialog(nobleEvent: NobleUpGradeEvent)

    fun setMiniBarVisible(uid: Boolean)

    fun gotoPhoneBind(countryCode: String, popBackTwice: Boolean)

    fun gotoThirdParty(gotoWaterMark: String)

    /**
     * 跳转具体跳转的action的id
     */
    fun resolveActionId(modules: NavModule): Int
}
