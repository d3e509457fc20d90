/*
 * Captures one stream's seat, video size, code rate, encoding and uid as strings at construction.
 * It renders them either as a one-line display text through describe() or as a debug form through
 * toString().
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.debuginfo;

import java.util.Locale;

import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;

/**
 * For debug info only.
 * Holds the video data of one stream for display.
 */
public class MultiVideoInfo {

    public String position;
    public String widthHeight;
    public String codeRate;
    public String encodeType;
    public long uid;

    /**
     * Values are copied once, so later changes to the LiveInfo or StreamInfo do not show here, and
     * streamInfo.video must be non-null. A 1280 by 720 video gives widthHeight "1280X720".
     */
    public MultiVideoInfo(LiveInfo liveInfo, StreamInfo streamInfo) {
        position = liveInfo.getBuzInfo().seat + "";
        widthHeight = streamInfo.video.width + "X" + streamInfo.video.height;
        codeRate = streamInfo.video.codeRate + "";
        encodeType = streamInfo.video.encode + "";
        uid = liveInfo.uid;
    }

    public String describe() {
        return String.format(Locale.CHINA, "uid: %d, 位置%s-开播分辨率%s-开播码率%s-开播编码%s", uid, position, widthHeight, codeRate, encodeType);
    }

    @Override
    public String toString() {
        return "MultiVideoInfo{" +
                "position='" + position + '\'' +
                ", widthHeight='" + widthHeight + '\'' +
                ", openLiveCodeRate='" + codeRate + '\'' +
                ", encodeType='" + encodeType + '\'' +
                '}';
    }
}
