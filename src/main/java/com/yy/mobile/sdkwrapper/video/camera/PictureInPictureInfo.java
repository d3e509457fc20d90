/*
 * Holds one PictureInPictureDisplayInfo built from a rate and an offset. update changes that same
 * object in place. The camera wrapper unwraps it through getInfo when it starts the dual-camera
 * live.
 */
package com.yy.mobile.sdkwrapper.video.camera;

import com.yy.mediaframework.PictureInPictureDisplayInfo;

public class PictureInPictureInfo {

    private final PictureInPictureDisplayInfo pipInfo;

    public PictureInPictureInfo() {
        this.pipInfo = new PictureInPictureDisplayInfo();
    }


    public PictureInPictureInfo(float rate, float offset) {
        this.pipInfo = new PictureInPictureDisplayInfo(rate, offset);
    }

    public void update(float rate, float offset) {
        this.pipInfo.update(rate, offset);
    }

    /**
     * Package-private, so only wrappers in this package can reach the SDK object.
     */
    PictureInPictureDisplayInfo getInfo() {
        return this.pipInfo;
    }

    @Override
    public String toString() {
        return this.pipInfo.toString();
    }
}
