/*
 * Keeps a per-process cache of user profiles and answers profile, channel, portrait and
 * certificate-status requests by combining that cache, a local database service and an outside
 * processor. Basic and detail lookups try the cache first, then the database, then the network.
 * Database results come back as USER_DB notifications that re-enter notify, and network results
 * arrive as SDK events handled in the same method. Every result is posted to the main thread under
 * NotificationIdDef.USER, and profile results are also pushed into two lazily created LiveData
 * objects. Request contexts start with "1" for basic and "2" for detail lookups, and notify uses
 * that prefix to decide which event a network reply becomes.
 */
package com.yy.yylite.user

import android.content.Context
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.CoreError
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.service.IDatabaseService
import com.yy.appbase.service.IUserService
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.appbase.user.UserInfo
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.MD5Utils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.YYFileUtils
import com.yy.base.yyprotocol.Uint64
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.Notification2
import com.yy.lite.bizapiwrapper.appbase.auth.AuthModel
import com.yy.lite.bizapiwrapper.appbase.core.DefaultWindowController
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.service.ILoginService
import com.yy.mobile.bizmodel.channel.ImUserProps
import com.yy.mobile.sdkwrapper.SdkEventIds
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer
import com.yy.mobile.sdkwrapper.yylive.ImUserInfo
import com.yy.mobile.sdkwrapper.yylive.OutsideProcessor
import com.yy.mobile.sdkwrapper.yylive.event.outside.ModifyImUserResEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.outside.QueryChannelEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.outside.QueryChannelListEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.outside.QueryImUserEventArgs
import com.yy.router.RouterServiceManager
import com.yy.yylite.baseapi.encryptWhenRelease
import com.yy.yylite.user.event.QueryBasicUserInfoEventArgs
import com.yy.yylite.user.event.QueryChannelListByIdEventArgs
import com.yy.yylite.user.event.QueryDetailUserInfoEventArgs
import com.yy.yylite.user.event.RealNameVerifyStatusEventArgs
import com.yy.yylite.user.event.ReqChannelInfoListByIdEventArgs
import com.yy.yylite.user.event.RequestBasicUserInfoEventArgs
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs
import com.yy.yylite.user.event.RequestEditUserEventArgs
import com.yy.yylite.user.event.RequestVerifyStatusEventArgs
import com.yy.yylite.user.event.UploadPortraitEventArgs
import com.yy.yylite.user.event.UserNotifyId
import com.yy.yylite.user.protocol.UserInfoProtocol
import com.yy.yylite.user.third.FixThirdNickNameEmptyUtils
import com.yy.yyprotocol.base.DefaultEntRetryPolicy
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import com.garvato.core.profile.MyChannelInfo
import com.garvato.core.user.DetailUserInfoResp
import com.garvato.core.user.Gender
import com.garvato.core.user.PatchBasicUserInfoResp
import okhttp3.Call
import java.io.File
import java.util.Calendar
import java.util.Collections
import java.util.Date

private const val USER_TYPE_FIRST = "1"
private const val USER_TYPE_SECOND = "2"

/**
 * Serves IUserService and also receives protocol broadcasts as an IYYProtocolCallBack once
 * initialize2 has registered it with the protocol service.
 */
@Route(path = "/user/UserController")
class UserController : DefaultWindowController(), IUserService, IYYProtocolCallBack {

    companion object {
        const val TAG = "UserController"
        /**
         * Latest certificate status per uid, taken from FindCertificateStatusRsp. Because it lives
         * in the companion it is shared by all instances, and clear empties it.
         */
        private val certificateStatusMap = HashMap<Long, Int>()
    }


    /**
     * Guards initialize2 so the SDK and processor are set up once. It is checked in notify and
     * lazyInit without locking.
     */
    private var initialized = false
    /**
     * Profiles keyed by uid, in a synchronized map because background tasks (IM parsing, upload
     * callbacks) write it while callers read it. saveCache bounds it near 300 entries. Values are
     * live objects, so a caller that mutates a returned UserInfo changes the cache.
     */
    private val userInfoCache: MutableMap<Long, UserInfo> = Collections.synchronizedMap(HashMap())
    private val myChannelList = ArrayList<MyChannelInfo>()
    /**
     * Set true after a portrait response has been applied, and reset by clear.
     */
    private var uploadingPortrait = false
    /**
     * Used by sendProtocol to register protocol types before each send.
     */
    private val userInfoProtocol: UserInfoProtocol = UserInfoProtocol()
    /**
     * Makes delayedAccountCheck run its check only once until clear resets it.
     */
    private var initDelayDone = false

    /**
     * Created on first access through detailUserInfoRespLiveData2. Detail results are pushed here
     * with postValue, which can be called from the worker threads that produce them.
     */
    private val detailUserInfoRespLiveData: Lazy<MutableLiveData<DetailUserInfoResp>> = lazy {
        MutableLiveData<DetailUserInfoResp>()
    }

    /**
     * Same lazy pattern for basic batch results, fed alongside each RequestBasicUserInfoEventArgs
     * post.
     */
    private val patchBasicUserInfoRespLiveData: Lazy<MutableLiveData<PatchBasicUserInfoResp>> = lazy {
        MutableLiveData<PatchBasicUserInfoResp>()
    }

    /**
     * Subscribes at construction so that SDK replies and this controller's own database results
     * both reach notify. USER_DB is the loopback channel used by queryDetailUserInfoFromDb and
     * queryBasicUserInfoFromDb.
     */
    init {
        NotificationCenter.getInstance().addObserver(SdkEventIds.EVENT_ID_SECOND, this)
        NotificationCenter.getInstance().addObserver(UserNotifyId.USER_DB, this)
    }

    /**
     * Central dispatcher that picks a branch by payload type. Each branch updates the cache,
     * forwards to onQueryDetailUserInfo or onQueryBasicUserInfo, or turns SDK channel replies into
     * channel events. Initialization runs first, so an event that arrives before lazyInit still
     * finds the processor set up.
     */
    override fun notify(notification: Notification2) {
        if (!initialized) {
            initialize2()
        }

        val eventArgs = notification.payload
        if (eventArgs is ModifyImUserResEventArgs) {
            // Only a successful edit by a logged-in user updates the cache. Any other result code
            // is only reported through RequestEditUserEventArgs.
            if (eventArgs.resultCode == 0 && LoginUtil.isLogined()) {
                // The cached object is edited in place, so the fields set below are visible to
                // anyone already holding it.
                val cacheUserInfo: UserInfo? = getCacheUserInfoByUid(LoginUtil.getUid());
                try {
                    if (cacheUserInfo != null) {
                        // Each prop is an int key with a byte-array value decoded as a string.
                        // Handled keys are copied to the field named in their branch, numeric
                        // fields are parsed with toInt, and unlisted keys are ignored. A
                        // non-numeric value throws into the catch, which asks the server for a
                        // fresh profile instead.
                        val propSize = eventArgs.props.size()
                        for (i in 0 until propSize) {
                            val key: Int = eventArgs.props.keyAt(i)
                            val value = eventArgs.props.get(key)
                            val valStr = String(value as ByteArray)
                            MLog.info(TAG, "onUInfoModRes key=" + key + " val=" + valStr)
                            if (key == 2) {
                                cacheUserInfo.nickName = valStr
                            } else if (key == 54) {
                                cacheUserInfo.signature = valStr
                            } else if (key == 56) {
                                //描述
                                cacheUserInfo.description = valStr
                            } else if (key == 8) {
                                cacheUserInfo.area = valStr.toInt()
                            } else if (key == 3) {
                                // A zero or negative birthday is replaced by resolveBirthday's
                                // computed default.
                                cacheUserInfo.birthday = resolveBirthday(valStr.toInt())
                            } else if (key == 10) {
                                cacheUserInfo.city = valStr.toInt()
                            } else if (key == 5) {
                                applyGender(cacheUserInfo, valStr.toInt())
                            } else if (key == 9) {
                                cacheUserInfo.province = valStr.toInt()
                            }
                        }

                        // After patching, the steps run in order: cache, then database, then a
                        // detail request with refreshOnly false, which hits the entry just written
                        // and posts it as a cached result.
                        saveCache(LoginUtil.getUid(), cacheUserInfo)
                        saveUserInfoToDb(cacheUserInfo)
                        requestDetailUserInfo(LoginUtil.getUid(), false)
                    } else {
                        // With nothing cached there is nothing to patch, so a network refresh is
                        // requested instead.
                        requestDetailUserInfo(LoginUtil.getUid(), true)
                    }
                } catch (t: Throwable) {
                    MLog.error(TAG, "onUInfoModRes" + t)
                    requestDetailUserInfo(LoginUtil.getUid(), true)
                }
                // The edit result is reported on every path, after the cache update has been
                // attempted.
                postNotify(RequestEditUserEventArgs(eventArgs.resultCode))

            } else {
                postNotify(RequestEditUserEventArgs(eventArgs.resultCode))
            }
        } else if (eventArgs is QueryImUserEventArgs) {
            if (eventArgs.resultCode == 0) {
                MLog.info(TAG, "onIMUInfo ctx:" + eventArgs.context + ", uinfos.size=" + eventArgs.uinfos.size)
                val args: QueryImUserEventArgs = eventArgs
                // Parsing, caching and database writes run on a worker. Results reach the main
                // thread only through postNotify.
                YYTaskExecutor.execute(Runnable run@{
                    val ctx = args.context;
                    // Contexts starting with "1" come from requestBasicUserInfo and produce one
                    // basic batch event. Any other context, such as the "2" prefix from
                    // fetchDetailUserInfo, or a null one, takes the detail path. For example, ctx
                    // "1…" with three users yields one basic event holding three profiles, while
                    // ctx "2…" yields a detail event for the first user only.
                    var isHeartBeat = if (ctx == null) false else ctx.startsWith("1");

                    val idList: MutableList<Long> = ArrayList<Long>();
                    val userList: MutableList<UserInfo> = ArrayList<UserInfo>();
                    for (info: ImUserProps in args.uinfos) {
                        val userInfo = parseUserInfo(info.props);
                        MLog.info(TAG, "userinfo===>" + userInfo);
                        val userId = userInfo.userId;
                        // idList skips ids of 0 or less and duplicates, while userList keeps every
                        // parsed entry, so the two lists in the basic event can differ in size.
                        if (userId > 0 && !idList.contains(userId)) {
                            idList.add(userId);
                        }

                        // The icon fallback runs before caching, so cached entries already carry
                        // the resolved 100x100 url.
                        fillIconUrl(userInfo);
                        saveCache(userInfo.userId, userInfo);
                        // updateTime is stamped after saveCache but on the same object, so the
                        // cached entry gets it too. The six-hour staleness checks in
                        // onQueryBasicUserInfo and onQueryDetailUserInfo read this stamp.
                        userInfo.updateTime = Date().time;
                        userList.add(userInfo);

                        saveUserInfoToDb(userInfo);

                        // Applied to the same object the cache holds, after the database write has
                        // been started.
                        fillNickName(userInfo);

                        if (!isHeartBeat) {
                            MLog.info(TAG, "onRequestDetailUserInfo uid:" + userInfo.userId + " nickName:" +
                                    encryptWhenRelease(userInfo.nickName) + ", ctx:" + args.context);
                            // The detail event and its converted response go to both
                            // NotificationCenter and the LiveData. delayedAccountCheck then
                            // inspects this user once.
                            val detailEvent = RequestDetailUserInfoEventArgs(userInfo.userId, userInfo, false, null)
                            postNotify(detailEvent);
                            getOnDetailUserInfoRespLiveData().postValue(detailEvent.covertToDetailUserInfoResp());
                            delayedAccountCheck(userInfo);
                            // Returning here ends the task after the first user, so detail
                            // contexts never post a basic event.
                            return@run;
                        }
                    }
                    MLog.info(TAG, "onRequestBasicUserInfo idList.size() = " + idList.size + " userList.size():" + userList.size +
                            ", ctx:" + args.context);
                    // The context is passed back so a caller can match this batch to the ctx that
                    // requestBasicUserInfo returned.
                    val basicEvent = RequestBasicUserInfoEventArgs(idList, userList, false, null, args.context);
                    postNotify(basicEvent);
                    getOnPatchBasicUserInfoRespLiveData().postValue(basicEvent.covertToPatchBasicUserInfoResp());
                }, 0)


            }

        } else if (eventArgs is QueryDetailUserInfoEventArgs) {
            val args: QueryDetailUserInfoEventArgs = eventArgs;
            // Database result for a single detail lookup, posted by queryDetailUserInfoFromDb over
            // USER_DB.
            onQueryDetailUserInfo(eventArgs.context, args.userId, args.userInfo, args.coreError);

        } else if (eventArgs is QueryBasicUserInfoEventArgs) {
            val args: QueryBasicUserInfoEventArgs = eventArgs;
            // Database result for a batch lookup, posted by queryBasicUserInfoFromDb over USER_DB.
            onQueryBasicUserInfo(args.context, args.userIdList, args.userInfoList, args.coreError);

        } else if (eventArgs is QueryChannelListEventArgs) {
            val queryChannelListRes: QueryChannelListEventArgs = eventArgs;
            // Only result code 3 becomes a QueryChannelListByIdEventArgs, in which each channel id
            // becomes a MyChannelInfo with only topSid set. Other codes post nothing.
            if (queryChannelListRes.resultCode == 3) {
                val queryChannelListByIdEventArgs = QueryChannelListByIdEventArgs(0, queryChannelListRes.getUid(),
                        queryChannelListRes.getChannelIdList().map { MyChannelInfo().apply { topSid = it } });
                postNotify(queryChannelListByIdEventArgs)
            }

        } else if (eventArgs is QueryChannelEventArgs) {
            val queryChannelRes: QueryChannelEventArgs = eventArgs;
            // The channel reply is flattened on a worker. Any exception while reading it is logged
            // and no event is posted.
            YYTaskExecutor.execute(Runnable {
                try {
                    val infoList: MutableList<MyChannelInfo> = ArrayList<MyChannelInfo>();
                    val structMap = queryChannelRes.getQueryChannelStruct();

                    // The outer map is keyed by top channel id and the inner one by sub channel
                    // id. A struct whose resultCode is not 200 is skipped whole, so none of its
                    // sub channels appear.
                    for ((key, struct) in structMap) {
                        if (struct.resultCode != 200) {
                            continue;
                        }
                        val submap = struct.dataByTime;
                        for ((sKey, pairSet) in submap) {
                            val myChannelInfo = MyChannelInfo();
                            val templateIdKey: Int = 8196
                            val channelNameKey: Int = 256
                            val channelLogoKey: Int = 292
                            // indexOfKey returns a negative value when a key is absent, so each
                            // field keeps its MyChannelInfo default unless the reply carries it.
                            // Present values are byte arrays decoded as strings.
                            val templateIdIndex: Int = pairSet.indexOfKey(templateIdKey);
                            val channelNameIndex: Int = pairSet.indexOfKey(channelNameKey);
                            val channelLogoIndex: Int = pairSet.indexOfKey(channelLogoKey);

                            if (templateIdIndex >= 0) {
                                val templateIdVal = pairSet.valueAt(templateIdIndex);
                                myChannelInfo.templateid = String(templateIdVal as ByteArray);
                            }

                            myChannelInfo.subSid = sKey;
                            myChannelInfo.topSid = key;

                            if (channelNameIndex >= 0) {
                                val channelNameVal = pairSet.valueAt(channelNameIndex);
                                myChannelInfo.channelName = String(channelNameVal as ByteArray);
                            }

                            if (channelLogoIndex >= 0) {
                                val logoVal = pairSet.valueAt(channelLogoIndex);
                                myChannelInfo.channelLogo = String(logoVal as ByteArray)
                            }
                            infoList.add(myChannelInfo);
                        }
                    }
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "onMultiReqChannelInfoRes infoList: $infoList");
                    }
                    // One event carries every sub channel from all accepted structs, and the list
                    // may be empty.
                    val infoListEventArgs = ReqChannelInfoListByIdEventArgs(infoList);
                    postNotify(infoListEventArgs)
                } catch (e: Throwable) {
                    MLog.error(TAG, e)
                }
            }, 0)

        }
    }

    /**
     * Builds a UserInfo from string keys with byte-array values. Empty values are skipped so they
     * never overwrite defaults, and unknown keys are ignored. Most numbers go through
     * StringUtils.safeParseInt, but "id" and "yyno" use toLong, which throws on a non-numeric
     * value; the caller in notify has no catch around it.
     */
    private fun parseUserInfo(infoMap: Map<String, ByteArray>): UserInfo {
        val userInfo = UserInfo()
        val iterator = infoMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry: Map.Entry<String, ByteArray> = iterator.next()
            val key = entry.key
            val valStr = String(entry.value)
            if (valStr.length > 0) {
                when (key) {
                    "custom_logo" -> userInfo.iconUrl = valStr
                    "logo_index" -> try {
                        userInfo.iconIndex = StringUtils.safeParseInt(valStr)
                    } catch (t: Throwable) {
                        MLog.error(TAG, " userId : ${userInfo.userId}valStr : ${valStr}throwable : $t")
                    }
                    "province" -> userInfo.province = StringUtils.safeParseInt(valStr)
                    "id" -> userInfo.userId = valStr.toLong()
                    "sex" -> applyGender(userInfo, StringUtils.safeParseInt(valStr))
                    "area" -> userInfo.area = StringUtils.safeParseInt(valStr)
                    "city" -> userInfo.city = StringUtils.safeParseInt(valStr)
                    "nick" -> userInfo.nickName = valStr
                    "sign" -> userInfo.signature = valStr
                    "yyno" -> userInfo.yyId = valStr.toLong()
                    "intro" -> userInfo.description = valStr
                    "jifen" -> userInfo.credits = Math.floor((StringUtils.safeParseInt(valStr) / 60).toDouble()).toInt()
                    "birthday" -> userInfo.birthday = resolveBirthday(StringUtils.safeParseInt(valStr))
                    "stage_name" -> userInfo.reserve1 = valStr
                    "hd_logo_100" -> userInfo.iconUrl_100_100 = valStr
                    "hd_logo_144" -> userInfo.iconUrl_144_144 = valStr
                    "hd_logo_640" -> userInfo.iconUrl_640_640 = valStr
                }
            }
        }
        return userInfo
    }

    /**
     * Brings up the SDK and the outside processor, whose event handler delivers the replies notify
     * handles. It also registers this object for protocol broadcasts so onReceive sees certificate
     * replies. The flag is set last, so a throw during setup leaves it false and the next notify
     * or lazyInit tries again.
     */
    private fun initialize2() {
        SdkInitializer.initialize()
        OutsideProcessor.OutsideProcessorHolder.getProcessor().initialize()
        OutsideProcessor.OutsideProcessorHolder.getProcessor().initEventHandler()

        val yyProtocolService = RouterServiceManager.getYYProtocolService()
        yyProtocolService?.registerBroadcast(this)

        initialized = true
    }

    /**
     * Every result goes out on the main thread under the single NotificationIdDef.USER id, and
     * listeners tell results apart by payload type.
     */
    private fun postNotify(eventArgs: Any?) {
        YYTaskExecutor.postToMainThread(Runnable {
            NotificationCenter.getInstance().postNotification(Notification2.create(NotificationIdDef.USER, eventArgs))
        })


    }

    /**
     * Only while logged out, and only for the anonymous uid reported by the login service, is the
     * nickname replaced by the str_default_nick resource. Logged-in users keep the server value.
     */
    private fun fillNickName(userInfo: UserInfo) {
        if (!LoginUtil.isLogined()) {
            val loginService = RouterServiceManager.getLoginService()
            val anonymousId: Long? = loginService?.getAnoymousUid()
            if (anonymousId != null && userInfo.userId == anonymousId) {
                val nickName = RuntimeContext.sApplicationContext.getString(R.string.str_default_nick)
                userInfo.nickName = nickName
            }
        }
    }

    /**
     * A missing 100x100 url falls back to iconUrl. Any non-zero iconIndex then blanks it, so
     * iconIndex 3 with a custom url still leaves iconUrl_100_100 empty.
     */
    private fun fillIconUrl(userInfo: UserInfo) {
        if (FP.empty(userInfo.iconUrl_100_100)) {
            // 头像兜底
            userInfo.iconUrl_100_100 = userInfo.iconUrl
        }

        if (userInfo.iconIndex != 0) {
            userInfo.iconUrl_100_100 = ""
        }
    }

    /**
     * Runs 300 ms later on a worker, and only once per clear cycle, because initDelayDone is set
     * even when the check is skipped. It calls logMissingAccount when the current account is third
     * party, the user is not new, and the nickname equals the passport.
     */
    private fun delayedAccountCheck(userInfo: UserInfo?) {
        //300ms后进行账号信息异常检查
        YYTaskExecutor.execute(Runnable {
            if (!initDelayDone) {
                val account = AuthModel.currentAccount
                MLog.info(TAG, "account = $account/n userinfo $userInfo")

                val loginService: ILoginService? = RouterServiceManager.getLoginService()
                val isNewUser: Boolean = loginService?.isNewUser() ?: false
                if (account != null && !isNewUser && FixThirdNickNameEmptyUtils.INSTANCE.isThirdPartyAccount(account)) {
                    if (userInfo != null && userInfo.nickName != null) {
                        if (userInfo.nickName == account.passport) {
                            FixThirdNickNameEmptyUtils.INSTANCE.logMissingAccount()
                        }
                    }
                }
            }
            initDelayDone = true
        }, 300)
    }

    /**
     * Values above zero pass through unchanged. Otherwise the result is the current year minus 18
     * followed by 0101, parsed as an int. The eight-character check and the catch keep the literal
     * default if that string cannot be formed or parsed.
     */
    private fun resolveBirthday(tempBirthday: Int): Int {
        var birthday = tempBirthday

        if (birthday <= 0) {
            birthday = 20050411
            try {
                val calendar = Calendar.getInstance()
                val curDate = calendar.get(Calendar.YEAR) - 18
                val date = "${curDate}0101"
                if (date.isNotEmpty() && date.length == 8) {
                    birthday = Integer.parseInt(date)
                }
            } catch (e: NumberFormatException) {
                // keep the default birthday
            }

        }
        return birthday
    }

    /**
     * Maps the server's integer gender to the enum. 0 and 1 are the only recognized codes, and
     * anything else becomes Unknown.
     */
    private fun applyGender(userInfo: UserInfo, genderFromServer: Int) {
        when (genderFromServer) {
            0 -> userInfo.gender = Gender.Female
            1 -> userInfo.gender = Gender.Male
            else -> userInfo.gender = Gender.Unknown
        }
    }

    /**
     * Bounds the cache by removing one entry before inserting once 300 are present. Entries for
     * uid 0 and the logged-in uid are never evicted, so if only those remain nothing is removed.
     * Eviction runs even when the new userId will not be stored.
     */
    private fun saveCache(userId: Long, userInfo: UserInfo?) {
        try {
            // Iterating a synchronized map needs the map's own lock held; without it, concurrent
            // writers could make the iterator fail.
            if (userInfoCache.size >= 300) synchronized(userInfoCache) {
                var iterator = userInfoCache.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // The victim is the first key in HashMap iteration order, not the oldest
                    // entry.
                    if (next.key != 0L && next.key != LoginUtil.getUid()) {
                        iterator.remove()
                        break
                    }
                }
            }
        } catch (t: Throwable) {
            // An eviction failure is only logged and the insert below still happens, so the size
            // can grow past 300.
            KLog.e(TAG) {"saveCache: throwable=$t"}
        }

        // Zero or negative ids and null profiles are not stored.
        if (userId > 0 && userInfo != null) {
            userInfoCache[userId] = userInfo
        }
    }


    /**
     * Shorthand that never forces the query.
     */
    @Synchronized
    private fun requestImUsers(ctx: String, userIds: List<Long>?) {
        requestImUsers(ctx, userIds, false);
    }

    /**
     * Sends nothing for a null or empty list. force is passed through, and only
     * requestDetailUserInfoWidthCredits sets it to true. Replies arrive in notify as
     * QueryImUserEventArgs carrying the same ctx.
     */
    @Synchronized
    private fun requestImUsers(ctx: String, userIds: List<Long>?, force: Boolean) {
        if (userIds != null && !userIds.isEmpty()) {
            OutsideProcessor.OutsideProcessorHolder.getProcessor().queryImUser(ctx, userIds, force);
        }
    }

    override fun init(context: Context?) {
        // do nothing
    }

    /**
     * Resets per-session state. userInfoCache is kept, so cached profiles survive clear.
     */
    override fun clear() {
        myChannelList.clear()
        certificateStatusMap.clear()
        initDelayDone = false
        uploadingPortrait = false
    }

    /**
     * The same guarded setup notify performs, for callers that need the SDK ready before any event
     * arrives.
     */
    override fun lazyInit() {
        if (!initialized) {
            initialize2()
        }
    }

    /**
     * Always goes to the network, with force set on the IM query.
     */
    override fun requestDetailUserInfoWidthCredits(userId: Long) {
        fetchDetailUserInfo(userId, isRefreshOnlyFlag = true, isLoadSavedCredit = true);

    }

    /**
     * Each getter creates its LiveData on the first call through the lazy delegates and returns
     * that same instance afterwards.
     */
    override fun getOnDetailUserInfoRespLiveData(): MutableLiveData<DetailUserInfoResp> = detailUserInfoRespLiveData2

    override fun getOnPatchBasicUserInfoRespLiveData(): MutableLiveData<PatchBasicUserInfoResp> = patchBasicUserInfoRespLiveData2


    /**
     * With refreshOnly false, the answer comes from the cache or the database, and the network is
     * asked only if the database copy is missing or more than six hours old. With true, the
     * request goes straight to the network.
     */
    override fun requestDetailUserInfo(userId: Long, refreshOnly: Boolean) {
        fetchDetailUserInfo(userId, isRefreshOnlyFlag = refreshOnly, isLoadSavedCredit = false)
    }

    /**
     * Ids of 0 or less are ignored and no event is posted. The ctx is "2" plus the current millis,
     * a prefix notify uses to route the IM reply to the detail path.
     */
    private fun fetchDetailUserInfo(userId: Long, isRefreshOnlyFlag: Boolean, isLoadSavedCredit: Boolean) {
        if (userId <= 0) {
            return
        }

        val ctx = "2${System.currentTimeMillis()}"
        MLog.info(TAG, "requestDetailUserInfo $userId refreshOnly $isRefreshOnlyFlag ctx $ctx")
        if (!isRefreshOnlyFlag) {
            // A cache hit is answered at once and never triggers a network refresh, however old
            // the entry is.
            if (userInfoCache.containsKey(userId)) {
                val userInfo: UserInfo? = userInfoCache[userId]
                if (userInfo != null) {
                    fillNickName(userInfo)
                    val eventArgs = RequestDetailUserInfoEventArgs(userId, userInfo, true, null)
                    postNotify(eventArgs)
                    getOnDetailUserInfoRespLiveData().postValue(eventArgs.covertToDetailUserInfoResp())
                }
            } else {
                // On a miss, the lookup continues in onQueryDetailUserInfo via the USER_DB
                // notification.
                queryDetailUserInfoFromDb(userId, ctx)
            }

        } else {
            val userIdList: MutableList<Long> = ArrayList<Long>()
            userIdList.add(userId)
            requestImUsers(ctx, userIdList, isLoadSavedCredit)
        }
    }

    private fun queryDetailUserInfoFromDb(uid: Long, ctx: String) {
        // Both outcomes are posted to USER_DB so notify handles them in one place. A missing
        // database service yields a null result, which onQueryDetailUserInfo treats like a miss.
        CoroutinesTask(
                {
                    RouterServiceManager.getDatabaseService()?.queryDetailUserInfo(uid)
                }
        ).onError {
            KLog.e(TAG) { " queryDetailUserInfo userId $uid failed: ${it?.message.orEmpty()}" }
            // Failures are wrapped as a Db-domain CoreError with code 1001, which makes
            // onQueryDetailUserInfo fall back to the network.
            val coreError = CoreError(CoreError.Domain.Db, 1001, it?.message ?: "", it)
            NotificationCenter.getInstance().postNotification(Notification2.create(UserNotifyId.USER_DB, QueryDetailUserInfoEventArgs(ctx, uid, null, coreError)))
        }
                .onResponse {
                    if (it != null) {
                        KLog.i(TAG) { " queryDetailUserInfo userId $uid succeeded: nickName =  ${encryptWhenRelease(it.nickName)}" }
                    } else {
                        KLog.i(TAG) { " queryDetailUserInfo userId $uid succeeded but data is empty" }
                    }
                    NotificationCenter.getInstance().postNotification(Notification2.create(UserNotifyId.USER_DB, QueryDetailUserInfoEventArgs(ctx, uid, it, null)))
                }
                .run()
    }


    /**
     * Returns the ctx that will tag the resulting RequestBasicUserInfoEventArgs. It returns null
     * when the list is null or empty, and then nothing is sent. It shares this object's lock with
     * requestImUsers.
     */
    @Synchronized
    override fun requestBasicUserInfo(userIdList: List<Long>?, refreshOnly: Boolean): String? {
        if (userIdList != null && !userIdList.isEmpty()) {
            val ctx = "1${System.currentTimeMillis()}"
            val str = "requestBasicUserInfo ctx:" + ctx + ",refreshOnly:" + refreshOnly + ", size " + userIdList.size;
            MLog.info(TAG, str)

            // The cache answers only when every id is present. For example, three ids with two
            // cached go to the database for all three rather than returning a partial list.
            if (!refreshOnly) {
                var userInfoList: MutableList<UserInfo> = ArrayList<UserInfo>()


                for (i in userIdList.indices) {
                    val userInfo: UserInfo? = userInfoCache[userIdList[i]]
                    if (userInfo != null) {
                        userInfoList.add(userInfo)
                    }
                }

                if (userInfoList.size == userIdList.size) {
                    val eventArgs = RequestBasicUserInfoEventArgs(userIdList, userInfoList, true, null, ctx);
                    postNotify(eventArgs);
                    getOnPatchBasicUserInfoRespLiveData().postValue(eventArgs.covertToPatchBasicUserInfoResp());
                } else {
                    queryBasicUserInfoFromDb(userIdList, ctx)
                }
            } else {
                // refreshOnly skips the cache and the database and queries the network directly.
                requestImUsers(ctx, userIdList);
            }
            return ctx;
        }

        return null
    }

    /**
     * Same loopback as queryDetailUserInfoFromDb. The result list, which may be null or shorter
     * than uids, goes to onQueryBasicUserInfo, which falls back to the network unless the sizes
     * match.
     */
    private fun queryBasicUserInfoFromDb(uids: List<Long>, ctx: String) {
        CoroutinesTask(
                {
                    RouterServiceManager.getDatabaseService()?.queryBasicUserInfo(uids)
                }
        ).onError {
            KLog.e(TAG, it) { " queryBasicUserInfo number  ${uids.size} failed: ${it?.message} " }
            val coreError = CoreError(CoreError.Domain.Db, 1001, it?.message ?: "", it)
            NotificationCenter.getInstance().postNotification(Notification2.create(UserNotifyId.USER_DB, QueryBasicUserInfoEventArgs(ctx, uids, null, coreError)))
        }.onResponse {
            KLog.i(TAG) { " queryBasicUserInfo number ${it?.size ?: 0} succeeded" }
            NotificationCenter.getInstance().postNotification(Notification2.create(UserNotifyId.USER_DB, QueryBasicUserInfoEventArgs(ctx, uids, it, null)))
        }.run()
    }

    /**
     * Both overloads do nothing while logged out. The result arrives later in notify as
     * ModifyImUserResEventArgs.
     */
    override fun requestEditUser(userInfo: Map<Int, ByteArray>) {
        if (!LoginUtil.isLogined()) {
            return;
        }
        OutsideProcessor.OutsideProcessorHolder.getProcessor().reqModifyImUser(userInfo);
    }

    override fun requestEditUser(userInfo: UserInfo?) {
        if (!LoginUtil.isLogined() || userInfo == null) {
            return;
        }
        OutsideProcessor.OutsideProcessorHolder.getProcessor().reqModifyImUser(buildModifyImUser(userInfo))
    }

    /**
     * Copies only the editable profile fields. Icon urls, credits and yyId are not sent.
     */
    private fun buildModifyImUser(userInfo: UserInfo): ImUserInfo {
        val imUserInfo = ImUserInfo();
        imUserInfo.uid = userInfo.userId;
        imUserInfo.nickname = userInfo.nickName;
        imUserInfo.signature = userInfo.signature;
        imUserInfo.gender = userInfo.gender;
        imUserInfo.birthday = userInfo.birthday;
        imUserInfo.area = userInfo.area;
        imUserInfo.province = userInfo.province;
        imUserInfo.city = userInfo.city;
        imUserInfo.intro = userInfo.description;

        return imUserInfo;
    }

    /**
     * Returns the cached instance itself, not a copy, or null for an uncached id.
     */
    override fun getCacheUserInfoByUid(userId: Long): UserInfo? {
        if (userInfoCache.containsKey(userId)) {
            return userInfoCache[userId];
        } else {
            MLog.info(TAG, "getCacheUserInfoByUid return null, uid = %d", userId);
            return null;
        }
    }

    override fun getCacheLoginUserInfo(): UserInfo? {
        return getCacheUserInfoByUid(LoginUtil.getUid());
    }

    override fun reqUploadPortrait(clipPath: String, userInfo: UserInfo) {
        uploadPortrait(clipPath, userInfo, false)

    }

    /**
     * Uploads the image at clipPath to UPLOAD_HDLOGO_URL as the multipart field "screenshot", with
     * uid and cookie params. A missing file returns quietly with no event. When cacheFileNotSaved
     * is true the callback does nothing in either outcome, so the byte-array overload never
     * receives an UploadPortraitEventArgs.
     */
    private fun uploadPortrait(clipPath: String, userInfo: UserInfo?, cacheFileNotSaved: Boolean) {
        MLog.info(TAG, "reqUploadPortrait : clipPath=" + clipPath + ", userInfo=" + userInfo)

        val file = File(clipPath);
        if (!file.exists()) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "[wwd !mPhotoFile.exists()]");
            }
            return;
        }

        val fileMd5String: String
        // The upload file name is the file's MD5 plus ".jpg", or "hdLogo.jpg" if hashing throws.
        fileMd5String = try {
            MD5Utils.getFileMd5String(clipPath) + ".jpg"
        } catch (th: Throwable) {
            MLog.error(TAG, th);
            "hdLogo.jpg"
        }


        val uploadHdlogoUrl = UriProvider.UPLOAD_HDLOGO_URL

        val params = buildUploadParams();

        OkHttpUtils.getDefault().post().params(params).addFile("screenshot", fileMd5String, file)
                .url(uploadHdlogoUrl).build().execute(object : StringCallback() {
            override fun onResponse(response: String, id: Int) {
                var res: MutableMap<String, String>? = null
                MLog.info(TAG, "on uploadPortrait response =" + response)
                if (!cacheFileNotSaved) {
                    res = ArrayMap()
                    // The body is read as lines of "key:value", split at the first colon, so
                    // "100*100:a:b" maps "100*100" to "a:b". Lines without a colon are skipped,
                    // and dropLastWhile removes trailing empty pieces.
                    val enters = response.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (str in enters) {
                        val index = str.indexOf(":")
                        if (index < 0) continue
                        res[str.substring(0, index)] = str.substring(index + 1)
                    }

                    var userInfoCopy: UserInfo? = null
                    // Prefers the cached object so the update lands on the instance others already
                    // hold. The passed userInfo is used only when nothing is cached.
                    if (userInfo != null) {
                        userInfoCopy = getCacheUserInfoByUid(userInfo.userId)
                        if (userInfoCopy == null) {
                            userInfoCopy = userInfo
                        }
                    }
                    if (userInfoCopy != null) {
                        // A size key missing from the response leaves that url empty rather than
                        // keeping the old value.
                        userInfoCopy.iconUrl = res["60*60"] ?: ""
                        userInfoCopy.iconUrl_100_100 = res["100*100"] ?: ""
                        userInfoCopy.iconUrl_144_144 = res["144*144"] ?: ""
                        userInfoCopy.iconUrl_640_640 = res["640*640"] ?: ""
                        userInfoCopy.iconIndex = -1
                        userInfoCopy.updateTime = System.currentTimeMillis()
                        saveCache(userInfo!!.userId, userInfoCopy)
                        saveUserInfoToDb(userInfoCopy);
                    }

                    uploadingPortrait = true

                    // The parsed map, possibly empty, is posted even when there was no profile to
                    // update.
                    postNotify(UploadPortraitEventArgs(clipPath, res, null));
                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                MLog.info(TAG, "on uploadPortrait error =" + e)
                if (!cacheFileNotSaved) {
                    postNotify(UploadPortraitEventArgs(clipPath, null, e));
                }

            }
        })
    }

    /**
     * Errors are only logged, and a missing database service turns the write into a no-op.
     */
    private fun saveUserInfoToDb(userInfoCopy: UserInfo) {
        CoroutinesTask(
                {
                    val databaseService: IDatabaseService? = RouterServiceManager.getDatabaseService()
                    databaseService?.saveDetailUserInfo(userInfoCopy)
                }
        ).onError {
            KLog.e(TAG) { " saveUserInfoToDb fail -- $userInfoCopy save to room db fail : ${it?.message ?: ""}" }
        }.onResponse {
            KLog.i(TAG) { " saveUserInfoToDb succeed -- $userInfoCopy save to room db success " }
        }.run()
    }

    /**
     * The cookie falls back to an empty string when no login service or cookie is available.
     */
    private fun buildUploadParams(): Map<String, String> {
        val params = HashMap<String, String>();
        params["uid"] = LoginUtil.getUid().toString();

        val loginService = RouterServiceManager.getLoginService()
        val cookie: String? = loginService?.getCookie()
        params["cookie"] = cookie ?: "";

        return params;
    }

    /**
     * On a worker, writes the bytes to a millis-named .jpg in the saved-file directory and then
     * uploads it with cacheFileNotSaved set. That flag suppresses all result handling in
     * uploadPortrait.
     */
    override fun reqUploadPortrait(clipData: ByteArray, userInfo: UserInfo) {
        MLog.info(TAG, "reqUploadPortrait : clipData=" + clipData + ", userInfo=" + userInfo);
        YYTaskExecutor.execute { ->
            val dateStr = System.currentTimeMillis().toString() + ".jpg";
            YYFileUtils.saveToFile(clipData, YYFileUtils.getSavedFileDir(), dateStr);
            val clipPath = YYFileUtils.getSavedFileDir() + "/" + dateStr;
            uploadPortrait(clipPath, userInfo, true);
        }
    }

    /**
     * Only replaces an existing entry; a uid that is not already cached is ignored.
     */
    override fun modifyUserInfoCache(userId: Long, uInfo: UserInfo) {
        if (userInfoCache.containsKey(userId)) {
            MLog.info(TAG, "saveUserInfoCache uInfo = $uInfo")
            saveCache(userId, uInfo)
        }
    }

    /**
     * For the logged-in uid with a non-empty myChannelList, debuggable builds throw and release
     * builds do nothing. Every other case goes to the processor, whose reply reaches notify as a
     * channel list event.
     */
    override fun reqChannelListById(uid: Long) {

        if (uid == LoginUtil.getUid() && myChannelList.size > 0) {
            if (RuntimeContext.sIsDebuggable) {
                throw RuntimeException("query my channel function is deleted")
            }

        } else {
            MLog.info(TAG, "reqChannelListById uid = $uid")
            OutsideProcessor.OutsideProcessorHolder.getProcessor().reqChannelListById(uid)
        }
    }

    override fun reqMyChannelList() {
        if (RuntimeContext.sIsDebuggable) {
            throw RuntimeException("query my channel function is deleted")
        }
    }

    /**
     * Accepts the database result only when there is no error and there is one profile per
     * requested id; otherwise every id is queried from the network. When accepted, the event is
     * posted, and the network is asked again if the first profile's updateTime is more than six
     * hours old.
     */
    fun onQueryBasicUserInfo(ctx: String, uids: List<Long>?, uInfos: List<UserInfo>?, coreError: CoreError?) {
        if (coreError == null && uids != null && uInfos != null && uInfos.size > 0 && uids.size == uInfos.size) {
            MLog.info(TAG, "IUserDbClient onQueryBasicUserInfo userIdList = " + uids.size + " ctx " + ctx);
            val eventArgs = RequestBasicUserInfoEventArgs(uids, uInfos, true, null, ctx);
            postNotify(eventArgs)
            getOnPatchBasicUserInfoRespLiveData().postValue(eventArgs.covertToPatchBasicUserInfoResp())
            //超过六小时重新更新信息
            if (Date().getTime() - uInfos.get(0).updateTime > 6 * 3600 * 1000) {
                MLog.info(TAG, "IUserDbClient update onQueryBasicUserInfo reqGetIMUInfoReq userIdList = " + uids.size + " ctx " + ctx);
                requestImUsers(ctx, uids);
            }
        } else if (uids != null) {
            MLog.info(TAG, "IUserDbClient onQueryBasicUserInfo reqGetIMUInfoReq userIdList = " + uids.size + " ctx " + ctx);
            requestImUsers(ctx, uids);
        }
    }

    /**
     * A database hit is posted immediately and refreshed from the network when it is more than six
     * hours old. An error or a null profile goes straight to the network, and reusing the same "2"
     * ctx keeps that reply on the detail path in notify.
     */
    fun onQueryDetailUserInfo(ctx: String, uid: Long, uInfo: UserInfo?, coreError: CoreError?) {
        if (coreError == null && uInfo != null) {
            MLog.info(TAG, "IUserDbClient onRequestDetailUserInfo userId = " + uid + " ctx " + ctx);
            fillNickName(uInfo)
            val eventArgs = RequestDetailUserInfoEventArgs(uid, uInfo, true, null)

            postNotify(eventArgs);
            getOnDetailUserInfoRespLiveData().postValue(eventArgs.covertToDetailUserInfoResp());
            if (Date().getTime() - uInfo.updateTime > 6 * 3600 * 1000) {
                MLog.info(TAG, "IUserDbClient update onQueryDetailUserInfo reqGetIMUInfoReq userId = " + uid + " ctx " + ctx);
                val userIdList: MutableList<Long> = ArrayList<Long>()
                userIdList.add(uid)
                requestImUsers(ctx, userIdList);
            }
        } else {
            MLog.info(TAG, "IUserDbClient onQueryDetailUserInfo reqGetIMUInfoReq userId = " + uid + " ctx " + ctx);
            val userIdList: MutableList<Long> = ArrayList<Long>();
            userIdList.add(uid);
            requestImUsers(ctx, userIdList)
        }
    }

    /**
     * Handles only certificate replies; other max types fall into the empty branch. Plain
     * certificate statuses are stored in certificateStatusMap and posted, while real-name statuses
     * are only posted.
     */
    override fun onReceive(entProtocol: IEntProtocol?) {
        when (entProtocol?.maxType) {
            UserInfoProtocol.MsgMaxType.CERTIFICATE_MAX_TYPE -> {
                if (entProtocol?.minType == UserInfoProtocol.FindCertificateStatusRsp.sMinType) {
                    MLog.info(this, "FindCertificateStatusRsp $entProtocol")
                    val rsp = entProtocol as UserInfoProtocol.FindCertificateStatusRsp
                    if (rsp.vstatuses != null && rsp.vstatuses.size > 0) {
                        val data = rsp.vstatuses
                        for (info in data) {
                            // One event is posted per uid in the reply, each carrying the
                            // reply-wide errcode.
                            certificateStatusMap[info.uid.toLong()] = info.status.toInt()
                            postNotify(RequestVerifyStatusEventArgs(rsp.errcode.toInt(), info.uid.toLong(), info.status.toInt()))
                        }
                    }
                } else if (entProtocol?.minType == UserInfoProtocol.FindRealNameCertificateStatusRsp.sMinType) {
                    //real name
                    MLog.info(this, "FindRealNameCertificateStatusRsp $entProtocol")
                    val rsp = entProtocol as UserInfoProtocol.FindRealNameCertificateStatusRsp
                    if (rsp.vstatuses != null && rsp.vstatuses.size > 0) {
                        val data = rsp.vstatuses
                        for (info in data) {
                            postNotify(RealNameVerifyStatusEventArgs(rsp.errcode.toInt(), info.uid.toLong(), info.status.toInt()))
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {
    }

    override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
    }

    /**
     * Sends a FindCertificateStatusReq for a single uid, and the status comes back through
     * onReceive.
     */
    override fun requesetVerifyStatus(uid: Long) {
        val req: UserInfoProtocol.FindCertificateStatusReq = UserInfoProtocol.FindCertificateStatusReq()
        val uids = ArrayList<Uint64>()
        uids.add(Uint64.toUInt(uid))
        req.vuids = uids
        sendProtocol(req);
    }

    /**
     * 查询实名认证审核状态
     */
    override fun requestRealNameVerifyStatus(userId: Long) {
        // Works like requesetVerifyStatus but with the real-name request type, answered by
        // FindRealNameCertificateStatusRsp.
        val req: UserInfoProtocol.FindRealNameCertificateStatusReq = UserInfoProtocol.FindRealNameCertificateStatusReq()
        val uids = ArrayList<Uint64>()
        uids.add(Uint64.toUInt(userId))
        req.vuids = uids
        sendProtocol(req)
    }

    /**
     * Registers the protocol types before every send, then sends with a
     * DefaultEntRetryPolicy(5000, 2, 0.5f). If the protocol service or its core is unavailable,
     * the request is dropped and no event is posted.
     */
    private fun sendProtocol(protocol: IEntProtocol) {
        userInfoProtocol.registerProtocols()
        val yyProtocolService = RouterServiceManager.getYYProtocolService()
        if (yyProtocolService != null) {
            val yyProtocolCore = yyProtocolService.getYYProtocolCore()
            if (yyProtocolCore != null) {
                yyProtocolCore.send(protocol, DefaultEntRetryPolicy(5000, 2, 0.5f))
            }
        }

    }

    /**
     * Reading this property forces the lazy initialization, and the public getters go through it.
     */
    private val detailUserInfoRespLiveData2: MutableLiveData<DetailUserInfoResp>
        private get() = detailUserInfoRespLiveData.value


    /**
     * Same forcing accessor for the basic batch LiveData.
     */
    private val patchBasicUserInfoRespLiveData2: MutableLiveData<PatchBasicUserInfoResp>
        private get() = patchBasicUserInfoRespLiveData.value

}
