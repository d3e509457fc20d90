/*
 * Tracks a regenerating flower allowance for live gifting and sends flowers to the top-mic user. A
 * server info response sets the cap, refill step, refill interval, owned count and a baseline
 * timestamp. From these, getOwnNum and getCurProgressSec derive the live count and the seconds
 * into the current refill from the wall clock. A main-thread timer rechecks every three seconds
 * while below the cap, pushes values to the FlowerCallback and folds refilled flowers into the
 * stored count. Sends arrive as SEND_FLOWER messages, and send results and flower broadcasts come
 * back through one protocol callback that also posts chat lines.
 */
package com.yy.live.module.gift.flower

import android.os.Message
import android.text.TextUtils
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModeType
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.live.PluginServiceManager
import com.yy.live.core.BaseLiveWindowController
import com.yy.live.module.chat.channelmessage.FlowerChinneMessage
import com.yy.live.module.gift.SendGiftParam
import com.yy.live.module.gift.info.bean.FlowerGiftInfo
import com.yy.live.module.gift.protocol.FlowerProtocol.FlowerInfoReq
import com.yy.live.module.gift.protocol.FlowerProtocol.FlowerInfoRsp
import com.yy.live.module.gift.protocol.FlowerProtocol.FlowerSendReq
import com.yy.live.module.gift.protocol.FlowerProtocol.FlowerSendRsp
import com.yy.live.module.gift.protocol.FlowerProtocol.MsgMaxType
import com.yy.live.module.gift.protocol.FlowerProtocol.PSendFlwBroadCastMsgV2
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel
import com.yy.live.module.noble.NobleModel
import com.yy.live.module.noble.model.EntIdentity
import com.yy.live.module.richtop.model.TrueLoveInfo
import com.yy.live.module.truelove.TrueLoveController
import com.yy.live.msg.LiveMsgDef
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import com.garvato.core.channel.ChannelState
import java.util.Locale

@FlowModeType(modelID = 22)
class FlowerController(env: BaseEnv, private val mCallback: FlowerCallback) : BaseLiveWindowController(env), LoginStatusObserver {

    private val TAG = "FlowerController"

    /**
     * 鲜花最大数量
     */
    private var flowerNumMax = 3
    /**
     * 鲜花每次增加的数量
     */
    private var flowerIncNum = 1
    /**
     * 鲜花增加的间隔时间
     */
    private var flowerIncInterval = 300
    /**
     * 玩家拥有鲜花的数量
     */
    private var flowerOwnedNums = 0
    /**
     * 最近一次更改(增加/减少)花的的时间(秒时间戳)
     */
    private var flowerStartTime:Long = -1

    /**
     * One listener is registered for all three response types in init, so onReceive must tell them
     * apart by message type.
     */
    private val mProtocolCallBack = object : IYYProtocolCallBack {
        // Context-carrying deliveries are ignored; only onReceive drives state.
        override fun onReceiveWithContext(entProtocol: IEntProtocol?, v2: EntContextV2?) {
        }

        override fun onReceive(entProtocol: IEntProtocol?) {
            // Only messages of the mobile flower max type are handled; each min type is matched to
            // a response class and cast to it, and anything else is dropped silently.
            if (entProtocol?.maxType == MsgMaxType.MSG_MAX_MOBILE_FLOWER) {
                if (entProtocol?.minType == FlowerInfoRsp.sMinType) {
                    onFlowerInfoRsp(entProtocol as FlowerInfoRsp)
                } else if (entProtocol?.minType == FlowerSendRsp.sMinType) {
                    onSendFlowerRsp(entProtocol as FlowerSendRsp)
                } else if (entProtocol?.minType == PSendFlwBroadCastMsgV2.sMinType) {
                    onFlowerBc(entProtocol as PSendFlwBroadCastMsgV2)
                }
            }
        }

        // Errors are only logged, so the previous or default refill values stay in place.
        override fun onError(entProtocol: IEntProtocol?, entError: EntError?) {
            MLog.warn(TAG,"IYYProtocolCallBack onError, entProtocol: %s, error: %s", entProtocol, entError);
        }
    }

    /**
     * Repeats the public startTimer() body: report, reschedule, then commit any refill.
     */
    private val mFlowerTimer = object : Runnable {
        override fun run() {
            //计算当前花的数量
            val curFlowers = getOwnNum()
            //当前过去了多少秒
            val currentSecs = getCurProgressSec()
            mCallback.onUpdateFlower(flowerNumMax, curFlowers, flowerIncInterval, currentSecs)
            // Rescheduling stops once curFlowers reaches flowerNumMax, so the timer idles at the
            // cap until something restarts it.
            startTimer(curFlowers)
            // Accrued refills become the new stored count and the baseline moves to now, so later
            // calls measure from this moment and do not count the same interval twice.
            if (flowerOwnedNums < curFlowers) {
                flowerOwnedNums = curFlowers
                flowerStartTime = currentSec()
            }
        }
    }

    /**
     * Routes login events, the three flower protocol types and SEND_FLOWER messages into this
     * controller.
     */
    init {
        LoginStatusSubscriber.registerObserver(this)

        PluginServiceManager.yyProtocolService
                ?.registerBroadcast(FlowerInfoRsp::class.java, mProtocolCallBack)
        PluginServiceManager.yyProtocolService
                ?.registerBroadcast(FlowerSendRsp::class.java, mProtocolCallBack)
        PluginServiceManager.yyProtocolService
                ?.registerBroadcast(PSendFlwBroadCastMsgV2::class.java, mProtocolCallBack)
        registerMessage(LiveMsgDef.SEND_FLOWER)
    }

    override fun onLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
        super<LoginStatusObserver>.onLoginFailed(failStatus)
    }

    /**
     * Each whole interval elapsed since flowerStartTime adds flowerIncNum, and the sum is capped
     * at flowerNumMax. For example, with cap 3, step 1, interval 300, owned 1 and 450 s elapsed,
     * 450/300 gives 1 extra, so the count is 2.
     */
    fun getOwnNum():Int{
        val passadd = (currentSec() - flowerStartTime).toInt() / flowerIncInterval * flowerIncNum
        return if (flowerOwnedNums + passadd < flowerNumMax) flowerOwnedNums + passadd else flowerNumMax
    }

    /**
     * Returns the seconds already spent in the current refill interval, or 0 once the derived
     * count has reached the cap. With interval 300, 450 s elapsed and owned 1, the count is 2,
     * below cap 3, so the result is 450 % 300 = 150.
     */
    fun getCurProgressSec():Int{
        val passSec = (currentSec() - flowerStartTime).toInt()
        val curSec = passSec / flowerIncInterval * flowerIncNum
        val nowPlowerNum = flowerOwnedNums + curSec
        //当前过去了多少秒
        val currentSecs = if (nowPlowerNum >= flowerNumMax) 0 else passSec % flowerIncInterval
        return currentSecs
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Only SendGiftParam payloads whose giftInfo is a FlowerGiftInfo are taken; other gifts
        // are left to the base handling.
        if (msg.what == LiveMsgDef.SEND_FLOWER && msg.obj is SendGiftParam) {
            val param = msg.obj as SendGiftParam
            if (param.giftInfo is FlowerGiftInfo){
                sendFlower(param.toUid, param.num)
            }
        }
    }

    /**
     * Returns sendFlower's Boolean so the caller learns whether a request went out; other messages
     * get the base class result.
     */
    override fun handleMessageSync(msg: Message): Any? {
        if (msg.what == LiveMsgDef.SEND_FLOWER && msg.obj is SendGiftParam) {
            val param = msg.obj as SendGiftParam
            if (param.giftInfo is FlowerGiftInfo){
                return sendFlower(param.toUid, param.num)
            }
        }
        return super.handleMessageSync(msg)
    }

    /**
     * Starting the model fetches server data, the first point where flowerStartTime can leave -1.
     */
    override fun modelBegin() {
        super.modelBegin()
        requestFlowerInfo()
    }

    /*--------------------------------登录-------begin-----------------------------*/
    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        requestFlowerInfo()
    }

    /**
     * Only the owned count is cleared; the cap, interval and baseline stay until the next info
     * response.
     */
    override fun onLogout() {
        flowerOwnedNums = 0
    }

    override fun onKickoff() {
    }
    /*--------------------------------登录-------end-----------------------------*/


    //拉取鲜花信息应答
    private fun onFlowerInfoRsp(rsp: FlowerInfoRsp){
        if (!MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG,"onFlowerInfoRsp rsp: %s", rsp);
        }
        // Server values replace the defaults. flwRemainSecs is subtracted from now, so it acts as
        // seconds already elapsed, and the progress helpers rebuild the refill position from it.
        flowerNumMax = rsp.flwNumMax.toInt()
        flowerIncNum = rsp.flwIncNum.toInt()
        flowerIncInterval = rsp.flwIncSecs.toInt()
        flowerOwnedNums = rsp.flwOwnedNums.toInt()
        flowerStartTime = currentSec() - rsp.flwRemainSecs.toInt()
        var currentSecs = getCurProgressSec()

        // Nothing is reported when the stored count is already at or above the cap.
        if (flowerOwnedNums < flowerNumMax){
            mCallback.onUpdateFlower(flowerNumMax, flowerOwnedNums, flowerIncInterval, currentSecs)
        }
    }

    //鲜花送礼应答
    private fun onSendFlowerRsp(rsp: FlowerSendRsp){
        if (!MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG,"onSendFlowerRsp rsp: %s", rsp);
        }
        // Result 0 means success; the two listed codes get fixed tips, and any other code is shown
        // as a number.
        val result = rsp.result.toInt()
        var tips = ""
        when(result){
            0 -> {
                // The server's count and elapsed seconds overwrite local state, since sendFlower
                // never decrements flowerOwnedNums itself.
                flowerStartTime = currentSec() - rsp.flwRemainSecs.toInt()
                flowerOwnedNums = rsp.flwOwnedNums.toInt()
                val currentSecs = getCurProgressSec()
                mCallback.onUpdateFlower(flowerNumMax, flowerOwnedNums, flowerIncInterval, currentSecs)
            }
            240007 ->{//频道禁止送花
                tips = "频道禁止送花"
            }
            240008 ->{//送花对象不是首麦
                tips = "送花对象不是首麦"
            }
            else ->{
                tips = "送花失败，错误码：$result"
            }
        }
        // Any failure re-requests info so the local count is brought back in line with the server.
        if (result != 0){//失败时重新拉取鲜花信息
            requestFlowerInfo()
        }

        if (!TextUtils.isEmpty(tips)){
            ToastUtils.showToast(RuntimeContext.sApplicationContext, tips, 0)
        }
    }

    //鲜花送礼广播
    private fun onFlowerBc(bc: PSendFlwBroadCastMsgV2){
        if (!MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG,"onFlowerBc bc: %s", bc);
        }
        // Broadcasts are ignored unless the user is currently in a channel.
        if (ChannelModel.instance.currentChannelState != ChannelState.In_Channel) {
            return
        }

        if (!FP.empty(bc.sSendFlwBcEvents)){
            for (event in bc.sSendFlwBcEvents){
                val uid = LoginUtil.getUid()
                // The sender already echoed their own flower in sendFlower, so their own broadcast
                // is skipped. A uid of 0 matches no sender.
                if (uid != 0L && uid == event.fromId.toLong()){//如果自己是送花者，就不要发消息了
                    continue
                }
                val toMicOwnerUid = MicModel.instance.currentTopMicId
                if (toMicOwnerUid == 0L || toMicOwnerUid != event.toId.toLong()){//如果没有首麦接收者或者接收者不是首麦，就不要发消息了
                    MLog.info(TAG,"PSendFlwBroadCastMsgV2  is owner send flower ")
                    continue
                }
                // Missing keys default to 0.
                val nobleLv = if (event.extendInfo.containsKey("noble_level"))
                    StringUtils.safeParseInt(event.extendInfo.get("noble_level")) else 0
                val vulgarTag = if (event.extendInfo.containsKey("nobleV2"))
                    StringUtils.safeParseInt(event.extendInfo.get("nobleV2")) else 0
                var trueLoveLv = false
                // A trueLoveLv value that fails to parse is logged and leaves the flag false
                // instead of aborting the loop.
                try {
                    if (event.extendInfo.containsKey("trueLoveLv")) {
                        val levelV = Integer.parseInt(event.extendInfo.get("trueLoveLv"))
                        if (levelV > 0) {
                            trueLoveLv = true
                        }
                    }
                } catch (e: Throwable) {
                    MLog.error(TAG, e)
                }
                sendFlowerToPublicChat(event.fromId.toLong(), event.fromName, event.num.toInt(), nobleLv, vulgarTag, trueLoveLv)
            }
        }else{
            MLog.info(TAG,"PSendFlwBroadCastMsgV2  is sSendFlwBcEvents is null or size is zero ")
        }
    }

    //拉取鲜花信息
    fun requestFlowerInfo(){
        val req = FlowerInfoReq()
        PluginServiceManager.yyProtocolService?.getYYProtocolCore()?.send(req)
    }

    //送花
    fun sendFlower(toUid:Long, number:Int):Boolean{
        MLog.info(TAG,"sendFlower toUid: %s, num: %d， flowerOwnedNums: %d", toUid, number, flowerOwnedNums);
        if (flowerOwnedNums > 0){//有花可送
            val req = FlowerSendReq()
            req.toUid = Uint32(toUid)
            req.number = Uint32(number)
            // The recipient nickname falls back to an empty string when there is no top-mic user.
            val topMicInfo = MicModel.instance.topMicUserInfo
            if (topMicInfo != null){
                req.extendInfo.put("MOBSENDFLWSEQ_TO_NICKNAME", topMicInfo.nickName)
            }else{
                req.extendInfo.put("MOBSENDFLWSEQ_TO_NICKNAME", "")
            }

            val userInfo = PluginServiceManager.userService?.getCacheLoginUserInfo()
            val nickname = userInfo?.nickName ?: ""
            req.extendInfo.put("MOBSENDFLWSEQ_FROM_NICKNAME", nickname)

            //贵族等级
            var nobleLevel = 0
            //活动贵族等级
            var actNobleType = 0


            // The old noble scheme sends either "noble" or "actNobleType". The new scheme compares
            // the level with getVulgarTag and, at or above it, sends "nobleV2" and moves the level
            // into actNobleType with nobleLevel zeroed, the split the chat echo uses.
            if (!NobleModel.instance.isNewNobleType()){
                if (EntIdentity.UserNobleInfo.level > 0) {
                    nobleLevel = EntIdentity.UserNobleInfo.level
                    req.extendInfo.put("noble", nobleLevel.toString()+"")
                } else if (EntIdentity.UserNobleInfo.actNobleType > 0) {
                    actNobleType = EntIdentity.UserNobleInfo.actNobleType
                    req.extendInfo.put("actNobleType", actNobleType.toString()+"")
                }
            }else {
                NobleModel.instance.checkUserDownGradeState()
                nobleLevel = NobleModel.instance.getLoginAccountNobleLevel(PluginServiceManager.getUid())
                if (nobleLevel >= NobleModel.instance.getVulgarTag()) {
                    req.extendInfo.put("nobleV2", nobleLevel.toString()+"")
                    actNobleType = nobleLevel
                    nobleLevel = 0
                } else {
                    req.extendInfo.put("noble", nobleLevel.toString()+"")
                }
            }

            // addTrueLoveIfNeed below edits this same map in place before sending.
            if (TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUserAutoFlower()){
                req.extendInfo.put("trueLoveLv", "2")
            }

            val trueLoveMap = req.extendInfo
            TrueLoveController.addTrueLoveIfNeed(trueLoveMap)

            //首先送了一个，刷新公聊
            sendFlowerToPublicChat(PluginServiceManager.getUid(),
                    userInfo?.nickName ?: "", 1,
                    nobleLevel, actNobleType, TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUserAutoFlower()
            )

            // The local chat echo above always shows one flower whatever number is, and it is
            // posted before the request and without waiting for the result.
            PluginServiceManager.yyProtocolService?.getYYProtocolCore()?.send(req)
            return true
        }else{//没有花了

            var tips:String = ""
            // -1 is the baseline before any server response.
            if (flowerStartTime == -1L){//如果还没收到服务器信息
                tips = "等待服务器数据返回"
            }else{
                // The wait is the interval minus progress, floored at 0; with interval 300 and
                // progress 150, the toast says 150 seconds.
                val curSec = flowerIncInterval - getCurProgressSec()
                val reqSec = if (curSec < 0) 0 else curSec
                tips = String.format(Locale.getDefault(), "鲜花积累中，还有%d秒可获取一朵鲜花", reqSec)
            }
            ToastUtils.showToast(RuntimeContext.sApplicationContext, tips, 0)
        }
        return false
    }


    // 每隔一段时间计算当前拥有花的数量，然后回调
    fun startTimer() {
        // Reports immediately, then arms the repeating timer and commits refills, as the runnable
        // does.
        val curFlowers = getOwnNum()
        //当前过去了多少秒
        val currentSecs = getCurProgressSec()
        mCallback.onUpdateFlower(flowerNumMax, curFlowers, flowerIncInterval, currentSecs)
        startTimer(curFlowers)
        if (flowerOwnedNums < curFlowers) {
            flowerOwnedNums = curFlowers
            flowerStartTime = currentSec()
        }
    }

    /**
     * Removes any pending tick; values already reported stay as they are.
     */
    fun stopTimer() {
        YYTaskExecutor.removeRunnableFromMainThread(mFlowerTimer)
    }

    private fun currentSec():Long{
        return System.currentTimeMillis() / 1000
    }

    /**
     * Removing first keeps at most one pending tick however often this is called; a new tick is
     * posted 3000 ms out only while below the cap.
     */
    private fun startTimer(curNum:Int) {
        YYTaskExecutor.removeRunnableFromMainThread(mFlowerTimer)
        if (curNum < flowerNumMax) {
            YYTaskExecutor.postToMainThread(mFlowerTimer, 3000)
        }
    }

    /**
     * Builds a chat line with one image marker per flower, prefixed with "送", and posts it as
     * APPEND_CHANNEL_MESSAGE; for num 3 the text is "送" followed by three markers.
     */
    private fun sendFlowerToPublicChat(                                            uid: Long, fromName: String, num: Int,
                                                                    nobleLevel: Int, nobleActLevel: Int,
                                                                    trueLoveLV: Boolean
    ) {
        val chatInfo = FlowerChinneMessage()
        chatInfo.uid = uid
        chatInfo.nickname = fromName
        for (i in 0 until num) {
            // The first pass assigns the marker instead of appending to an unset text.
            if (TextUtils.isEmpty(chatInfo.text)) {
                chatInfo.text = "REPLACE_IMGE_FLAG"
            } else {
                chatInfo.text = chatInfo.text + "REPLACE_IMGE_FLAG"
            }
        }
        chatInfo.text = "送" + chatInfo.text
        chatInfo.nobleLevel = nobleLevel
        chatInfo.vulgarLevel = nobleActLevel
        chatInfo.isTrueLoveLv = trueLoveLV
        val msg = Message.obtain()
        msg.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE
        msg.obj = chatInfo
        sendMessage(msg)
    }
}
