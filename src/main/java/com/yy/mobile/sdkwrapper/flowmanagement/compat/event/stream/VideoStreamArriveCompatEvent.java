/*
 * Immutable record of eight stream properties: uid, mic number, width, height, code rate, frame
 * rate, a mixture flag and a ClientType. All values are fixed by the constructor and read back
 * through getters, and toString prints every field.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.compat.event.stream;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ClientType;

public class VideoStreamArriveCompatEvent {

    private final long uid;
    private final int micNo;
    private final int videoWidth;
    private final int videoHeight;
    private final int codeRate;
    private final int frameRate;
    private final boolean isMixture;
    /**
     * Stored as given; the constructor does not check for null, and toString prints null in that
     * case.
     */
    private final ClientType clientType;

    /**
     * Argument order matters because several adjacent parameters are ints: width comes before
     * height and codeRate before frameRate, and swapping them still compiles.
     */
    public VideoStreamArriveCompatEvent(long uid, int micNo, int videoWidth, int videoHeight, int codeRate, int frameRate, boolean isMixture, ClientType clientType) {
        this.uid = uid;
        this.micNo = micNo;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.codeRate = codeRate;
        this.frameRate = frameRate;
        this.isMixture = isMixture;
        this.clientType = clientType;
    }

    public long getUid() {
        return uid;
    }

    public int getMicNo() {
        return micNo;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getCodeRate() {
        return codeRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public boolean isMixture() {
        return isMixture;
    }

    public ClientType getClientType() {
        return clientType;
    }

    @Override
    public String toString() {
        return "VideoStreamArriveCompatEvent{" +
                "uid=" + uid +
                ", micNo=" + micNo +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", codeRate=" + codeRate +
                ", frameRate=" + frameRate +
                ", isMixture=" + isMixture +
                ", clientType=" + clientType +
                '}';
    }

}
