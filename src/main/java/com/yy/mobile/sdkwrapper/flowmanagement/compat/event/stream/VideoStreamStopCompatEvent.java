/*
 * Carries one uid, set at construction and changeable later through setUid, unlike the final
 * fields of VideoStreamArriveCompatEvent.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.compat.event.stream;

public class VideoStreamStopCompatEvent {

    private long uid;

    public VideoStreamStopCompatEvent(long uid) {
        this.uid = uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "VideoStreamStopCompatEvent{" +
                "uid=" + uid +
                '}';
    }

}
