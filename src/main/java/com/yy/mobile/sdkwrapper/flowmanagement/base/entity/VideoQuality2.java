package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tv.athena.live.streamaudience.model.VideoGearInfo;


/**
 * A clarity the audience can pick: a video gear (its number, name and code rate).
 */
public class VideoQuality2 extends VideoQuality {
    public static final VideoQuality2 DEFAULT_STANDARD = fromQuality(tv.athena.live.streambase.model.VideoQuality.Standard);
    public static final VideoQuality2 DEFAULT_HD = fromQuality(tv.athena.live.streambase.model.VideoQuality.HD);

    public final VideoGearInfo videoGearInfo;
    public final int gear;
    public final String name;
    /** True for a gear the stream announced, false for the fixed defaults. */
    private final boolean dynamic;

    public VideoQuality2(VideoGearInfo videoGearInfo) {
        this(videoGearInfo, true);
    }

    private VideoQuality2(VideoGearInfo videoGearInfo, boolean dynamic) {
        this.videoGearInfo = videoGearInfo;
        this.gear = videoGearInfo.gear;
        this.name = videoGearInfo.name;
        this.dynamic = dynamic;
    }

    /** The gear of a standard quality: gear 1 + its order, seq 100 per step. */
    private static VideoQuality2 fromQuality(tv.athena.live.streambase.model.VideoQuality q) {
        int step = 1 + q.ordinal();
        return new VideoQuality2(new VideoGearInfo(step, tv.athena.live.streambase.model.VideoQuality.description(q), 100 * step, 0), false);
    }

    public static VideoQuality2 fromGearInfo(VideoGearInfo info) {
        return info == null ? null : new VideoQuality2(info);
    }

    public static List<VideoQuality2> fromVideoQuality(List<VideoGearInfo> gears) {
        List<VideoQuality2> list = new ArrayList<>();
        if (gears != null) {
            for (VideoGearInfo g : gears) {
                list.add(new VideoQuality2(g));
            }
        }
        return list;
    }

    /** The quality of a code-rate type (1 standard .. 4 blue ray); others keep their number. */
    public static VideoQuality2 fromCode(int code) {
        tv.athena.live.streambase.model.VideoQuality[] all = tv.athena.live.streambase.model.VideoQuality.values();
        if (code >= 1 && code <= all.length) {
            return fromQuality(all[code - 1]);
        }
        return new VideoQuality2(new VideoGearInfo(code, String.valueOf(code), 100 * code, 0));
    }

    /** The definition level, which orders qualities. */
    public int definition() {
        return gear;
    }

    /** The order of the gear among the stream's gears (its seq). */
    public int getSortOrder() {
        return videoGearInfo.seq;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public int gear() {
        return gear;
    }

    public String gearName() {
        return name;
    }

    /** The gear to hand to the player. */
    public VideoGearInfo toPlayerQuality() {
        return videoGearInfo;
    }

    @Override
    public VideoGearInfo toFlowVideoQuality() {
        return videoGearInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoQuality2)) return false;
        VideoQuality2 q = (VideoQuality2) o;
        return gear == q.gear && Objects.equals(name, q.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(gear, name);
    }

    @Override
    public String toString() {
        return "VideoQuality2{gear=" + gear + ", name=" + name + '}';
    }
}
