/*
 * Returns the current speaker map through a single shared facade backed by the
 * AudioSpeakersManagerImpl instance. The facade stores nothing itself.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audio;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audio.SpeakerProvider;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioSpeakersManagerImpl;

import java.util.Map;

/**
 * 音频数据
 */
public class AudioSpeakerManager implements SpeakerProvider {
    private static final String TAG = "AudioSpeakerManager";

    private SpeakerProvider mManager = AudioSpeakersManagerImpl.getInstance();

    /**
     * 获取speakers
     */
    @Override
    public Map<Long, Long> getSpeakers() {
        // Returns the delegate's map directly. AudioSpeakersManagerImpl decides what the keys and
        // values mean and whether the map is a copy.
        return mManager.getSpeakers();
    }

    private AudioSpeakerManager() {
    }

    private static class Holder {
        private static AudioSpeakerManager INSTANCE = new AudioSpeakerManager();
    }

    public static AudioSpeakerManager getInstance() {
        return Holder.INSTANCE;
    }
}
