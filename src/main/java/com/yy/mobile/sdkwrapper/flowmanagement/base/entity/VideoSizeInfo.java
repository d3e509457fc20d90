/*
 * Holds one video size report for an anchor: the constructor fixes size, mix flag, source and
 * client type, and toString() puts every field on one log line, printing the size as width x
 * height, e.g. 1280x720.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/**
 * The size of an anchor's (uid) video, and whence the size came: the stream's info or the decoder.
 */
public class VideoSizeInfo {
    public enum ChangeFrom {
        VIDEO_STREAM,
        VIDEO_DECODE
    }

    public final long uid;
    public final int width;
    public final int height;
    public final boolean isMixture;
    public final ChangeFrom changeFrom;
    public final ClientType clientType;
    /**
     * micNo and videoStreamCount are not set by the constructor, so they read 0 until a caller
     * assigns them.
     */
    public int micNo;
    public int videoStreamCount;

    public VideoSizeInfo(long uid, int width, int height, boolean isMixture, ChangeFrom changeFrom, ClientType clientType) {
        this.uid = uid;
        this.width = width;
        this.height = height;
        this.isMixture = isMixture;
        this.changeFrom = changeFrom;
        this.clientType = clientType;
    }

    @Override
    public String toString() {
        return "VideoSizeInfo{uid=" + uid + ", " + width + "x" + height + ", mixture=" + isMixture + ", from=" + changeFrom
                + ", clientType=" + clientType + ", micNo=" + micNo + ", streams=" + videoStreamCount + '}';
    }
}
