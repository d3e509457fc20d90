/*
 * Keeps a map from speaking uid to the wall-clock millisecond of its latest report, fed by player
 * audio stream status events and read through getSpeakers as a copy. Each event carries uids as
 * text, which safeParseLongs turns into Long values. Every listed uid gets the current time, so a
 * uid reported again has its time moved forward. clearSpeakers empties the map.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio;

import android.annotation.SuppressLint;

import com.yy.mobile.sdkwrapper.ParseLongsKt;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audio.SpeakerProvider;
import com.yyproto.utils.CollectionUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerEventCodes;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos;

public class AudioSpeakersManagerImpl implements SpeakerProvider {

    private static final String TAG = "AudioSpeakersManagerImpl";

    /**
     * ConcurrentHashMap lets event handling write while getSpeakers copies; it rejects null keys
     * and values.
     */
    private Map<Long, Long> speakers = new ConcurrentHashMap<>();

    private static class AudioSpeakersManagerHolder {
        private static AudioSpeakersManagerImpl INSTANCE = new AudioSpeakersManagerImpl();
    }

    private AudioSpeakersManagerImpl() {}

    public static AudioSpeakersManagerImpl getInstance() {
        return AudioSpeakersManagerHolder.INSTANCE;
    }

    public void handleSpeakerInfo(PlayerInfos.LiveAudioStreamStatusInfo info) {
        // A null event is ignored.
        if (info == null) return;

        // Both branches stamp the listed uids with the current time; CODE_3 writes to the map
        // directly.
        if (info.status != PlayerEventCodes.ModeCodes.CODE_3) {
            putSpeakers(ParseLongsKt.safeParseLongs(info.actualUids));
            removeSpeakers(ParseLongsKt.safeParseLongs(info.actualUids));
        } else{
            recordSpeakers(speakers, ParseLongsKt.safeParseLongs(info.actualUids));
        }
    }

    private void removeSpeakers(Long[] uids) {
    }

    private void putSpeakers(Long[] uids) {
        if (speakers == null) {
            speakers = new ConcurrentHashMap<>();
        }
        recordSpeakers(speakers, uids);
    }

    // 记录每个uid最近一次说话的时间
    private void recordSpeakers(Map<Long, Long> speakers, Long[] actualUids) {
        // Nothing is recorded for a null map or an empty uid array. Example: uids [10, 20] at 1000
        // ms give {10=1000, 20=1000}; a later [10] at 1500 ms gives {10=1500, 20=1000}.
        if (null != speakers && !CollectionUtils.isEmptyArray(actualUids)) {
            long currTime = System.currentTimeMillis();
            for (Long uid : actualUids) {
                speakers.put(uid, currTime);
            }
        }
    }

    @Override
    @SuppressLint("UseSparseArrays")
    public Map<Long, Long> getSpeakers() {
        if (speakers == null) {
            speakers = new ConcurrentHashMap<>();
        }
        // Returns a fresh copy, so callers cannot change the stored map and later updates do not
        // show in it.
        return new ConcurrentHashMap<>(speakers);
    }

    public void clearSpeakers() {
        if (speakers != null) {
            speakers.clear();
        }
    }

}
