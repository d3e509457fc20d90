/*
 * Holds the channel's broadcast groups and turns their remote audio on or off through the thunder
 * engine. All public methods synchronize on the instance, so the set and the playing flag change
 * together. Adding or removing a group while playing unmutes or mutes it at once. startPlay and
 * stopPlay apply the state to the whole set, and release stops before forgetting every group.
 */
package tv.athena.live.streamaudience.audience;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.thunderapi.IAthThunderEngineApi;

/**
 * Plays the audio of the channel's broadcast groups (the radio): while started, every group with
 * a thunder uid is heard; a group added while started is heard at once, a removed one is muted.
 */
public class RadioPlayer {

    private static final String TAG = "RadioPlayer";

    /**
     * Deduplicated by GroupInfo equality (name, key, type) and kept in insertion order.
     */
    private final Set<GroupInfo> groupInfos = new LinkedHashSet<>();
    private boolean playing;

    public synchronized void addGroupInfos(Collection<GroupInfo> groups) {
        StreamLog.info(TAG, "addGroupInfos: " + groups + ", playing:" + playing);
        if (groups == null) {
            return;
        }
        for (GroupInfo group : groups) {
            // Null and duplicate groups are skipped, so a group already being heard is not sent to
            // the engine again.
            if (group != null && groupInfos.add(group) && playing) {
                setGroupAudio(group, true);
            }
        }
    }

    public synchronized void removeGroupInfos(Collection<GroupInfo> groups) {
        StreamLog.info(TAG, "removeGroupInfos: " + groups + ", playing:" + playing);
        if (groups == null) {
            return;
        }
        for (GroupInfo group : groups) {
            // Only groups that were actually held are muted.
            if (groupInfos.remove(group) && playing) {
                setGroupAudio(group, false);
            }
        }
    }

    /**
     * Returns a copy, so callers can iterate it without holding the lock.
     */
    public synchronized Set<GroupInfo> getGroupInfos() {
        return new LinkedHashSet<>(groupInfos);
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    /**
     * Returns 1 if already playing and 0 if it started.
     */
    public synchronized int startPlay() {
        StreamLog.info(TAG, "startPlay: groups=" + groupInfos);
        if (playing) {
            return 1;
        }
        playing = true;
        for (GroupInfo group : groupInfos) {
            setGroupAudio(group, true);
        }
        return 0;
    }

    public synchronized int stopPlay() {
        StreamLog.info(TAG, "stopPlay: playing=" + playing);
        if (!playing) {
            return 1;
        }
        playing = false;
        for (GroupInfo group : groupInfos) {
            setGroupAudio(group, false);
        }
        return 0;
    }

    public synchronized void release() {
        StreamLog.info(TAG, "release");
        // Stopping first mutes every held group. Clearing first would leave them audible.
        stopPlay();
        groupInfos.clear();
    }

    private void setGroupAudio(GroupInfo group, boolean hear) {
        // A group without a thunder uid stays in the set but is never muted or unmuted.
        if (group.thunderInfo == null || group.thunderInfo.uid == null) {
            StreamLog.warn(TAG, "setGroupAudio: no thunder uid for " + group);
            return;
        }
        IAthThunderEngineApi engine = ThunderManager.getInstance().getThunderEngine();
        if (engine == null) {
            StreamLog.warn(TAG, "setGroupAudio: no thunder engine");
            return;
        }
        // The engine call takes a stop flag, so hearing (true) passes false. The result is only
        // logged.
        int res = engine.stopRemoteAudioStream(group.thunderInfo.uid, !hear);
        StreamLog.info(TAG, "setGroupAudio: uid=" + group.thunderInfo.uid + ", hear=" + hear + ", res=" + res);
    }
}
