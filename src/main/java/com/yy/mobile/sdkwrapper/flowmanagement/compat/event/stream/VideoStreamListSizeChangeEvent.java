/*
 * Mutable event carrying one int list size in a public field, which toString prints.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.compat.event.stream;

public class VideoStreamListSizeChangeEvent {

    public int videoStreamListSize;

    public VideoStreamListSizeChangeEvent(int videoStreamListSize) {
        this.videoStreamListSize = videoStreamListSize;
    }

    @Override
    public String toString() {
        return "VideoStreamListSizeChangeEvent{" +
                "videoStreamListSize=" + videoStreamListSize +
                '}';
    }
}
