/*
 * Tracks which video quality (gear), source and stream line the audience players use, and switches
 * all live players between them. Available qualities are rebuilt from LiveInfoListHolder's live
 * infos on every live-info add, remove or update. Line data arrives through onLiveStreamLineInfo,
 * which stores the YlkLineInfo list, feeds the line-broken detector and notifies listeners.
 * Entering a channel (JOINING) resets the user and selected quality to a device- and network-based
 * default, source 0 and the default stream line. Selected quality, user-selected quality, current
 * source and the line info list are shared mutable state read by the query and switch methods.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.utils.FP
import com.yy.base.utils.network.NetworkUtils
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AndienceVideoQualityEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceQualityOpStateEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.QualityOpState
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.VideoQualityChangeListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.VideoQualityController
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.VideoQualityOpStateListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.common.CollectionCompareUtils
import com.yy.mobile.sdkwrapper.flowmanagement.base.common.ChannelStateListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.common.LineQualityMapper
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerListHolder
import com.yy.mobile.util.exception.BugReporter
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.streamline.YlkLine
import tv.athena.live.streamaudience.audience.streamline.YlkLineInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * Single object reached through the companion's lazy instance; the private constructor means init
 * runs once, so the channel and live-info listeners are registered once. As LineBrokenCallback it
 * receives the detector's broken-line reports in onCurrentLineBroken.
 */
class AudienceVideoQualityManagerImpl private constructor() : VideoQualityController, ChannelStateListener, CurLineBrokenDetector.LineBrokenCallback {

    private val TAG = "AudienceVideoQualityManagerImpl"

    // 进来的时候设置默认档位
    private var mSelectedQuality: AudienceVideoQuality? = AudienceVideoQuality.DEFAULT_HD

    /**
     * Line info list from the last onLiveStreamLineInfo for mic 0 or a mixed stream; lookups scan
     * it by lineSort or by source plus lineNo. It starts empty and is null after release, and
     * while it is empty or null the global-line switch returns early.
     */
    private var mYlkLineInfoList: List<YlkLineInfo?>? = ArrayList()

    /**
     * Gets this object as its callback, so a broken current line it detects ends up in
     * onCurrentLineBroken.
     */
    private val mCurrentLineBrokenDetector = CurLineBrokenDetector(this)

    /**
     * Holds the local line number to play and an ignore flag; syncCurStreamLine skips updates
     * while shouldIgnoreUpdate is true, and successful switches call resetIgnore.
     */
    private val mStreamLineManager = StreamLineManagerInternal.getInstance()

    init {
        // onChange reads the channel state itself rather than using the tag; only JOINING triggers
        // work.
        FlowChannelStatusObservable.getInstance().addListener(this)
        // Every live-info change recomputes the available qualities, but listeners hear about it
        // only when the set actually differs from the last one sent.
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(object : LiveInfoChangeListener {
            override fun onAddLiveInfos(liveInfos: List<LiveInfo>) {
                // 直播信息更新时，同步最新画质信息
                syncVideoQualitiesData()
            }

            override fun onRemoveLiveInfos(liveInfos: List<LiveInfo>) {
                syncVideoQualitiesData()
            }

            override fun onUpdateLiveInfos(fromLiveInfos: List<LiveInfo>, toLiveInfos: List<LiveInfo>) {
                syncVideoQualitiesData()
            }
        }, true)
    }

    // 进房时刷新的默认选择
    private fun initEnterChannelDefQuality() {
        // Going through updateUserSelectQuality makes the default also the user's choice, so
        // getVideoQualityToPlay keeps preferring it while it stays available.
        updateUserSelectQuality(getInitDefaultVideoQuality())
        // 直播间进房初始化时，mSelectedQuality == mUserSelectedQuality
        updateSelectedQuality(mUserSelectQuality)
        // Source is reset to 0 together with the default line, so getCurrentVideoLine maps source
        // 0 and the default local line until line info reports otherwise.
        mCurSource = 0
        mStreamLineManager.initDefaultStreamLine()
        MLog.info(TAG, "initEnterChannelDefQuality called, mSelectedQuality: %s, mUserSelectedQuality: %s", mSelectedQuality, mUserSelectQuality)
    }

    /**
     * 获取要播放的画质：用户选择的画质可用时优先使用，
     * 否则使用当前选择的画质，当前选择的画质不可用时回退到可用画质中排序值最小的档位
     */
    fun getVideoQualityToPlay(): AudienceVideoQuality? {
        // Built fresh from the live infos on each call, so the answer follows the latest live info
        // list.
        val avaliableVideoQualities = getAvailableVideoQualities()
        // 如果用户手动选择过画质，则以用户选择为准
        if (mUserSelectQuality != null && avaliableVideoQualities.contains(mUserSelectQuality!!)) {
            MLog.info(TAG, "getVideoQualityToPlay called, return user selected quality: %s", mUserSelectQuality)
            // Running both updates again replaces a dynamic quality with the equal element of the
            // current available list, so the returned object carries that list's data.
            updateSelectedQuality(mUserSelectQuality)
            updateUserSelectQuality(mUserSelectQuality)
            return mUserSelectQuality
        }

        // 如果没有拿到目标线路对应的档位信息，则选取当前最低的档位。
        if (mSelectedQuality != null && !avaliableVideoQualities.contains(mSelectedQuality!!)) {
            MLog.info(TAG, "getVideoQualityToPlay called, def quality: %s is not available qualities: %s", mSelectedQuality, avaliableVideoQualities)
            // 选取最适合当前的动态线路的档位 更新
            updateSelectedQuality(findAvailableResolution(mSelectedQuality))
        }

        if (mSelectedQuality == null) {
            BugReporter.report(TAG, "[Bug]getVideoQualityToPlay, quality $mSelectedQuality not found")
        }

        return mSelectedQuality
    }

    /**
     * Source of the stream being played: 0 on channel entry, then set from the main player during
     * line sync or by a successful switch with an explicit source. The global-line switch does not
     * change it.
     */
    private var mCurSource: Int = 0

    fun getVideoSourceToPlay(): Int {
        MLog.info(TAG, "getVideoSourceToPlay called: %d", mCurSource)
        return mCurSource
    }

    /**
     * This is a local line number within a source, not the global lineSort; toGlobalLine converts
     * between them.
     */
    fun getStreamLineToPlay(): Int {
        return mStreamLineManager.getStreamLineToPlay()
    }

    // 目标画质可用则直接返回，否则选取可用画质中排序值最小的档位
    private fun findAvailableResolution(target: AudienceVideoQuality?): AudienceVideoQuality? {
        if (target == null) {
            MLog.error(TAG, "findAvailableResolution: target resolution is null, return null")
            return null
        }

        var selected: AudienceVideoQuality? = null
        val avaliableVideoQualities = getAvailableVideoQualities()

        if (avaliableVideoQualities.contains(target)) {
            selected = target
        } else {
            // Scans for the smallest sort order; ties keep the first one met, and since the list
            // comes from a HashSet, which one is met first is not fixed. Example: target missing,
            // available orders {A:2, B:1}, so B is chosen. An empty list leaves selected null.
            var minOrder = Integer.MAX_VALUE
            for (quality in avaliableVideoQualities) {
                if (quality.getSortOrder() < minOrder) {
                    minOrder = quality.getSortOrder()
                    selected = quality
                }
            }
        }
        MLog.info(TAG, "findAvailableResolution, target: %s, selected: %s, available: %s", target, selected, avaliableVideoQualities)
        return selected
    }

    /**
     * Last reported operation state; each switch sends (this, SWITCHING) and then (this, result),
     * with this being the value from before the switch.
     */
    private var mCurQualityOpState = QualityOpState.INIT
    // 用户主动选择的画质，可能是动态档位
    private var mUserSelectQuality: AudienceVideoQuality? = null
    /**
     * Quality list last sent to listeners; syncVideoQualitiesData compares each fresh list against
     * it and replaces it only when they differ.
     */
    private var mAvaliableVideoQualities: MutableList<AudienceVideoQuality>? = null

    /**
     * Switches by global line: finds the line info whose lineSort equals globalLine and, inside
     * it, the gear equal to quality's gear. If either is missing, nothing is switched and no op
     * state is sent.
     */
    override fun switchVideoQuality(quality: AudienceVideoQuality?, globalLine:Int) {
        if (FP.empty(mYlkLineInfoList)) {
            MLog.error(TAG, "switchVideoLineAndQuality error, empty mYlkLineInfoList:%s", mYlkLineInfoList)
            return
        }
        var ylkLine:YlkLine? = null
        var ylkGearInfo:VideoGearInfo? = null
         // Example: globalLine 2 picks the first entry whose line has lineSort 2, and then the
         // first VideoGearInfo in that entry with the same gear as the requested quality.
         mYlkLineInfoList?.firstOrNull { it?.line?.lineSort == globalLine }?.let {
             ylkLine = it.line
             ylkGearInfo = it.qualityList?.firstOrNull { it.gear == quality?.gear }
         }

        if (ylkLine == null || ylkGearInfo == null) {
            MLog.error(TAG, "switchVideoLineAndQuality error,null info, ylkLine=$ylkLine,ylkGearInfo=$ylkGearInfo")
            return
        }

        val players = LivePlayerListHolder.getInstance().getPlayers()
        MLog.info(TAG, "switchVideoQuality called with: quality = [$quality], available qualities: %s, players size: %d",
            getAvailableVideoQualities(), FP.size(players)
        )

        // Listeners get SWITCHING before any player is touched, so a UI can show progress even if
        // every player then fails.
        AudienceVideoQualityNotifyCenter.getInstance().notifyVideoQualityOpStateChange(mCurQualityOpState, QualityOpState.SWITCHING, ylkLine, quality)
        val oldState = mCurQualityOpState

        var hasError = false
        // Every player is asked even after one fails; any null or non-zero result marks the whole
        // switch as failed.
        for (player in players) {
            var result: Int? = player?.switchQuality(ylkGearInfo, ylkLine!!.lineNo, ylkLine!!.source)
            if ((result == null) || (result != 0)){
                MLog.error(TAG, "switchVideoQuality failed, player: %s", player)
                hasError = true
            }
        }

        // Only a full success stores the choice: it becomes both the user and the selected
        // quality, the ignore flag is cleared and the line's local number is saved for
        // getStreamLineToPlay.
        if (!hasError) {
            updateUserSelectQuality(quality)
            updateSelectedQuality(quality)
            mStreamLineManager.resetIgnore()
            updateCurrentLocalLine(ylkLine!!.lineNo)
            mCurQualityOpState = QualityOpState.SWITCH_SUCCESS
        } else {
            // On failure the stored quality and line stay unchanged; only the op state moves to
            // SWITCH_FAILED.
            mCurQualityOpState = QualityOpState.SWITCH_FAILED
        }

        AudienceVideoQualityNotifyCenter.getInstance().notifyVideoQualityOpStateChange(oldState, mCurQualityOpState, ylkLine, quality)
    }

         /**
         * 切换清晰度
         */
         @Deprecated("")
    override fun switchVideoQuality(quality: AudienceVideoQuality) {
        // Uses the current source and local line instead of a global line, and hands players the
        // quality's own videoGearInfo rather than a gear looked up in the line info list.
        BugReporter.report(TAG, "deprecated switchVideoQuality")
        val availableVideoQualities = getAvailableVideoQualities()
        // Qualities outside the current available set are rejected before any notification is
        // sent.
        if (!availableVideoQualities.contains(quality)) {
            MLog.error(TAG, "switchVideoQuality, quality not found, available qualities: %s, selected quality: %s", availableVideoQualities, quality)
            return
        }
        val streamLineToPlay = getStreamLineToPlay()
        val ylkLine = findYlkLine(mCurSource, streamLineToPlay)
        if (ylkLine == null) {
            BugReporter.report(TAG, "switchVideoQuality failed with illegal ylkLine")
            return
        }
        val players = LivePlayerListHolder.getInstance().getPlayers()
        MLog.info(TAG,
                "switchVideoQuality called with: quality = [$quality], available qualities: %s, players size: %d",
            availableVideoQualities, FP.size(players)
        )
        AudienceVideoQualityNotifyCenter.getInstance().notifyVideoQualityOpStateChange(mCurQualityOpState, QualityOpState.SWITCHING, ylkLine, quality)
        val oldState = mCurQualityOpState
        var hasError = false
        for (player in players) {
            if (player.switchQuality(quality.videoGearInfo, streamLineToPlay, mCurSource) != 0) {
                MLog.error(TAG, "switchVideoQuality failed, player: %s", player)
                hasError = true
            }
        }

        // Success here updates only the selected quality, leaving the user choice, line and ignore
        // flag as they were, so getVideoQualityToPlay still prefers an earlier user choice while
        // it is available.
        if (!hasError) {
            updateSelectedQuality(quality)
            mCurQualityOpState = QualityOpState.SWITCH_SUCCESS
        } else {
            mCurQualityOpState = QualityOpState.SWITCH_FAILED
        }
        AudienceVideoQualityNotifyCenter.getInstance().notifyVideoQualityOpStateChange(oldState, mCurQualityOpState, ylkLine, quality)
    }

    /**
     * 返回当前的分辨率选择
     *
     * @return
     */
    override fun getSelectedVideoQuality(): AudienceVideoQuality? {
        MLog.info(TAG, "getSelectedVideoQuality called, selected quality: %s", mSelectedQuality)
        return mSelectedQuality
    }

    /**
     * 查询房间内可用的分辨率类型列表
     * @return
     */
    override fun getAvailableVideoQualities(): MutableList<AudienceVideoQuality> {
        // Takes the union of the qualities of every live info that has video, with the HashSet
        // dropping duplicates, so the returned order is not defined. A live info whose quality
        // converts to an empty list is reported and skipped.
        val liveInfoList = LiveInfoListHolder.getInstance().getLiveInfoList()
        val qualitySet = HashSet<AudienceVideoQuality>()
        for (info in liveInfoList) {
            if (info.hasVideo()) {
                val videoQualities = AudienceVideoQuality.fromVideoQuality(info.videoQuality)
                if (FP.empty(videoQualities)) {
                    BugReporter.report(TAG, "[Bug]getAvailableVideoQualities, live info has empty video quality")
                    continue
                }
                qualitySet.addAll(videoQualities!!)
            }
        }
        val qualities = qualitySet.toMutableList()
        // An empty result is only logged; callers such as findAvailableResolution then end up with
        // null.
        if (qualities.size == 0) {
            MLog.error(TAG, "getAvailableVideoQualities empty, liveInfos: %s", liveInfoList)
        }
        MLog.info(TAG, "getAvailableVideoQualities: %s", qualities)
        return qualities
    }

    /**
     * Example: phone type 3 on Wi-Fi gives DEFAULT_HD, while phone type 3 on mobile data or any
     * other phone type gives DEFAULT_STANDARD.
     */
    private fun getInitDefaultVideoQuality(): AudienceVideoQuality {
        var initQuality = AudienceVideoQuality.DEFAULT_STANDARD
        val phoneType = RuntimeContext.sPhoneType
        // 机型类型不为 3 时按低端机处理
        val isLowPhone = phoneType != 3
        if (isLowPhone) {
            MLog.info(TAG, "getInitDefaultVideoQuality: device is low phone type, use standard")
            return initQuality
        }
        val isWifi = NetworkUtils.isWifiActive(RuntimeContext.sApplicationContext)
        initQuality = if (isWifi) AudienceVideoQuality.DEFAULT_HD else AudienceVideoQuality.DEFAULT_STANDARD
        MLog.info(TAG, "getInitDefaultVideoQuality called, initQuality: %s, phoneType: %d, isWifi: %b", initQuality, phoneType, isWifi)
        return initQuality
    }

    /**
     * Called on each live-info event; because the list is replaced only when it changes, repeated
     * events with the same qualities produce no notification.
     */
    private fun syncVideoQualitiesData() {
        val videoQualities = getAvailableVideoQualities()
        val areAllItemsTheSame = CollectionCompareUtils.areAllItemsTheSame(videoQualities, mAvaliableVideoQualities)
        MLog.info(TAG, "syncVideoQualitiesData: old: %s, new: %s, areAllItemsTheSame: %b", mAvaliableVideoQualities, videoQualities, areAllItemsTheSame)
        if (!areAllItemsTheSame) {
            mAvaliableVideoQualities = videoQualities
            notifyVideoQualitiesChange()
        }
    }

    /**
     * Sends the stored list rather than a freshly built one, so onVideoCodeRateChangeNotify
     * resends the last list as it is.
     */
    private fun notifyVideoQualitiesChange() {
        MLog.info(TAG, "notifyVideoQualitiesChange: %s", mAvaliableVideoQualities)
        AudienceVideoQualityNotifyCenter.getInstance().notifyAudienceVideoQualityChange(mAvaliableVideoQualities)
    }

    private fun syncLiveStreamLineInfo(ylkLineInfoList: List<YlkLineInfo?>?) {
        // The current line is looked up before the list is replaced, so the detector receives the
        // line that was playing together with the new line map.
        val curYlkLine = findCurrentYlkLine()
        MLog.info(TAG, "curYlkLine=$curYlkLine")

        mYlkLineInfoList = ylkLineInfoList
        MLog.info(TAG, "syncLiveStreamLineInfo: ylkLineInfoList=$mYlkLineInfoList")
        val lineQualitiesNumMap = genGlobalLineQualitiesMap(ylkLineInfoList)

        // 更新断线检测使用的线路信息
        mCurrentLineBrokenDetector.updateStreamLineInfo(lineQualitiesNumMap, curYlkLine)
        // 同步线路数据信息更新前端
        AudienceVideoQualityNotifyCenter.getInstance().notifyStreamLineInfoChange(lineQualitiesNumMap)
        // 同步当前播放状态信息
        val players = LivePlayerListHolder.getInstance().getPlayers()
        // Only the first player on a mixed stream with micNo -1, or on a non-mixed stream with
        // micNo 0, drives the sync; its source, line number and gear become current and are pushed
        // out through syncCurStreamLine, and the loop stops there.
        for (player in players) {
            val liveInfo = player.liveInfo
            if (liveInfo.isMix && liveInfo.micNo == -1 || !liveInfo.isMix && liveInfo.micNo == 0) {
                // 同步线路状态信息
                mCurSource = player.liveInfo.source
                val lineNum = player.curLineNum
                // Takes the quality from the gear the player is really using, so the selection
                // follows server-side changes.
                updateSelectedQuality(AudienceVideoQuality.fromGearInfo(player.videoQuality))
                MLog.info(TAG, "syncLiveStreamLineInfo, mCurSource=%d, mCurrentLocalLine=%d, mSelectedQuality=%s", mCurSource, lineNum, mSelectedQuality)
                syncCurStreamLine(mCurSource, lineNum, mSelectedQuality)
                break
            }
        }
    }

    /**
     * Returns 0 when no line info matches, so 0 also stands for an unknown line.
     */
    private fun toGlobalLine(sourceNum: Int, localLine: Int): Int {
        val ylkLine = findYlkLine(sourceNum, localLine)
        return ylkLine?.lineSort ?: 0
    }

    /**
     * Example: source 1, lineNo 2 returns the line of the first entry whose line has source 1 and
     * lineNo 2; a null list or no match gives null.
     */
    private fun findYlkLine(source: Int, lineNo: Int): YlkLine? {
        var result: YlkLine? = null
        if (mYlkLineInfoList != null) {
            result = mYlkLineInfoList?.firstOrNull {
                it?.line?.source == source && it?.line?.lineNo == lineNo
            }?.line
        }
        return result
    }


    // 生成映射数据{全局线路号:画质列表}
    private fun genGlobalLineQualitiesMap(ylkLineInfoList: List<YlkLineInfo?>?): HashMap<Int, List<AudienceVideoQuality>?> {
        MLog.info(TAG, "[genGlobalLineQualitiesMap] ylkLineInfoList: " + ylkLineInfoList)
        val lineQualitiesNumMap: HashMap<Int, List<AudienceVideoQuality>?> = HashMap<Int, List<AudienceVideoQuality>?>()
        if (FP.empty(ylkLineInfoList)) {
            return lineQualitiesNumMap
        }
        ylkLineInfoList?.forEach { lineInfo ->
            lineInfo?.let {
                val globalLineNum: Int = lineInfo!!.line.lineSort
                val videoQualities: List<AudienceVideoQuality>? = lineInfo?.qualityList?.map { AudienceVideoQuality.fromGearInfo(it) }?.toList()
                lineQualitiesNumMap[globalLineNum] = videoQualities
            }
        }
        MLog.info(TAG, "[genGlobalLineQualitiesMap] biz lineQualities: %s", lineQualitiesNumMap)
        return lineQualitiesNumMap
    }

    /**
     * 同步音视频服务器当前线路的信息
     * @param curSource
     * @param curLine
     * @param videoQuality
     */
    private fun syncCurStreamLine(curSource: Int, curLine: Int, videoQuality: AudienceVideoQuality?) {
        // While the line manager asks to ignore updates, neither line nor quality changes and
        // nothing is notified; successful switches clear this with resetIgnore.
        if (mStreamLineManager.shouldIgnoreUpdate()) {
            MLog.error(TAG, "ignore sync stream line")
            return
        }
        MLog.info(TAG, "syncCurStreamLine: curSource=$curSource,curLine=$curLine,videoQuality=$videoQuality")
        updateCurrentLocalLine(curLine)
        updateSelectedQuality(videoQuality)
        videoQuality?.let {
            // A null quality skips both the notification and the detector update, although the
            // local line above has already been stored.
            AudienceVideoQualityNotifyCenter.getInstance().notifyCurStreamLineChange(toGlobalLine(curSource, curLine), it)
            // 更新当前线路信息
            mCurrentLineBrokenDetector.onUpdateCurStreamLine(toGlobalLine(curSource, curLine))
        }

    }

    /**
     * Only the quality is used here; the timestamp and line are only received, and the last
     * available list is sent again.
     */
    fun onVideoCodeRateChangeNotify(timestamp: Long, curStreamLine: Int, videoQuality: AudienceVideoQuality?) {
        MLog.info(TAG, "onVideoCodeRateChangeNotify: videoQuality=%s", videoQuality)
        updateSelectedQuality(videoQuality)
        notifyVideoQualitiesChange()
    }

    /**
     * 切换线路
     */
    override fun switchVideoQualityLine(globalLineNum: Int) {
        MLog.info(TAG, "switchVideoQualityLine called with: mSelectedQuality: %s, globalLineNum: %s", mSelectedQuality, globalLineNum)

        // Keeps the selected quality and moves to the given global line; if that line has no gear
        // equal to it, the switch is dropped.
        return switchVideoQuality(mSelectedQuality, globalLineNum)
    }

    /**
     * Switches by local line and source; players receive the gear of mSelectedQuality, while the
     * quality argument is only logged.
     */
    override fun switchVideoQuality(quality: AudienceVideoQuality?, localLineNum: Int, videoSource:Int) {
        if (mSelectedQuality == null) {
            BugReporter.report(TAG, "switchVideoQuality failed with null mSelectedQuality")
            return
        }

        val ylkLine = findYlkLine(videoSource, localLineNum)
        if (ylkLine == null) {
            BugReporter.report(TAG, "switchVideoQuality failed with illegal ylkLine")
            return
        }

        MLog.info(TAG, "switchVideoQuality called with: quality = [$quality], localLineNum = [$localLineNum], videoSource = [$videoSource]")

        var hasError = false
        LivePlayerListHolder.getInstance().getPlayers().forEach {
            if (it.switchQuality(mSelectedQuality!!.videoGearInfo, localLineNum, videoSource) != 0) {
                MLog.error(TAG, "switchVideoQualityLine failed")
                hasError = true
            }
        }

        // On success the line and source are stored; this variant sends no op-state notification
        // and does not change the quality.
        if(!hasError) {
            // 更新当前使用线路
            mStreamLineManager.resetIgnore()
            updateCurrentLocalLine(localLineNum)
            mCurSource = videoSource
        }
    }

    /**
     * 返回当前的线路
     *
     * @return
     */
    override fun getCurrentVideoLine(): Int {
        val localLine: Int = getStreamLineToPlay()
        val globalLine = toGlobalLine(mCurSource, localLine)
        MLog.info(TAG, "getCurrentVideoLine:%d, mCurSource=%d, line=%d", globalLine, mCurSource, localLine)
        return globalLine
    }

    override fun findCurrentYlkLine(): YlkLine? {
        return findYlkLine(mCurSource, getStreamLineToPlay())
    }

    /**
     * 查询当前分辨率下的可用线路
     *
     * @return
     */
    override fun getCurrentQualityVideoLines(): List<Int>? {
        // With no selection or no line info, an empty list is returned instead of null.
        if (mSelectedQuality == null || FP.empty(mYlkLineInfoList)) {
            MLog.info(TAG, "getCurrentQualityVideoLines: data invalid, return empty list, mSelectedQuality:%s", mSelectedQuality)
            return mutableListOf()
        }
        val qualityLineQualities = genGlobalLineQualitiesMap(mYlkLineInfoList)
        val qualityLines = LineQualityMapper<Int, AudienceVideoQuality>().mapQualities(qualityLineQualities)
        MLog.debug(TAG, "getCurrentQualityVideoLines: mSelectedQuality=$mSelectedQuality, lines=$qualityLines")
        // Looks up the selected quality in the quality-keyed result from LineQualityMapper and
        // returns its global lines sorted ascending, or an empty list if no line has it.
        return qualityLines[mSelectedQuality]?.sorted() ?: emptyList()
    }

    /**
     * 查询所有分辨率下的可用线路
     *
     * @return
     */
    override fun getFullQualityVideoLines(): Map<Int, List<AudienceVideoQuality?>?>? {
        MLog.debug(TAG, "getFullQualityVideoLines:%s ", mYlkLineInfoList)
        // Builds a new map on each call, so callers may change it without touching stored state.
        return if (!FP.empty(mYlkLineInfoList)) genGlobalLineQualitiesMap(mYlkLineInfoList) else emptyMap<Int, List<AudienceVideoQuality>>()
    }

    /**
     * After this, line lookups give null or 0 and global-line switches return early until new line
     * info arrives.
     */
    fun release() {
        mYlkLineInfoList?.toMutableList()?.clear()
        mYlkLineInfoList = null
    }

    override fun onChange(tag: String) {
        val channelState = FlowChannelStatusObservable.getInstance().getState()
        MLog.info(TAG, "channel state change: $tag, state=$channelState")
        // Only JOINING resets state; LEAVED and other states do nothing, so values from the
        // previous channel persist until the next join.
        when (channelState) {
            FlowChannelState.JOINING -> initEnterChannelDefQuality()
            FlowChannelState.LEAVED -> {
            }
            else -> {
            }
        }
    }

    fun onLiveStreamLineInfo(player: ILivePlayer?, liveInfo: LiveInfo?, videoSource: Int, curLine: Int, ylkLineInfoList: MutableList<YlkLineInfo>?) {
        MLog.info(TAG, "onLiveStreamLineInfo called with: player = [$player], liveInfo = [$liveInfo],  videoSource = [$videoSource]，curLine = [$curLine],ylkLineInfoList=[$ylkLineInfoList]")
        // 只处理0号麦位的流或混流
        if (liveInfo != null && (liveInfo.micNo == 0 || (liveInfo.isMix))) {
            // The list is synced first so that syncCurStreamLine can map videoSource and curLine
            // to a global line in the new list; mSelectedQuality may already have been refreshed
            // from the main player by then.
            syncLiveStreamLineInfo(ylkLineInfoList)
            syncCurStreamLine(videoSource, curLine, mSelectedQuality)
        }

    }

    /**
     * The listener registries live in the event handlers, so adding and removing listeners works
     * no matter what state is stored here.
     */
    override fun addVideoQualityChangeListener(listener: VideoQualityChangeListener?) {
        AndienceVideoQualityEventHandler.getInstance().addVideoQualityChangeListener(listener)
    }

    override fun removeVideoQualityChangeListener(listener: VideoQualityChangeListener?) {
        AndienceVideoQualityEventHandler.getInstance().removeVideoQualityChangeListener(listener)
    }


    override fun addVideoQualityOpStateListener(listener: VideoQualityOpStateListener?) {
        AudienceQualityOpStateEventHandler.getInstance().addVideoQualityOpStateListener(listener)
    }

    override fun removeVideoQualityOpStateListener(listener: VideoQualityOpStateListener?) {
        AudienceQualityOpStateEventHandler.getInstance().removeVideoQualityOpStateListener(listener)
    }

    /**
     * Only local line numbers are stored; global lines are worked out when needed by matching the
     * source and line against mYlkLineInfoList.
     */
    private fun updateCurrentLocalLine(lineNum: Int) {
        mStreamLineManager.updateStreamLine(lineNum)
    }

    /**
     * Null is reported and ignored, so the previous choice survives. A dynamic quality is replaced
     * by the equal element of the available list, so the stored object has that list's data.
     */
    private fun updateUserSelectQuality(quality: AudienceVideoQuality?) {
        if (quality == null) {
            BugReporter.report(TAG, "updateUserSelectQuality failed with null quality")
            return
        }
        MLog.info(TAG, "updateUserSelectQuality called with: quality = [$quality]")
        mUserSelectQuality = quality

        if (mUserSelectQuality != null && mUserSelectQuality!!.isDynamic) {
            val videoQuality = mUserSelectQuality
            val avaliableVideoQualities = getAvailableVideoQualities()
            val findIndex = avaliableVideoQualities.indexOf(videoQuality)
            if (findIndex >= 0) {
                mUserSelectQuality = getAvailableVideoQualities().get(findIndex)
            }
        }
    }

    /**
     * Same null and dynamic handling as updateUserSelectQuality, applied to the selected quality.
     */
    private fun updateSelectedQuality(quality: AudienceVideoQuality?) {
        if (quality == null) {
            BugReporter.report(TAG, "updateSelectedQuality with null quality")
            return
        }
        MLog.info(TAG, "updateSelectedQuality called with: quality = [$quality]")
        mSelectedQuality = quality

        if (mSelectedQuality!!.isDynamic) {
            val findIndex = getAvailableVideoQualities().indexOf(mSelectedQuality)
            if (findIndex >= 0) {
                mSelectedQuality = getAvailableVideoQualities().get(findIndex)
            }
        }

    }

    /**
     * Forwards the broken line to the public StreamLineManager singleton rather than the internal
     * manager held in mStreamLineManager.
     */
    override fun onCurrentLineBroken(lineNum: Int) {
        StreamLineManager.getInstance().notifyStreamLineBroken(lineNum)
    }

    companion object {
        /**
         * Lazy, so the first access builds the object and registers its listeners.
         */
        val instance: AudienceVideoQualityManagerImpl by lazy { AudienceVideoQualityManagerImpl() }
    }
}
