/*
 * Backs the personal "my" page by holding page state in LiveData fields that the UI observes: user
 * info, fans and follow counts, banner, cash ticket, invite cash, side bar items and ad/game
 * layout flags. At construction it registers for the profile, subscribe and user notifications,
 * fetches the banner and reads the game config. Count queries go out through router services, and
 * their results return asynchronously through notify(), which keeps only results for the logged-in
 * uid. onResume and requestUser re-issue the count queries, and onCleared drops the registrations
 * made in init.
 */
package com.yy.yylite.module.my.viewmodel

import androidx.lifecycle.MutableLiveData
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.profile.event.QueryFansNumEventArgs
import com.yy.appbase.subscribe.event.QueryAttentionFriendNumResultEventArgs
import com.yy.appbase.subscribe.event.QuerySubscribeNumResultEventArgs
import com.yy.appbase.ui.widget.ISideBarItem
import com.yy.appbase.user.UserInfo
import com.yy.appbase.util.observeForeverUntil
import com.yy.base.logger.KLog
import com.yy.base.utils.json.JsonParser
import com.yy.base.utils.runOnUiThread
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.repository.RepositoryRequest
import com.yy.repository.execute
import com.yy.router.RouterServiceManager
import com.yy.yylite.login.event.LoginStateType
import com.yy.yylite.module.game.CmGameManager
import com.yy.yylite.module.my.model.InviteCashModel
import com.yy.yylite.module.my.model.QuickCashTicketModel
import com.yy.yylite.module.my.model.UserBannerModel
import com.yy.yylite.unifyconfig.UnifyConfigRepository
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

class MyViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    val TAG = "MyViewModel"

    /**
     * Latest subscribe count for the logged-in uid, taken from QuerySubscribeNumResultEventArgs;
     * it is summed with the next field into followNum.
     */
    private var mHisCareNumberCount= 0L
    /**
     * Latest attention-friend count for the logged-in uid, taken from
     * QueryAttentionFriendNumResultEventArgs.
     */
    private var mHisCareNumberCountYFriend= 0L

    var sideBars = MutableLiveData<List<ISideBarItem>>()
    val fansNum: MutableLiveData<Int> = MutableLiveData()
    val userBanner: MutableLiveData<UserBannerModel> = MutableLiveData()
    val userInfo: MutableLiveData<UserInfo> = MutableLiveData()
    val quickCashTicket:MutableLiveData<QuickCashTicketModel> = MutableLiveData()
    val inviteCashModel:MutableLiveData<InviteCashModel> = MutableLiveData()
    val showAdLayout:MutableLiveData<Boolean> = MutableLiveData()
    val showGameLayout:MutableLiveData<Boolean> = MutableLiveData()
    val followNum: MutableLiveData<Int> = MutableLiveData()

    init {
        KLog.i(TAG) { "initData" }
        // Registration has to happen before any query is sent, so that the result notifications
        // reach notify().
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.PROFILE, this)
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.SUBSCRIBE, this)
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.USER, this)
        // initData sets showAdLayout through value, which LiveData allows only on the main thread,
        // so this constructor must run there.
        initData()
    }

    override fun onCleared() {
        super.onCleared()
        // Mirrors the three registrations made in init, id for id.
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.PROFILE, this)
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.SUBSCRIBE, this)
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.USER, this)
    }
    private fun initData() {
        requestUserBanner()

        parseCmGameConfig()
    }

    fun onResume() {
        // When logged out the uid is 0, so no queries are sent, but the game task time is still
        // updated.
        val uid = getAnchorUid()
        if (uid > 0) {
            RouterServiceManager.profileService?.queryFansNum(uid)
            RouterServiceManager.subscribeService?.querySubscribeNum(uid)
        }

        CmGameManager.updateTaskTime()
    }
    /**
     * Reads the same config key as parseCmGameConfig, but defaults to true instead of false when
     * parsing throws. It is evaluated once, on first access, with no locking.
     */
    private val configCmGame : Boolean by lazy(LazyThreadSafetyMode.NONE)  {
        val config = UnifyConfigRepository.getInComeGameConfig()
        var showAd = true
        try {
             // optInt returns 0 for a missing key, so only an explicit 1 shows the ad.
             showAd = if (JSONObject(config).optInt("show_mine_ad") == 1) true else false
            KLog.i(TAG){"parse config showAd , config=$config , showAd=$showAd"}
        } catch (e:Exception){
            KLog.e(TAG,e){"parse config showAd error "}
        }
        return@lazy showAd
    }

    private fun parseCmGameConfig() {
        val config = UnifyConfigRepository.getInComeGameConfig()
        // Both flags start false. Malformed config JSON throws at the first parse, so neither flag
        // is set and both stay false. For example, {"show_mine_ad":1} gives showAd true and
        // showGame false.
        var showAd = false
        var showGame =false
        try {
            showAd = if (JSONObject(config).optInt("show_mine_ad") == 1) true else false
            showGame = if (JSONObject(config).optInt("show_mine_game") == 1) true else false
            KLog.i(TAG){"parse config showAd , config=$config "}
        } catch (e:Exception){
            KLog.e(TAG,e){"parse config showAd error "}
        }
        // The game layout is only considered when the config enables it. The block is tied to
        // CmGameManager.getHasConfigData() with arrayOf(true), and it sets showGameLayout from
        // canShowGame().
        if (showGame){
            observeForeverUntil(CmGameManager.getHasConfigData(), arrayOf(true)){
                KLog.i("InCome_Game"){"[MyViewModel] get the config canShow=${CmGameManager.canShowGame()}"}
                showGameLayout.value = CmGameManager.canShowGame()
                }
        }

        // Set directly rather than posted, so observers see the flag synchronously on the main
        // thread.
        showAdLayout.value = showAd
    }

    /**
     * Publishes the given user and refreshes the counts for the logged-in uid. The cash ticket and
     * invite cash requests are sent only when there was no previous user, or when the previous
     * user's id differs from the logged-in uid, not from the new user's id.
     */
    fun requestUser(user: UserInfo){
        // Captured before the overwrite below, so the user-change check compares against the
        // previous value.
        val oldUser = userInfo.value
        KLog.i(TAG) { "oldUser: $oldUser" }
        userInfo.value = user
        val uid = getAnchorUid()
        if (uid > 0) {
            RouterServiceManager.profileService?.queryFansNum(uid)
            RouterServiceManager.subscribeService?.querySubscribeNum(uid)
            if (oldUser == null || oldUser.userId != uid){
                requestQuickCashTicket()
                requestInviteCash()
            }
        }
    }

    fun requestSideBarsItem(items: List<ISideBarItem>) {
        // postValue lets callers supply items from any thread. Only the last value posted before
        // the main thread runs is delivered.
        sideBars.postValue(items)
    }

    private fun requestUserBanner(){
        val request = RepositoryRequest()
        // Runs when the response arrives. A JSON parse failure is logged and nothing is posted, so
        // userBanner keeps its previous value.
        request.setFinishCallBackB { json, code ->
            try {
                val result = JsonParser.parseJsonObject<UserBannerModel>(json, UserBannerModel::class.java)
                KLog.i("RepositoryEx"){"response model $result "}
                userBanner.postValue(result)
            } catch (e:java.lang.Exception){
                KLog.e("RepositoryEx", e){"request Exception"}
            }
        }
        KLog.i(TAG){"requestUserBanner"}
        request.setUri(UriProvider.USER_CENTER_BANNER)
        // Network failures are only logged, and the LiveData is left untouched.
        request.setFailureCallBack { call, e, code ->
            KLog.i(TAG){" code $code error: ${e?.message} "}
        }
        execute(request)
    }

    private fun requestQuickCashTicket(){
        val request = RepositoryRequest()
        // Same parse-and-post pattern as the banner request, feeding quickCashTicket.
        request.setFinishCallBackB { json, code ->
            try {
                val result = JsonParser.parseJsonObject<QuickCashTicketModel>(json, QuickCashTicketModel::class.java)
                KLog.i("RepositoryEx"){"response model $result "}
                quickCashTicket.postValue(result)
            } catch (e:java.lang.Exception){
                KLog.e("RepositoryEx", e){"request Exception"}
            }
        }

        KLog.i(TAG){"requestQuickCashTicket"}
        val uri = UriProvider.QUICK_FASHCASH_TICKET
        request.setUri(uri)
        // The ticket parameter is added only when the login service returns a non-null web token.
        // Otherwise the request goes out without it.
        request.setParams {
            val ticket = getUserTicket()
            if (ticket != null){
                put("ticket",ticket)
            }
        }
        request.setFailureCallBack { call, e, code ->
            KLog.i(TAG){" code $code error: ${e?.message} "}
        }
        execute(request)
    }

    private fun requestInviteCash(){
        val request = RepositoryRequest()
        request.setFinishCallBackB { json, code ->
            try {
                val result = JsonParser.parseJsonObject<InviteCashModel>(json, InviteCashModel::class.java)
                KLog.i("RepositoryEx"){"response model $result "}
                inviteCashModel.postValue(result)
            } catch (e:java.lang.Exception){
                KLog.e("RepositoryEx", e){"request Exception"}
            }
        }
        KLog.i(TAG){"requestInviteCash"}
        val uri = UriProvider.INVITE_CASH_MONEY
        request.setUri(uri)
        // Same optional ticket rule as the quick cash request.
        request.setParams {
            val ticket = getUserTicket()
            if (ticket != null){
                put("ticket",ticket)
            }
        }
        request.setFailureCallBack { call, e, code ->
            KLog.i(TAG){" code $code error: ${e?.message} "}
        }
        execute(request)
    }

    private fun getUserTicket():String?{
        // Returns null when the login service is unavailable.
        return RouterServiceManager.loginService?.getWebToken()
    }

    fun gotoWebPage(url:String){
        KLog.i(TAG){"gotoWebPage: $url"}
        RouterServiceManager.webService?.loadUrl(url,"")
    }
    /**
     * When logged out (uid 0) or when no navigation service is available, this falls through to
     * the login handling instead of opening the subscribe list.
     */
    fun gotoSubscribeWindow(){
        val uid = getAnchorUid()
        if (uid != 0L) {
            val navigationService = RouterServiceManager.navigationService
            if (navigationService != null) {
                navigationService.gotoSubscribe(uid)
                return
            }
        }
        gotoLoginWindow()
    }

    fun gotoFansWindow(){
        val uid = getAnchorUid()
        if (uid != 0L) {
            val navigationService = RouterServiceManager.navigationService
            if (navigationService != null) {
                navigationService.gotoFansWindow(uid)
                return
            }
        }
        gotoLoginWindow()
    }

    private fun gotoLoginWindow() {
        // If an auto-login is in progress, a loading login window is shown instead of a fresh
        // login page. If the user is already logged in, neither branch runs and nothing happens.
        if (LoginUtil.isNeedAutoLogin() && LoginUtil.getLoginState() == LoginStateType.Logining) {
            RouterServiceManager.navigationService
                    ?.gotoLoginWindowShowLoading()
        } else if (!LoginUtil.isLogined()){//最后判断是否需要打开登录页面
            RouterServiceManager.navigationService
                    ?.gotoLoginWindow(-1)
        }
    }

    /**
     * Returns 0 when not logged in. Callers treat 0 as meaning that no user is available.
     */
    private fun getAnchorUid(): Long {
        return if (LoginUtil.isLogined()) LoginUtil.getUid() else 0
    }

    /**
     * When logged out the current uid is 0, so only events carrying uid 0 pass this check.
     */
    private fun checkSameUid(uid:Long):Boolean{
        val current = getAnchorUid()
        return (current == uid)
    }

    private fun updateFollowValue(){
        // For example, 3 subscriptions plus 5 attention friends posts 8. The Long sum is narrowed
        // with toInt.
        val countNum= mHisCareNumberCount + mHisCareNumberCountYFriend
        KLog.i(TAG){" mHisCareNumberCount $mHisCareNumberCount   mHisCareNumberCountYFriend $mHisCareNumberCountYFriend"}
        followNum.postValue(countNum.toInt())
    }

    /**
     * Fetches the logged-in user only when logged in and userInfo has no positive userId.
     * Otherwise it just logs and returns.
     */
    fun forceRequestLoginUser(){
        KLog.i(TAG){"[forceRequestLoginUser] isLogined=${LoginUtil.isLogined()} , oldUserId=${userInfo.value?.userId}"}
        if (LoginUtil.isLogined()) {
            if ((userInfo.value?.userId ?: 0L) > 0L){
                KLog.i(TAG){"[forceRequestLoginUser] return , because has login info"}
            }else SingleUserInfoRepository(LoginUtil.getUid()) {
                if (it != null) {
                    KLog.d(TAG) { "[LoginUserInfoRepository] isLogined=${LoginUtil.isLogined()} , oldUserId=${userInfo.value?.userId}, LoginUid=${LoginUtil.getUid()} , loginInfo=${it}" }
                    if (LoginUtil.isLogined()) {
                        val currentUser = userInfo.value
                        if (null == currentUser || currentUser.userId != it.userId) {
                            // Switches to the UI thread because requestUser assigns
                            // userInfo.value, which LiveData requires to happen on the main
                            // thread.
                            runOnUiThread {
                                KLog.i(TAG) { "[LoginUserInfoRepository] update newInfo" }
                                requestUser(it)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Dispatches on the payload type, and payloads of other types are ignored. Each result updates
     * state only if its uid matches the current login, which drops stale answers for a previous
     * account.
     */
    override fun notify(notification: Notification2) {
        super.notify(notification)
        val obj = notification.payload
        when(obj){
            is QuerySubscribeNumResultEventArgs ->{
                // A subscribe result replaces its share of the follow total, and then the combined
                // total is re-posted.
                if (checkSameUid(obj.uid)){
                    mHisCareNumberCount = obj.count
                    KLog.i(TAG) {" QuerySubscribeNumResultEventArgs mHisCareNumberCount $mHisCareNumberCount" }
                    updateFollowValue()
                }
            }

            is QueryAttentionFriendNumResultEventArgs ->{
                if(checkSameUid(obj.uid)){
                    KLog.i(TAG) {" QueryAttentionFriendNumResultEventArgs mHisCareNumberCountYFriend  $mHisCareNumberCountYFriend" }
                    mHisCareNumberCountYFriend = obj.count
                    updateFollowValue()
                }
            }

            is QueryFansNumEventArgs ->{
                // Fans results are matched by anchorId and posted as-is to fansNum.
                if (checkSameUid(obj.anchorId)){
                    KLog.i(TAG) { " QueryFansNumEventArgs fansNum ${obj.count}" }
                    fansNum.postValue(obj.count)
                }
            }
        }
    }

}
