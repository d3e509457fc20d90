/*
 * Declares the app's routing service: one method per destination screen or window, such as login,
 * settings, reports, web views, feedback, teenager mode, async video and home-page tabs, plus the
 * YY install-state stream. Callers pass either typed arguments or a Bundle, and the helpers in
 * INavigationServiceKt build and read several of those Bundles. Kotlin overriding methods take the
 * default values declared here and cannot declare their own, so the defaults below hold for every
 * implementation.
 */
package com.yy.lite.bizapiwrapper.appbase.navigation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import com.yy.appbase.service.reportpage.AdditionalCheckBoxItem
import com.yy.appbase.web.WebEnvSettings
import com.yy.lite.bizapiwrapper.appbase.web.IBuilder
import com.yy.lite.bizapiwrapper.appbase.web.WebViewSettingBuilder
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestClassify
import com.yy.lite.bizapiwrapper.live.module.noble.NobleUpGradeEvent
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import java.util.HashMap

/**
 * 路由服务
 *
 */
interface INavigationService : IBizNavigationService {
    /**
     * 替换当前导航目的地
     */
    fun replaceDestination(bundle: Bundle?)



    /**
     * 编辑个人信息
     */
    fun goEditPersonalInfo(mUid: Long, isUpLoader: Boolean)

    /**
     * 拍照
     */
    fun goTakePhoto(data: Bundle?)

    /**
     * 设置性别
     */
    fun gotoSelectGender(data: Bundle?)

    /**
     * 选择头像
     */
    fun goSelectPhoto(data: Bundle?)

    fun gotoPhotoDisplay(data: Bundle?)

    fun gotoSetting()

    fun gotoSelectProvinceCity()

    /**
     * Two entry points open the same kind of user page for a uid, one per source list, so an
     * implementation can tell the lists apart.
     */
    fun gotoUserPageFromAutoList(uid: Long)

    fun gotoUserPageFromSubscribeList(uid: Long)

    fun gotoRecharge()

    fun gotoRecentLoginWindow()

    fun gotoLoginWindowShowLoading()

    fun gotoLoginWindow(yyNumber: Long)

    /**
     * Calling this with no arguments gives a null msg and isMainEntry = true.
     */
    fun gotoPhoneNumberLogin(msg: String? = null, isMainEntry: Boolean = true)

    fun gotoRecentVisit()

    fun gotoRichTopPage()

    /**
     * 去举报页面，单纯的举报
     * @param fromUid 举报人
     * @param reportedUid 被举报人
     */
    fun gotoReport(fromUid : Long, reportedUid: Long, bundle: Bundle)

    /**
     * 去举报页面，带麦序的举报
     * @param fromUid 举报人
     * @param reportedUid 被举报人
     */
    fun gotoReport(fromUid : Long, reportedUid: Long, additionalItem: AdditionalCheckBoxItem)


    /**
     * 去关于页面
     */
    fun gotoAbout()

    /**
     * The five teenager-mode methods take no arguments, so any state they need comes from the
     * implementation.
     */
    fun gotoTeenagerModeChangePsw()

    fun gotoTeenagerModeInForbidTime()

    fun gotoTeenagerModeIntroduce()

    fun gotoTeenagerModeOverTime()

    fun gotoTeenagerModeSetMode()

    /**
     * SMS校验页面
     */
    fun gotoSMSUpVerify()

    fun gotoSMSDownVerify()

    /**
     * Takes the user string and the SMS code as separate arguments, so a caller passes on the code
     * obtained from the SMS verify step.
     */
    fun gotoSetPassword(user : String, smsCode : String)
    
    fun gotoPolicy()

    /**
     * 自定义webview窗口
     *
     * @param webTitle 标题
     * @param webUrl url链接
     */
    fun gotoCustomWebViewWindow(webUrl: String, webTitle: String, builder: IBuilder = WebViewSettingBuilder.default)

    /**
     * 自定义页面
     * @param webEnvSettings
     */
    fun gotoMoreWebViewWindow(webEnvSettings: WebEnvSettings)

    /**
     * Third gotoReport overload; a call with only the two uids resolves here, while adding a
     * Bundle or an AdditionalCheckBoxItem picks one of the overloads above.
     */
    fun gotoReport(fromUid: Long, reportedUid: Long)



    /**
     * 跳转到粉丝列表
     * @param uid 用户id
     */
    fun gotoFansWindow(uid: Long)

    fun gotoCustomService()

    fun gotoPrivacySetting()

    /**
     * Omitting the bundle passes null.
     */
    fun gotoPrivacySettingDetail(bundle: Bundle? = null)

    /**
     * 安全中心
     */
    fun gotoSafeCenter()
    /**
     *  yy账号登录
     *  isYYAccount ：true去绑定yy账号。false 去登录
     */
    fun gotoYYAccountLoginWindow(isYYAccount: Boolean)

    fun gotoBindYYAccount()

    /**
     * 配置环境
     */
    fun gotoEnvSettings()

    /**
     * 意见反馈一级菜单页面
     */
     fun gotoFeedBackMainPage()

    /**
     * 意见反馈提交页面
     */
    fun gotoFeedbackSubmit(feedBackSuggestClassify : FeedBackSuggestClassify)

    /**
     * 跳转隐私协议页面
     */
    fun gotoPolicyPageActivity(context: Context)

    /**
     * 跳转用户协议页面
     */
    fun gotoUserProtocolActivity(context: Context)

    /**
     * Takes a type string instead of a Context, unlike the two policy methods above.
     */
    fun gotoPolicyPageWindow(type: String)
    /**
     * extendInfo is a nullable java.util.HashMap that defaults to null.
     */
    fun gotoAsyncVideo(fromType: Int, videoList: List<AsyncVideoInfo>, extendInfo: HashMap<String, String>? = null)
    fun gotoAsyncVideo(asyncVideoInfo: AsyncVideoInfo)

    /**
     * scrollToComment defaults to false.
     */
    fun gotoAsyncVideo(asyncVideoInfo: AsyncVideoInfo, displayMode: Int, scrollToComment: Boolean = false)


    fun gotoPhoneTokenAuth()

    /**
     * 打开 or 安装yy
     * @param from 从哪个业务请求open or install
     */
    fun openOrInstallYY(from: String,deepLink: String? = null): Boolean

    /**
     * The widest gotoAsyncVideo overload adds optional source views and flags; adapterPosition
     * defaults to -1 and every flag defaults to false.
     */
    fun gotoAsyncVideo(
        asyncVideoInfo: AsyncVideoInfo,
        displayMode: Int,
        isFromInteractiveVideo: Boolean = false,
        isFromListClick: Boolean = false,
        videoView: View? = null,
        bgView: View? = null,
        scrollToComment: Boolean = false,
        adapterPosition: Int = -1
    )

    /**
     * Receives a NavModule, whose actionId values are 100000, 200000, 300000 and 400000.
     */
    fun getNavHostId(module: NavModule): Int

    /**
     * biz is nullable, the same as in toScrollToVideoBiz, which stores null as an empty string.
     */
    fun gotoHomePageVideoWithBiz(biz: String?)

    /**
     * Takes the same url string that toHomeTaskTabBundle stores under KEY_HOME_TASK_TAB.
     */
    fun gotoHomePageTaskTab(url: String)

    fun gotoHomeLivingSubNavMore(liveNavInfoItem:LiveNavInfoItem,pos:Int)

    /**
     * The same four arguments are taken by toHomeMoreLivingBundle, where all but moduleType may be
     * null.
     */
    fun gotoHomeMoreLiving(moduleType: Int, titleInfo: CommonTitleInfo?, nav: LiveNavInfoItem?, subNav: LiveNavInfoItem?)

    fun gotoHomePageWithGuessYouLike(isScrollToGuessYouLike: Boolean)

    /**
     * 跳转到频道在线用户列表页面
     */
    fun gotoChannelOnlineUserPage()

    fun gotoSubChannelListPage()

    fun gotoNobleUpdateResultWindow(nobleUpGradeEvent: NobleUpGradeEvent)

    fun gotoNobleUpdatePopupWindow(nobleUpGradeEvent: NobleUpGradeEvent)

    fun gotoNoblePage()

    fun openPrivateChatPage(targetUid: Long)

    /**
     * Exposed as read-only LiveData, so observers receive YYInstallState values but cannot post
     * them through this property.
     */
    val yyInstallStateLiveData: LiveData<YYInstallState>

    /**
     * @param title 标题
     * @param hint 内容栏提示
     * @param singleLine 是否单行输入
     * @param maxTextNumber 最大文字长度
     * @param lines 显示多少行
     * @param text 内容栏默认展示的文字
     * @param onlySign 相同的标记，用于监听使用
     */
    open fun gotoInputTextWindow(title: String, singleLine: Boolean, maxTextNumber: Int, lines: Int, text: String, hint: String, onlySign: String) {

    }

    /**
     * Both gotoInputTextWindow overloads have empty default bodies, so an implementation need not
     * override them, and a call does nothing unless it does; this one takes artistUid and
     * artistNameData instead of lines and hint.
     */
    fun gotoInputTextWindow(title: String, artistUid: String, singleLine: Boolean, maxTextNumber: Int, text: String, artistNameData: Int, onlySign: String) {

    }
}
