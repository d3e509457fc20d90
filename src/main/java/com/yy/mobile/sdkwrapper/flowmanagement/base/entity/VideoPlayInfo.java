/*
 * Holds the description of one played video: the publishing uid, stream and encoding parameters,
 * where it sits in a layout, play timing measures and business key/value pairs. Identity rests on
 * uid alone, because equals and hashCode read no other field. Two instances with the same uid but
 * a different streamId, appId or layout therefore count as one entry in a HashSet or as one key in
 * a HashMap.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streamaudience.model.LiveInfo;

public class VideoPlayInfo {
    /**
     * -1 marks an unset uid, so every instance built with the no-argument constructor equals every
     * other one.
     */
    public long uid = -1;
    public long streamId;
    /**
     * codeRate and frameRate start at -1 when the full constructor is not used.
     */
    public int codeRate = -1;
    public int frameRate = -1;
    public String appId;
    public boolean isMixLayout;
    public int micPos = -1;
    public int videoIndex;
    //播放开始的时间
    public long playStartMillis;
    //首帧耗时
    public long loadDuration;
    //播放的时长
    public long playDuration;
    //直播信息
    public LiveInfo liveInfo;

    //视频的宽、高
    public int width, height;


    // 业务信息键值对
    public Map<String, String> bizInfoMap = new HashMap<>();

    public ClientType clientType = ClientType.UNKNOWN;


    public VideoPlayInfo(){}

    public VideoPlayInfo(long uid) {
        this.uid = uid;
    }

    public VideoPlayInfo(String appId, long uid, boolean isMixLayout, int micPos, int videoIndex, int width, int height, long streamId, int codeRate, int frameRate, Map<String, String> bizInfoMap, ClientType clientType) {
        this.appId = appId;
        this.uid = uid;
        this.isMixLayout = isMixLayout;
        this.micPos = micPos;
        this.videoIndex = videoIndex;
        this.width = width;
        this.height = height;
        this.streamId = streamId;
        this.codeRate = codeRate;
        this.frameRate = frameRate;
        // The caller's map is kept by reference, so later changes to it show through
        // getBizInfoMap; passing null replaces the empty default map with null.
        this.bizInfoMap = bizInfoMap;
        this.clientType = clientType;
    }

    public Map<String, String> getBizInfoMap() {
        return bizInfoMap;
    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            VideoPlayInfo that = (VideoPlayInfo) o;
            // Only uid decides equality, which keeps equals consistent with hashCode below.
            return this.uid == that.uid;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // >>> binds tighter than ^, so the high 32 bits are XORed into the low 32 bits before the
        // int cast; e.g. uid 1 gives 1, and uid 4294967296 (high half 1, low half 0) also gives 1.
        return (int) (this.uid ^ this.uid >>> 32);
    }

    public String toString() {
        return "VideoPlayInfo{uid=" + this.uid + ", streamId=" + this.streamId + ", codeRate=" + this.codeRate + ", frameRate=" + this.frameRate + ", appId=" + this.appId + ", isMixLayout=" + this.isMixLayout + ", micPos=" + this.micPos + ", videoIndex=" + this.videoIndex + ", playStartMillis=" + this.playStartMillis + ", loadDuration=" + this.loadDuration + ", playDuration=" + this.playDuration + ", liveInfo=" + this.liveInfo + ", width=" + this.width + ", height=" + this.height + ", bizInfoMap=" + this.bizInfoMap + ", clientType=" + this.clientType + '}';
    }

}
