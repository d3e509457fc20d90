package com.yy.mobile.sdkwrapper.yylive.event.entity

/** The volume of one speaking user. */
data class AudioVolumeInfo(val uid: String, val volume: Int)

/** The volumes of the users heard by the audio renderer renderId. */
class AudioVolumeEvent(val volumeInfos: List<AudioVolumeInfo>, val renderId: Int)

/** The audio state of a channel changed. */
class ChannelAudioStateEvent(val sid: Long, val subSid: Long, val state: Int)

/** Loss statistics of the video link (kind -> value). */
class ConnectionQualityEvent(@JvmField val qualityMap: Map<Int, Int>)

/** The stream metadata changed; read the new values from the metadata manager. */
class MetadataUpdateEvent

/** The state of the video link changed. */
class NetLinkInfoEvent(val state: Int)
