/*
 * Receives whether video is playing, as pushed by VideoStatusEventHandlerImpl.notifyVideoStatus.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videostatus;

public interface VideoStatusListener {
    void onVideoStatusChanged(boolean isVideoPlaying);
}
