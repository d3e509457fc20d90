/*
 * Immutable description of one video stream. The constructor copies every argument and sets pair
 * from source and isMix from verify. Equality covers the stream name and key, source, size,
 * codeRate, encode, fps, gear, mixLayout and buzInfo. Fields outside equals, such as alias,
 * updateTime, hasSource, bitrate, stage, tags, thunderInfo, streamLineInfo and appId, don't affect
 * set membership. LiveInfo.getVideoSet therefore keeps only the first of two videos that differ
 * only in those fields.
 */
package tv.athena.live.streamaudience.model;

import java.util.Objects;
import java.util.Set;

/**
 * A video stream: its names and key, size, code rate, encoder, frame rate, gear, mixed layout,
 * business info and where it is on the thunder engine and the CDN.
 */
public class VideoInfo {
    public final String streamName;
    public final String alias;
    public final String streamKey;
    public final long updateTime;
    public final int source;
    public final boolean hasSource;
    public final int width;
    public final int height;
    public final int isCdn;
    public final int codeRate;
    public final int encode;
    public final int fps;
    public final int bitrate;
    public final BuzInfo buzInfo;
    public final MixVideoLayout mixLayout;
    public final boolean verify;
    public final String stage;
    public final VideoGearInfo videoGearInfo;
    public final Set<String> tags;
    public final ThunderInfo thunderInfo;
    public final StreamLineInfo streamLineInfo;
    /** The key that pairs this video with its audio in a bundle: the source. */
    public final int pair;
    /** Whether it belongs to the viewer bundle of mixed streams (parsed with verify). */
    public final boolean isMix;
    /**
     * appId is the only mutable field. It is outside equals and hashCode, so changing it while the
     * object sits in a set does not break lookups.
     */
    public int appId;

    public VideoInfo(String streamName, String alias, String streamKey, long updateTime, int source, boolean hasSource,
                     int width, int height, int isCdn, int codeRate, int encode, int fps, int bitrate, BuzInfo buzInfo,
                     MixVideoLayout mixLayout, boolean verify, String stage, VideoGearInfo videoGearInfo, Set<String> tags,
                     ThunderInfo thunderInfo, StreamLineInfo lineInfo) {
        this.streamName = streamName;
        this.alias = alias;
        this.streamKey = streamKey;
        this.updateTime = updateTime;
        this.source = source;
        this.hasSource = hasSource;
        this.width = width;
        this.height = height;
        this.isCdn = isCdn;
        this.codeRate = codeRate;
        this.encode = encode;
        this.fps = fps;
        this.bitrate = bitrate;
        this.buzInfo = buzInfo;
        this.mixLayout = mixLayout;
        this.verify = verify;
        this.stage = stage;
        this.videoGearInfo = videoGearInfo;
        this.tags = tags;
        this.thunderInfo = thunderInfo;
        this.streamLineInfo = lineInfo;
        // These two are derived: a video built with source 3 and verify true gets pair 3 and isMix
        // true. Change the constructor arguments to change them.
        this.pair = source;
        this.isMix = verify;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoInfo)) return false;
        VideoInfo v = (VideoInfo) o;
        // buzInfo and mixLayout are compared with their own equals, and a null field matches only
        // null.
        return source == v.source && width == v.width && height == v.height && codeRate == v.codeRate
                && encode == v.encode && fps == v.fps && Objects.equals(streamName, v.streamName)
                && Objects.equals(streamKey, v.streamKey) && Objects.equals(videoGearInfo, v.videoGearInfo)
                && Objects.equals(mixLayout, v.mixLayout) && Objects.equals(buzInfo, v.buzInfo);
    }

    @Override
    public int hashCode() {
        // Leaves out mixLayout and buzInfo but stays consistent with equals, because objects that
        // are equal agree on every field hashed here.
        return Objects.hash(streamName, streamKey, source, width, height, codeRate, encode, fps, videoGearInfo);
    }

    @Override
    public String toString() {
        return "VideoInfo{streamName=" + streamName + ", streamKey=" + streamKey + ", source=" + source + ", " + width + "x"
                + height + ", codeRate=" + codeRate + ", encode=" + encode + ", fps=" + fps + ", gear=" + videoGearInfo + '}';
    }
}
