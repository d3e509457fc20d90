package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What the debug panel shows of the playing video, each item as the text VideoDebugInfoManager2
 * builds from the player's events (null until that event came); toString() is the panel's text.
 */
public class VideoDebugInfo {
    public String speed;
    public String speedAbTestDelay;
    public String videoCodec;
    /** Names of the streams playing now, in the order they started. */
    public Set<String> streamNames = new LinkedHashSet<>();
    public String bitRate;
    public String frameRate;
    public String decoderInfo;
    public String supportedCodecs;
    public String videoSize;
    public String streamList;
    public String sourceInfo;
    public String cdnLineInfo;
    public String multiVideoInfo;
    public String playStatus;
    public String resolution;

    @Override
    public String toString() {
        return "VideoDebugInfo{speed=" + speed + ", speedAbTestDelay=" + speedAbTestDelay
                + ", videoCodec=" + videoCodec + ", streamNames=" + streamNames
                + ", bitRate=" + bitRate + ", frameRate=" + frameRate
                + ", decoderInfo=" + decoderInfo + ", supportedCodecs=" + supportedCodecs
                + ", videoSize=" + videoSize + ", streamList=" + streamList
                + ", sourceInfo=" + sourceInfo + ", cdnLineInfo=" + cdnLineInfo
                + ", multiVideoInfo=" + multiVideoInfo + ", playStatus=" + playStatus
                + ", resolution=" + resolution + '}';
    }
}
