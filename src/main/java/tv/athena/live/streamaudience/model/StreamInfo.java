package tv.athena.live.streamaudience.model;

import java.util.Objects;

/**
 * One playable stream: its video and/or audio part and its type (0 anchor, 1 mic, 2 viewer bundle);
 * lineHasUrl is the CDN line picked to play it.
 */
public class StreamInfo implements Cloneable {
    public final VideoInfo video;
    public final AudioInfo audio;
    public final int type;
    public StreamLineInfo.CdnLine lineHasUrl;

    public StreamInfo(VideoInfo video, AudioInfo audio, int type) {
        this.video = video;
        this.audio = audio;
        this.type = type;
    }

    /** Where the stream is on the thunder engine: the video's, else the audio's. */
    public ThunderInfo getThunderInfo() {
        if (video != null && video.thunderInfo != null) {
            return video.thunderInfo;
        }
        return audio != null ? audio.thunderInfo : null;
    }

    /** A copy with the same video, audio and type, and its own lineHasUrl slot. */
    @Override
    public StreamInfo clone() {
        StreamInfo copy = new StreamInfo(video, audio, type);
        copy.lineHasUrl = lineHasUrl;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StreamInfo)) return false;
        StreamInfo s = (StreamInfo) o;
        return type == s.type && Objects.equals(video, s.video) && Objects.equals(audio, s.audio);
    }

    @Override
    public int hashCode() {
        return Objects.hash(video, audio, type);
    }

    @Override
    public String toString() {
        return "StreamInfo{type=" + type + ", video=" + video + ", audio=" + audio + '}';
    }
}
