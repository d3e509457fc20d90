package tv.athena.live.streamaudience.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * What one anchor (uid, on mic micNo) or one source broadcasts: its streams. isMix marks the
 * viewer bundle of mixed streams. One live info is known by uid, source and isMix: micNo and the
 * streams change in place (LivePlayer.updateLiveInfoMember) while it sits in sets.
 */
public class LiveInfo {
    public final long uid;
    public int micNo;
    public final int source;
    public List<StreamInfo> streamInfoList;
    public final boolean isMix;

    public LiveInfo(long uid, int micNo, int source, List<StreamInfo> streamInfoList, boolean isMix) {
        this.uid = uid;
        this.micNo = micNo;
        this.source = source;
        this.streamInfoList = streamInfoList == null ? new ArrayList<StreamInfo>() : streamInfoList;
        this.isMix = isMix;
    }

    /** The video parts of the streams. */
    public Set<VideoInfo> getVideoSet() {
        Set<VideoInfo> set = new LinkedHashSet<>();
        for (StreamInfo si : streamInfoList) {
            if (si != null && si.video != null) set.add(si.video);
        }
        return set;
    }

    /** The audio parts of the streams. */
    public Set<AudioInfo> getAudioSet() {
        Set<AudioInfo> set = new LinkedHashSet<>();
        for (StreamInfo si : streamInfoList) {
            if (si != null && si.audio != null) set.add(si.audio);
        }
        return set;
    }

    public boolean hasVideo() {
        return !getVideoSet().isEmpty();
    }

    public boolean hasAudio() {
        return !getAudioSet().isEmpty();
    }

    /** Whether the videos are one of several sources of the anchor. */
    public boolean isMultiSource() {
        for (VideoInfo v : getVideoSet()) {
            if (v.hasSource) return true;
        }
        return false;
    }

    /** The gears the video is offered in, in their order. */
    public List<VideoGearInfo> getVideoQuality() {
        List<VideoGearInfo> gears = new ArrayList<>(streamsForCurrentProperties().keySet());
        Collections.sort(gears, new Comparator<VideoGearInfo>() {
            @Override
            public int compare(VideoGearInfo a, VideoGearInfo b) {
                return Integer.compare(a.seq, b.seq);
            }
        });
        return gears;
    }

    /** The stream of each video gear. */
    public Map<VideoGearInfo, StreamInfo> streamsForCurrentProperties() {
        Map<VideoGearInfo, StreamInfo> map = new LinkedHashMap<>();
        for (StreamInfo si : streamInfoList) {
            if (si != null && si.video != null && si.video.videoGearInfo != null && !map.containsKey(si.video.videoGearInfo)) {
                map.put(si.video.videoGearInfo, si);
            }
        }
        return map;
    }

    /** One stream per video gear (the first of each gear), in the order of the stream list. */
    public List<StreamInfo> filteredStreams() {
        return new ArrayList<>(streamsForCurrentProperties().values());
    }

    /** The business info of the first video, null without video. */
    public BuzInfo getBuzInfo() {
        for (VideoInfo v : getVideoSet()) {
            return v.buzInfo;
        }
        return null;
    }

    /** A live info from its json (as Gson writes it), null when the text is not one. */
    public static LiveInfo generateByJson(String json) {
        try {
            return new Gson().fromJson(json, LiveInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiveInfo)) return false;
        LiveInfo l = (LiveInfo) o;
        return uid == l.uid && source == l.source && isMix == l.isMix;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, source, isMix);
    }

    @Override
    public String toString() {
        return "LiveInfo{uid=" + uid + ", micNo=" + micNo + ", source=" + source + ", isMix=" + isMix + ", streams=" + streamInfoList + '}';
    }
}
