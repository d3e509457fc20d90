/*
 * The listener contract for audience-side events. Live infos and group infos arrive as whole sets
 * that are added, removed or replaced. The other methods pass one PlayerInfos notice, metadata or
 * trans config per call.
 */
package tv.athena.live.streamaudience.audience;

import java.util.Map;
import java.util.Set;

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.TransConfig;

/**
 * What the AudienceManager tells its listeners: the live infos and group infos of the channel
 * coming and going, the metadata, and the player notices it forwards.
 */
public interface AudienceEventHandler {

    void onUpdateMetaData(Map<Long, Map<Short, Long>> metaData);

    void didAddLiveInfoSet(Set<LiveInfo> freshSet);

    void didRemoveLiveInfoSet(Set<LiveInfo> staleSet);

    /**
     * The before and after sets come in one call instead of as a separate remove and add.
     */
    void didUpdateLiveInfoSet(Set<LiveInfo> fromSet, Set<LiveInfo> toSet);

    void shouldSwitchSystem(PlayerInfos.ToggleInfo toggleInfo);

    void didAddGroupInfoSet(Set<GroupInfo> freshSet);

    void didRemoveGroupInfoSet(Set<GroupInfo> staleSet);

    void onNetLinkInfoNotify(PlayerInfos.VideoLinkInfo netLinkInfo);

    void onVideoViewerLossNotifyInfo(PlayerInfos.VideoViewLossNotifyInfo videoViewLossNotifyInfo);

    /**
     * Carries no payload. The call itself is the notice.
     */
    void onNoLiveInfoNotify();

    void onAudioRenderVolume(PlayerInfos.AudioRenderVolumeInfo audioRenderVolumeInfo);

    /**
     * Trans configs arrive as a set, in the same way as live and group infos.
     */
    void onTransConfigNotify(Set<TransConfig> transConfigs);

    void onAudioStreamStatusInfo(PlayerInfos.LiveAudioStreamStatusInfo info);

    void onChannelAudioStateNotify(PlayerInfos.ChannelAudioStateInfo info);

    void onFlvHttpStatusNotify(PlayerInfos.FlvHttpStatusInfo flvHttpStatusInfo);
}
