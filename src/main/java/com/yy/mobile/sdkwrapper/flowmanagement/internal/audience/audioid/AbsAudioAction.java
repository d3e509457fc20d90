package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.audioid;

/**
 * One audio switch over the players of the channel: onAction() does it and returns how many
 * streams it touched.
 */
public abstract class AbsAudioAction {

    public abstract int onAction();

    public abstract String getLogTag();
}
