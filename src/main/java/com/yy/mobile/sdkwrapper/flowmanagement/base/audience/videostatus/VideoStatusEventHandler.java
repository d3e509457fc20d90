/*
 * Declares registration of listeners for a single playing-or-not video flag.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videostatus;

public interface VideoStatusEventHandler {

    void addVideoStatusListener(VideoStatusListener listener);

    void removeVideoStatusListener(VideoStatusListener listener);

}
