/*
 * Controls audio through a single shared facade. It covers subscribing, opening and closing audio
 * for everyone or for one uid, the mute query, switches for volume display and auto-subscribe, and
 * the virtual speaker volume. Every method passes its arguments and result unchanged to the
 * AudioManagerImpl instance, which holds all audio state.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audio;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audio.AudioControl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioManagerImpl;

/**
 * 音频管理
 */
public class AudioManager implements AudioControl {

    private static final String TAG = "AudioManager";

    /**
     * The delegate is bound at construction. The constructor is private, so the holder's instance
     * is the only one.
     */
    private AudioControl manager = AudioManagerImpl.getInstance();


    @Override
    public void subscribeAudio() {
        manager.subscribeAudio();
    }

    @Override
    public void openAudio() {
        manager.openAudio();
    }

    @Override
    public void closeAudio() {
        manager.closeAudio();
    }

    @Override
    public boolean isAudioMute() {
        return manager.isAudioMute();
    }

    @Override
    public void closeAudioByUid(long uid) {
        // These per-uid variants take the target user's uid. The delegate decides what happens for
        // a uid that has no audio.
        manager.closeAudioByUid(uid);
    }

    @Override
    public void openAudioByUid(long uid) {
        manager.openAudioByUid(uid);
    }

    @Override
    public void enableRenderVolumeDisplay(boolean enable) {
        manager.enableRenderVolumeDisplay(enable);
    }

    @Override
    public void enableAutoSubscribeAudio(boolean enable) {
        manager.enableAutoSubscribeAudio(enable);
    }

    @Override
    public int getCurrentVirtualSpeakerVolume() {
        return manager.getCurrentVirtualSpeakerVolume();
    }

    private AudioManager() {
    }

    /**
     * The lazy holder creates the instance on the first getInstance call, and class initialization
     * makes that step thread safe.
     */
    private static class Holder {
        private static AudioManager INSTANACE = new AudioManager();
    }

    public static AudioManager getInstance() {
        return Holder.INSTANACE;
    }
}
