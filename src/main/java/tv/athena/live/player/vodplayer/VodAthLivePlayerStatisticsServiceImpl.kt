/*
 * Keeps one statistics record per integer player id and turns stats text reported by the player
 * into query strings sent through a shared statistics worker. Callers register a PlayerStatistics
 * with addATHLivePlayerStatistics, and then the setters fill in the url, uuid, QUIC flag, scene,
 * GSLB time and anchor uids. For an unknown id, the setters only log. init hooks a Preference
 * callback: type 1 goes to doLiveingFirstAccess, which reports once per record, and type 2 goes to
 * doLivingLoop, which reports every time. leave removes the record at once if its first-access
 * report has been sent. Otherwise it waits 5 seconds on the main thread, sends that report with
 * code -2, and then removes the record.
 */
package tv.athena.live.player.vodplayer

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.yy.transvod.preference.Preference
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisFacade
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.IAthLivePlayerStatisticsService
import tv.athena.live.player.StatisticsCallback
import tv.athena.live.player.model.PlayerStatistics
import tv.athena.live.player.model.PlayerStatisticsInfo
import tv.athena.live.player.statistics.StatisticsExecutor
import tv.athena.live.player.statistics.log.StatisticsLog
import tv.athena.live.player.statistics.content.HiidoContent
import tv.athena.live.player.statistics.content.SignedActContent
import tv.athena.live.player.statistics.content.download.DownloadRecord
import tv.athena.live.player.statistics.content.download.DownloadReport
import tv.athena.live.player.statistics.content.download.DownloadStatistics
import tv.athena.live.player.statistics.content.extra.AppInfoContent
import tv.athena.live.player.statistics.content.extra.ChannelContent
import tv.athena.live.player.statistics.content.extra.ExtraStatsContent
import tv.athena.live.player.vodplayer.utils.DeviceInfo
import tv.athena.live.player.vodplayer.utils.GslbUtils
import tv.athena.live.player.vodplayer.utils.NetworkUtil
import tv.athena.live.player.vodplayer.utils.DeviceInfo3 as SystemUtil
import tv.athena.live.player.vodplayer.utils.UuidUtil

@ServiceRegister(serviceInterface = IAthLivePlayerStatisticsService::class)
class VodAthLivePlayerStatisticsServiceImpl: IAthLivePlayerStatisticsService{

    /**
     * Built on the main looper, so the delayed first-access report and removal in leave run on the
     * main thread.
     */
    private val mHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Each call also creates a new uuid, so reports made after a url change carry a different
     * uuid. GSLB times are keyed by the url held at the time setGslbTime is called, so this call
     * should come before setGslbTime.
     */
    override fun setPlayerUrl(playerUUid: Int, url: String) {
        StatisticsLog.info(TAG, "setIsSupportQuic ${playerUUid} ${url}")
        val playerStatistics = mPlayserStatisticsMap[playerUUid]
        if(playerStatistics == null) {
            StatisticsLog.info(TAG, "setPlayerUrl playerStatistics == null ${playerUUid}")
            return
        }
        playerStatistics.url = url
        playerStatistics.uuid = UuidUtil.generateUuid()
    }

    /**
     * Read only by the first-access report, where it is passed as the bypass params of
     * ChannelContent.
     */
    override fun setIsSupportQuic(playerUUid:Int,supportQuic: Boolean){
        StatisticsLog.info(TAG, "setIsSupportQuic ${playerUUid} ${supportQuic}")
        val playerStatistics = mPlayserStatisticsMap[playerUUid]
        if(playerStatistics == null) {
            StatisticsLog.info(TAG, "setIsSupportQuic playerStatistics == null")
            return
        }
        playerStatistics.supportQuic = supportQuic
    }

    /**
     * The Long is narrowed with toInt, so high bits are lost for values outside the Int range. If
     * playerStatisticsInfo is still null, the value is silently dropped, so
     * setPlayerStatisticsInfo has to be called first.
     */
    override fun setSceneId(playerUUid: Int, sceneId: Long) {
        StatisticsLog.info(TAG, "setSceneId ${playerUUid} ${sceneId}")
        val playerStatistics = mPlayserStatisticsMap[playerUUid]
        if(playerStatistics == null) {
            StatisticsLog.info(TAG, "setSceneId playerStatistics == null")
            return
        }
        playerStatistics.playerStatisticsInfo?.sceneId = sceneId.toInt()
    }

    /**
     * Stored under the current url. The first-access report looks up the url held at report time
     * and sends -1 when there is no entry.
     */
    override fun setGslbTime(playerUUid: Int, gslbTime: Int) {
        StatisticsLog.info(TAG, "setSceneId ${playerUUid} ${gslbTime}")
        val playerStatistics = mPlayserStatisticsMap[playerUUid]
        if(playerStatistics == null) {
            StatisticsLog.info(TAG, "setGslbTime playerStatistics == null")
            return
        }

        playerStatistics?.gslbTimes?.put(playerStatistics.url,gslbTime)
    }

    /**
     * Appends ",uid" only when that uid is not yet stored, and ignores a null uid. Example: an
     * empty builder becomes ",7" after adding "7". Adding "7" again changes nothing, and adding
     * "9" gives ",7,9". doLivingLoop strips the leading comma and reports "7,9".
     */
    override fun addAnchorUid(playerUUid: Int, mUid: String?) {
        StatisticsLog.info(TAG, "setSceneId ${playerUUid} ${mUid}")
        val playerStatistics = mPlayserStatisticsMap[playerUUid]
        if(playerStatistics == null) {
            StatisticsLog.info(TAG, "setGslbTime playerStatistics == null")
            return
        }
        mUid?.let {
            // The check compares against each stored uid, not the whole joined text.
            var bAdd = !playerStatistics.anchorUids?.split(",")?.contains(mUid)!!
            if(bAdd) {
                playerStatistics.anchorUids?.append(",")
                playerStatistics.anchorUids?.append(mUid)
            }
        }

    }

    /**
     * Returns the live record from the map, or null after it has been removed or if it was never
     * added.
     */
    override fun getATHLivePlayerStatistics(playerUUid: Int):PlayerStatistics?{
        return mPlayserStatisticsMap[playerUUid]
    }

    /**
     * Shared by the Preference callback, the main-thread handler and the worker tasks, which is
     * why it is a concurrent map. An entry lives from addATHLivePlayerStatistics until
     * removePlayerUid.
     */
    private val mPlayserStatisticsMap = ConcurrentHashMap<Int, PlayerStatistics?>()

    /**
     * Gets the raw stats text of both report types, including repeat first-access calls that send
     * nothing.
     */
    private var statisticsCallback: StatisticsCallback? = null

    /**
     * The taskId from the player is used directly as the map key. Type 1 is passed on with error
     * code 0, and any type other than 1 or 2 is only logged.
     */
    override fun init() {
        StatisticsLog.info(TAG,"init()")
        Preference.setStatisticsCallback { taskId, type, string ->
            StatisticsLog.info(TAG,"onStatistics taskId=$taskId,type = $type,text = $string")
            if(type == 1){
                doLiveingFirstAccess(taskId,0,string)
            }
            if(type  == 2){
                doLivingLoop(taskId,string)
            }
        }
    }

    /**
     * Finishing is tied to the first-access report, so that every record sends it exactly once
     * before it is dropped.
     */
    override fun leave(playerUUid: Int){
        StatisticsLog.info(TAG,"leave ${playerUUid}")
        val playerStatistics = mPlayserStatisticsMap[playerUUid]
        if(playerStatistics == null) {
            StatisticsLog.info(TAG, "leave playerStatistics == null")
            return
        }

        if(playerStatistics.isFirstAccessDone){
            removePlayerUid(playerUUid)
            return
        }

        // After 5 seconds, doLiveingFirstAccess sends a -2 report only if no real report arrived
        // in the meantime. Either way the record is then marked done, so removePlayerUid removes
        // it. If a report did arrive, the callback still receives the empty string.
        mHandler?.postDelayed(object: Runnable{
            override fun run() {
                doLiveingFirstAccess(playerUUid,-2,"")
                removePlayerUid(playerUUid)
            }

        },5000)
    }

    /**
     * Removes only records whose first-access report is done; any other record stays in the map.
     */
    private fun removePlayerUid(playerUUid: Int){
        StatisticsLog.info(TAG,"removePlayerUid ${playerUUid}")
        val playerStatistics = mPlayserStatisticsMap[playerUUid]
        if(playerStatistics == null) {
            StatisticsLog.info(TAG, "removePlayerUid playerStatistics == null")
            return
        }
        if(playerStatistics.isFirstAccessDone){
            StatisticsLog.info(TAG,"leave ${playerStatistics.isFirstAccessDone}")
            mPlayserStatisticsMap.remove(playerUUid)
        }
    }

    /**
     * Replaces any earlier callback; passing null stops forwarding.
     */
    override fun setStatisticsCallback(statisticsCallback: StatisticsCallback?) {
        this.statisticsCallback = statisticsCallback
    }

    /**
     * Replaces the whole info object, so a sceneId set earlier through setSceneId is lost with the
     * old object.
     */
    override fun setPlayerStatisticsInfo(playerUUid: Int,playerStatisticsInfo: PlayerStatisticsInfo) {
        val playerStatistics = mPlayserStatisticsMap[playerUUid]
        if(playerStatistics == null) {
            StatisticsLog.info(TAG,"doLiveingFirstAccess playerStatistics == null")
            return
        }
        playerStatistics.playerStatisticsInfo = playerStatisticsInfo
    }

    /**
     * Overwrites any record already stored under this id, including its done flag and timers.
     */
    override fun addATHLivePlayerStatistics(playerUUid:Int,playerStatistics: PlayerStatistics?) {
        mPlayserStatisticsMap?.let {
            mPlayserStatisticsMap.put(playerUUid, playerStatistics)
        }
    }

    /**
     * Sends the first-access report for a player once. Calls that come after the flag is set only
     * forward the text to the callback.
     */
    override fun doLiveingFirstAccess(playerUUid: Int, code: Int, vodPlayerStatis: String?) {
        val playerStatistics = mPlayserStatisticsMap[playerUUid]
        if(playerStatistics == null) {
            StatisticsLog.info(TAG,"doLiveingFirstAccess playerStatistics == null")
            return
        }

        statisticsCallback?.onStatistics(vodPlayerStatis)

        // Checked before any work is queued, so a second call from the same thread is stopped
        // here.
        if(playerStatistics?.isFirstAccessDone!!){
            StatisticsLog.info(TAG,"doLiveingFirstAccess ${playerStatistics.isFirstAccessDone}")
            return
        }

        // Set on the caller's thread before the task is queued, so a later call, such as the
        // delayed one from leave, sees it at once.
        playerStatistics.isFirstAccessDone = true

        val workExecutor = StatisticsExecutor.getWorker()

        workExecutor.execute(object: Runnable{
            override fun run() {
                var mainContent: HiidoContent = SignedActContent.Builder().setAct("lpfplayerfirstaccess").build()
                var logContent = AppInfoContent.Builder()
                    .setHiidoContent(mainContent)
                    .setAppId(VodPlayerSettings.stringSettingA.toLong())
                    .setScene(playerStatistics.playerStatisticsInfo?.sceneId ?: -1)
                    .setEuid(playerStatistics.playerStatisticsInfo?.euid ?: "-1")
                    .setUrl(playerStatistics.url)
                    .setUuid(playerStatistics.uuid)
                    .setHdid(playerStatistics.playerStatisticsInfo?.hdid ?: "-1")
                    .setCln(playerStatistics.playerStatisticsInfo?.cln ?: "-1")
                    .setAppInfo(playerStatistics.playerStatisticsInfo?.appInfo ?: "-1")
                    .setVersion("10.12.1.23.flv")
                    .setInfo(DeviceInfo.getPhoneInfo())
                    .setContentType(2)
                    .setPackageName(playerStatistics.playerStatisticsInfo?.packageName ?: "-1").build()

                // Elapsed milliseconds since the record's startTime. Example: startTime 1000 and
                // now 3500 give 2500. A negative result, from a clock moved backwards, is clamped
                // to 1.
                var sdkType = (System.currentTimeMillis() - playerStatistics.startTime).toInt()
                if(sdkType < 0){
                    sdkType = 1
                }
                val extraStatsContent = ExtraStatsContent.Builder()
                    .setNetworkType(NetworkUtil.getNetworkType(AxisFacade.getService(IAthLivePlayerEngine::class.java)?.getApplicationContext()))
                    .setSdkType(sdkType)
                    .setErrorCode(code)
                    .setHiidoContent(logContent)
                // Reported as the user group id: 1 once GslbUtils is initialized, otherwise 0.
                val extra_sdk_userGroupId = if(GslbUtils.isInitialized()) 1 else 0
                // The play state is the GSLB time stored for the current url, or -1 when none was
                // set for it.
                val channelContent = ChannelContent.Builder()
                    .setHiidoContent(extraStatsContent.build())
                    .setUserGroupId(extra_sdk_userGroupId)
                    .setChannelPlayState(playerStatistics?.gslbTimes?.get(playerStatistics.url) ?: -1)
                    .setBypassParams(playerStatistics.supportQuic)
                    .build()
                // Each encoded pair starts with "&", so it can be appended straight after the
                // query string with no separator.
                val urlEncoderPlayerStatis = urlEncodePlayerStatis(vodPlayerStatis)
                StatisticsLog.debug(TAG,"doLiveingFirstAccess urlEncoderPlayerStatis = $urlEncoderPlayerStatis")
                val finalPlayerStatis = channelContent.toQueryString() + urlEncoderPlayerStatis
                StatisticsLog.debug(TAG,"doLiveingFirstAccess result = $finalPlayerStatis")
                StatisticsExecutor.getWorker().sendStatistics(finalPlayerStatis)
            }

        })
    }

    /**
     * Has no done flag, so every type 2 callback for a known id queues a full download report.
     */
    private fun doLivingLoop(uuid: Int,playerStatis: String?) {
        val playerStatistics = mPlayserStatisticsMap[uuid]
        if(playerStatistics == null) {
            StatisticsLog.info(TAG,"doLiveingFirstAccess playerStatistics == null")
            return
        }

        statisticsCallback?.onStatistics(playerStatis)

        val workExecutor = StatisticsExecutor.getWorker()

        workExecutor.execute(object: Runnable{
            override fun run() {
                playerStatis?.let {
                    StatisticsLog.debug(TAG,"doLivingLoop playerStatis = $playerStatis")
                }
                val mainContent = SignedActContent.Builder().setAct("lpfplayerdownload").build()

                var logContent = AppInfoContent.Builder()
                    .setHiidoContent(mainContent)
                    .setAppId(VodPlayerSettings.stringSettingA.toLong())
                    .setScene(playerStatistics.playerStatisticsInfo?.sceneId ?: -1)
                    .setEuid(playerStatistics.playerStatisticsInfo?.euid ?: "-1")
                    .setUrl(playerStatistics.url)
                    .setCln(playerStatistics.playerStatisticsInfo?.cln ?: "-1")
                    .setAppInfo(playerStatistics.playerStatisticsInfo?.appInfo ?: "-1")
                    .setUuid(playerStatistics.uuid)
                    .setHdid(playerStatistics.playerStatisticsInfo?.hdid ?: "-1")
                    .setVersion("10.12.1.23.flv")
                    .setInfo(DeviceInfo.getPhoneInfo())
                    .setContentType(2)
                    .setPackageName(playerStatistics.playerStatisticsInfo?.packageName ?: "-1")
                    .build()

                // The stored text begins with a comma because addAnchorUid puts one before every
                // uid. It is removed here so the list reads "7,9"; an empty list stays empty.
                val anchorUids = playerStatistics.anchorUids.toString()
                var finalAnchorUid = anchorUids
                if(!TextUtils.isEmpty(anchorUids)){
                    if(anchorUids.startsWith(",")){
                        finalAnchorUid = anchorUids.replaceFirst(",","")
                    }
                }

                var content: DownloadRecord = DownloadRecord.Builder().setAppInfoContent(logContent).setOs(SystemUtil.getOsInfo()).setAnchorUid(finalAnchorUid).build()
                val totalTime = (System.currentTimeMillis() - playerStatistics.startTime).toInt()
                // The first report uses the total time as its interval and records the current
                // time. Later reports use the time since the previous report. Example: a first
                // report 4000 ms after start sends interval 4000 and total 4000, and one 10000 ms
                // later sends interval 10000 and total 14000. Both times are truncated to Int, but
                // their difference stays correct for gaps under about 24 days.
                val intervalTime = if(playerStatistics?.lastTime == 0){
                    playerStatistics.lastTime = System.currentTimeMillis().toInt()
                    totalTime
                }else{
                    val temp = System.currentTimeMillis().toInt()
                    val interval = temp - playerStatistics.lastTime
                    playerStatistics.lastTime = temp
                    interval
                }
                var logReport: DownloadReport = DownloadReport.Builder()
                    .setHiidoContent(content)
                    .setNetworkType(NetworkUtil.getNetworkType(AxisFacade.getService(IAthLivePlayerEngine::class.java)?.getApplicationContext()))
                    .setIntervalTime(intervalTime)
                    .setTotalTime(totalTime)
                    .setDownloadUrl(playerStatistics.playerStatisticsInfo?.downloadUrl?: "-1")
                    .build()

                // Index 0 holds the used CPU value and index 1 the total.
                val cpuData = SystemUtil.getCpuData()
                val cpuTotal = cpuData[1]
                val cpuUsed = cpuData[0]

                val logStat: DownloadStatistics = DownloadStatistics.Builder()
                    .setHiidoContent(logReport)
                    .setCpuCoreCount(SystemUtil.getCpuCoreCount())
                    .setCpuTotal(cpuTotal)
                    .setCpuUsed(cpuUsed)
                    .setUsedMemoryPercent(SystemUtil.getUsedMemoryPercent(AxisFacade.getService(IAthLivePlayerEngine::class.java)?.getApplicationContext()))
                    .setJvmMemoryPercent(SystemUtil.getJvmMemoryUsagePercent(AxisFacade.getService(IAthLivePlayerEngine::class.java)?.getApplicationContext()))
                    .setTotalMemory(SystemUtil.getTotalMemorySize().toInt())
                    .build();

                // Built the same way as in the first-access report, with the player's pairs
                // encoded and appended after the report fields.
                val urlEncoderPlayerStatis = urlEncodePlayerStatis(playerStatis)
                StatisticsLog.debug(TAG,"doLivingLoop urlEncoderPlayerStatis = $urlEncoderPlayerStatis")
                val finalPlayerStatis = logStat.toQueryString() + urlEncoderPlayerStatis
                StatisticsLog.debug(TAG,"doLivingLoop result = $finalPlayerStatis")
                StatisticsExecutor.getWorker().sendStatistics(finalPlayerStatis)
            }

        })

    }

    // Rebuilds an "&"-separated key=value list as "&key=value" pairs with URL-encoded values;
    // entries that are not exactly one key and one value are dropped.
    internal fun urlEncodePlayerStatis(playerStatis: String?): String? {
        StatisticsLog.debug(TAG,"urlEncodePlayerStatis playerStatis =$playerStatis")
        // Null and empty input are returned unchanged, so callers get back what they passed.
        if (TextUtils.isEmpty(playerStatis)) return playerStatis

        val builder = StringBuilder()

        playerStatis?.let {

            val statisArray = playerStatis.split("&").toTypedArray()
            if (statisArray.isEmpty()){
                return playerStatis
            }

            for (param in statisArray) {
                if (!TextUtils.isEmpty(param)) {
                    // Keys are copied as they are and only values are encoded. Example: "a=1
                    // 2&b&c=x=y" gives "&a=1+2", since "b" has one part and "c=x=y" has three.
                    val keyValue = param.split("=").toTypedArray()
                    if (keyValue.size == 2) {
                        builder.append("&")
                        builder.append(keyValue[0])
                        builder.append("=")
                        // Uses form encoding, so a space becomes "+" and "/" becomes "%2F".
                        var value = URLEncoder.encode(keyValue[1], "UTF-8")
                        builder.append(value)
                    }
                }
            }
        }

        // Starts with "&" when any pair qualifies. If none does, the result is the empty string,
        // not the input.
        return builder.toString()
    }

    companion object{
        /**
         * Used as the log tag by every StatisticsLog call in this class.
         */
        private const val TAG = "VodAthLivePlayerStatisticsServiceImpl"
    }

}
