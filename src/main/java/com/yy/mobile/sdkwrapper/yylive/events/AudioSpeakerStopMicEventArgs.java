/*
 * Immutable event payload that holds a single uid, with a toString that prints it for logs.
 */
package com.yy.mobile.sdkwrapper.yylive.events;

public class AudioSpeakerStopMicEventArgs {

    public final long uid;

    public AudioSpeakerStopMicEventArgs(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "AudioSpeakerStopMicEventArgs{" +
                "uid=" + uid +
                '}';
    }
}
