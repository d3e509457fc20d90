package tv.athena.live.streamaudience.model;

import java.util.Objects;

/**
 * An audio stream: its names and key, source, code rate, and where it is on the thunder engine and
 * the CDN.
 */
public class AudioInfo {
    public final String streamName;
    public final String alias;
    public final String streamKey;
    public final int source;
    public final boolean hasSource;
    public final int isCdn;
    public final long updateTime;
    public final int bitrate;
    public final boolean verify;
    public final String stage;
    public final int codeRate;
    public final ThunderInfo thunderInfo;
    public final StreamLineInfo streamLineInfo;
    /** The key that pairs this audio with its videos in a bundle: the source. */
    public final int pair;
    /** Whether it belongs to the viewer bundle of mixed streams (parsed with verify). */
    public final boolean isMix;
    /** Whether the audio is also served by CDN (the is_cdn flag). */
    public final int supportCDN;

    public AudioInfo(String streamName, String alias, String streamKey, int source, boolean hasSource, int isCdn,
                     long updateTime, int bitrate, boolean verify, String stage, int codeRate, ThunderInfo thunderInfo,
                     StreamLineInfo lineInfo) {
        this.streamName = streamName;
        this.alias = alias;
        this.streamKey = streamKey;
        this.source = source;
        this.hasSource = hasSource;
        this.isCdn = isCdn;
        this.updateTime = updateTime;
        this.bitrate = bitrate;
        this.verify = verify;
        this.stage = stage;
        this.codeRate = codeRate;
        this.thunderInfo = thunderInfo;
        this.streamLineInfo = lineInfo;
        this.pair = source;
        this.isMix = verify;
        this.supportCDN = isCdn;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AudioInfo)) return false;
        AudioInfo a = (AudioInfo) o;
        return source == a.source && codeRate == a.codeRate && Objects.equals(streamName, a.streamName)
                && Objects.equals(streamKey, a.streamKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(streamName, streamKey, source, codeRate);
    }

    @Override
    public String toString() {
        return "AudioInfo{streamName=" + streamName + ", streamKey=" + streamKey + ", source=" + source + ", codeRate=" + codeRate + '}';
    }
}
