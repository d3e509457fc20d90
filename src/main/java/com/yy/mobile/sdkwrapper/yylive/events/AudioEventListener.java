/*
 * Callbacks for audio state changes: volume, speaker, mute and unmute, device volume levels, and
 * mic start and stop.
 */
package com.yy.mobile.sdkwrapper.yylive.events;

public interface AudioEventListener {

    void onVolumeChange(int volume, int volumeType);

    void onSpeakerChange(int uid, int speakerType);

    void onMute();

    void onUnmute();

    void onDeviceChange(int micVolumn, int speakerVolumn);

    void onMicStart();

    void onMicStop();

}
