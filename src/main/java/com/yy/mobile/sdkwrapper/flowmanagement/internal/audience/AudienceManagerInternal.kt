/*
 * Bridges the audience SDK's AudienceManager callbacks into this module's managers and main-thread
 * events. init() must run first: it stores the SDK instance, registers the event handler and
 * initializes the player factory, video stream listener and radio player. Live info sets go to
 * LiveInfoEntranceImpl, group info sets go to GroupInfoEntranceImpl, metadata goes to the metadata
 * manager, and audio status goes to the stream-status proxy and the speakers manager. Other
 * callbacks are turned into event objects posted on the main thread through EventRegistry. Volume
 * callbacks are throttled by a shared timestamp, and release() unregisters the handler registered
 * in init().
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience

import com.yy.base.logger.MLog
import com.yy.base.utils.FP
import com.yy.mobile.dispatcher.EventRegistry
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.TransConfigEntity
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioSpeakersManagerImpl
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.groupinfo.AudioStreamStatusProxy
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.groupinfo.GroupInfoEntranceImpl
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoEntranceImpl
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.metadata.AudienceMetadataManagerImpl
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.radioplayer.RadioPlayerManagerImpl
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videostream.VideoStreamCompatImpl
import com.yy.mobile.sdkwrapper.yylive.event.entity.AudioVolumeEvent
import com.yy.mobile.sdkwrapper.yylive.event.entity.AudioVolumeInfo
import com.yy.mobile.sdkwrapper.yylive.event.entity.ChannelAudioStateEvent
import com.yy.mobile.sdkwrapper.yylive.event.entity.MetadataUpdateEvent
import com.yy.mobile.sdkwrapper.yylive.event.entity.NetLinkInfoEvent
import com.yy.mobile.sdkwrapper.yylive.event.entity.ConnectionQualityEvent
import tv.athena.live.streamaudience.audience.AudienceEventHandler
import tv.athena.live.streamaudience.audience.AudienceManager
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.AudioRenderVolumeInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.ChannelAudioStateInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.FlvHttpStatusInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.LiveAudioStreamStatusInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.ToggleInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.VideoLinkInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.VideoViewLossNotifyInfo
import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.TransConfig

internal class AudienceManagerInternal private constructor() {


    companion object {

        private const val TAG = "AudienceManager"
        private const val TAG_SUFFIX = "lic=="
        private const val TIME_INTERVAL = 500L

        /**
         * Kotlin's default lazy is synchronized, so concurrent first access still creates a single
         * instance.
         */
        val instance: AudienceManagerInternal by lazy {
            AudienceManagerInternal()
        }
    }

    /**
     * Stays null until init() runs, so release() and getAudience() before init() do nothing or
     * return null.
     */
    private var mAudience: AudienceManager? = null
    /**
     * Time of the last volume callback that was let through; starting at 0 means the first
     * callback always passes.
     */
    private var mLastTime: Long = 0

    private val mAudienceEventHandler: AudienceEventHandler = object : AudienceEventHandler {
        override fun onUpdateMetaData(metaData: Map<Long, Map<Short, Long>>) {
            MLog.info(TAG, "onUpdateMetaData: %s", metaData)
            // The metadata store is updated before the event is queued, so main-thread handlers of
            // MetadataUpdateEvent run after the new data is in place.
            AudienceMetadataManagerImpl.getInstance().updateMetadata(metaData)
            EventRegistry.postEventOnMainThread(MetadataUpdateEvent())
        }

        override fun didAddLiveInfoSet(freshSet: Set<LiveInfo>) {
            MLog.info(TAG, "=========didAddLiveInfoSet=========, %s   %s", freshSet, TAG_SUFFIX)
            notifyAddLiveInfoSet(freshSet)
        }

        override fun didRemoveLiveInfoSet(staleSet: Set<LiveInfo>) {
            MLog.info(TAG, "=========didRemoveLiveInfoSet=========, %s  %s", staleSet, TAG_SUFFIX)
            notifyRemoveLiveInfoSet(staleSet)
        }

        override fun didUpdateLiveInfoSet(fromSet: Set<LiveInfo>, toSet: Set<LiveInfo>) {
            MLog.info(
                TAG,
                "=========didUpdateLiveInfoSet=========: " + "toSet = [" + toSet + "], fromSet = [" + fromSet + "]" + " %s",
                TAG_SUFFIX
            )
            notifyUpdateLiveInfoSet(fromSet, toSet)
        }

        override fun shouldSwitchSystem(toggleInfo: ToggleInfo?) {
            // A null toggle is ignored; otherwise its enabled flag turns video mixture on or off.
            toggleInfo?.let {
                AudienceVideoManager.getInstance().setVideoNeedMixture(toggleInfo.enabled)
            }
        }

        override fun didAddGroupInfoSet(freshSet: Set<GroupInfo>) {
            MLog.info(
                TAG,
                "=========didAddGroupInfoSet=========, %s",
                freshSet
            )
            GroupInfoEntranceImpl.getInstance().addGroupInfoSet(freshSet)
        }

        override fun didRemoveGroupInfoSet(staleSet: Set<GroupInfo>) {
            MLog.info(
                TAG,
                "=========didRemoveGroupInfoSet=========, %s",
                staleSet
            )
            GroupInfoEntranceImpl.getInstance().removeGroupInfoSet(staleSet)
        }

        override fun onNetLinkInfoNotify(netLinkInfo: VideoLinkInfo?) {
            MLog.info(TAG, "onNetLinkInfoNotify called with: netLinkInfo = [" + netLinkInfo + "]")
            // Only the link state is carried in the posted event; null infos post nothing.
            netLinkInfo?.let {
                EventRegistry.postEventOnMainThread(NetLinkInfoEvent(it.state))
            }

        }

        override fun onVideoViewerLossNotifyInfo(videoViewLossNotifyInfo: VideoViewLossNotifyInfo) {
            MLog.info(
                TAG,
                "onVideoViewerLossNotifyInfo called with: videoViewLossNotifyInfo = [$videoViewLossNotifyInfo]"
            )
            EventRegistry.postEventOnMainThread(ConnectionQualityEvent(videoViewLossNotifyInfo.statMap));
        }

        override fun onNoLiveInfoNotify() {
            MLog.info(TAG, "onNoLiveInfoNotify called")
            // An empty live info notification is handed to NoLiveManager.
            NoLiveManager.getInstance().onNoLiveInfoSetNotify()
        }

        override fun onAudioRenderVolume(audioRenderVolumeInfo: AudioRenderVolumeInfo?) {
            audioRenderVolumeInfo?.let { audioRenderVolumeInfo ->
                val currentTimeMillis = System.currentTimeMillis();
                // Throttle volume callbacks to at most one per TIME_INTERVAL
                if (currentTimeMillis - mLastTime < TIME_INTERVAL) {
                    return
                }

                MLog.verbose(
                    "onAudioRenderVolume",
                    "onAudioRenderVolume called with: audioVolumeInfo = [" + audioRenderVolumeInfo + "]"
                )
                // The timestamp advances only when a callback passes, so after a pass at 1000 ms a
                // callback at 1300 ms is dropped (300 < 500) and one at 1600 ms passes.
                mLastTime = currentTimeMillis
                // A null volume list becomes an empty list, so an event is still posted with the
                // renderId.
                val volumeInfos = audioRenderVolumeInfo.volumeInfos
                    ?.map { AudioVolumeInfo(it.uid, it.volume) }
                    ?.toMutableList() ?: mutableListOf()
                val renderId = audioRenderVolumeInfo.renderId;
                EventRegistry.postEventOnMainThread(AudioVolumeEvent(volumeInfos, renderId))
            }
        }

        override fun onTransConfigNotify(transConfigs: Set<TransConfig>?) {
            // A null or empty set is logged and returns early.
            if (FP.empty(transConfigs)) {
                MLog.info(TAG, "onTransConfigNotify: empty transConfigs")
                return
            }
            val set = HashSet<TransConfigEntity>()
            transConfigs?.forEach {
                set.add(TransConfigEntity(it))
            }
        }

        override fun onAudioStreamStatusInfo(info: LiveAudioStreamStatusInfo) {
            MLog.info(
                TAG, "onAudioStreamStatusInfo() called with: info = [" + info + "]"
            )
            // The same status info is fed to the stream-status proxy first and then to the
            // speakers manager.
            AudioStreamStatusProxy.getInstance().acceptOriginData(info)
            AudioSpeakersManagerImpl.getInstance().handleSpeakerInfo(info)
        }

        override fun onChannelAudioStateNotify(info: ChannelAudioStateInfo) {
            EventRegistry.postEventOnMainThread(ChannelAudioStateEvent(info.sid, info.subSid, info.state))
        }

        override fun onFlvHttpStatusNotify(flvHttpStatusInfo: FlvHttpStatusInfo) {
        }
    }

    /**
     * The handler is registered on the SDK singleton before the player factory, video stream
     * listener and radio player are initialized; radio audio playback is then started without
     * delay (false).
     */
    fun init() {
        mAudience = AudienceManager.getInstance()
        mAudience?.addEventHandler(mAudienceEventHandler)
        LivePlayerFactory.getInstance().init()
        VideoStreamCompatImpl.getInstance().registerLiveInfoListener()
        RadioPlayerManagerImpl.getInstance().init()
        RadioPlayerManagerImpl.getInstance().delayPlayAudio(false)
    }

    fun release() {
        // The handler is removed from the instance stored by init(), not from a freshly fetched
        // singleton.
        mAudience?.removeEventHandler(mAudienceEventHandler)
    }

    fun cancelFastAccess() {
        MLog.info(TAG, "cancelFastAccess called")
        // Goes through AudienceManager.getInstance() directly rather than mAudience, so it does
        // not depend on init() having run.
        AudienceManager.getInstance().cancelEnableFastAccess();
    }

    fun setEnableVideoLowLatency(enableVideoLowLatency: Boolean) {
        MLog.info(TAG, "setEnableVideoLowLatency called with: enableVideoLowLatency = [$enableVideoLowLatency]")
        // The flag is passed straight to the SDK's enableLowLatency, again bypassing mAudience.
        AudienceManager.getInstance().enableLowLatency(enableVideoLowLatency)
    }

    private fun notifyAddLiveInfoSet(addedSet: Set<LiveInfo>) {
        // The added, removed and updated live info sets are passed through unchanged to the same
        // LiveInfoEntranceImpl instance, which keeps all three kinds of change in one place.
        LiveInfoEntranceImpl.getInstance().addLiveInfoSet(addedSet);
    }

    private fun notifyRemoveLiveInfoSet(removedSet: Set<LiveInfo>) {
        LiveInfoEntranceImpl.getInstance().removeLiveInfoSet(removedSet);
    }

    private fun notifyUpdateLiveInfoSet(fromSet: Set<LiveInfo>, toSet: Set<LiveInfo>) {
        // Both the previous and the new set are forwarded so the receiver can compare them.
        LiveInfoEntranceImpl.getInstance().updateLiveInfoSet(fromSet, toSet);
    }

    public fun getAudience(): AudienceManager? = mAudience
}
