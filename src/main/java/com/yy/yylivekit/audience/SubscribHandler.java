/*
 * Keeps one shared record of the video, audio and group streams an audience wants and turns it
 * into a single subscribe request through the current Transmitter. The register, unregister and
 * clean methods only edit three copy-on-write caches. execute() flattens those caches into
 * per-appId lists and sends them in one subscribe call, so edits take effect only once execute()
 * runs. Audio unregistration is deferred as a PeriodicJob on the JobScheduler; when the job fires
 * it removes the entry and re-sends. Registering the same audio or a mix audio first cancels such
 * pending jobs, and startTrigger() and stopTrigger() start and stop that scheduler.
 */
package com.yy.yylivekit.audience;

import com.duowan.mobile.mediaproxy.MediaInvoke;
import com.medialib.video.VideoMediaLib;
import com.yy.yylivekit.log.LiveLogger;
import com.yy.yylivekit.model.Aliases;
import com.yy.yylivekit.model.AudioInfo;
import com.yy.yylivekit.model.GroupInfo;
import com.yy.yylivekit.model.StreamInfo;
import com.yy.yylivekit.model.VideoInfo;
import com.yy.yylivekit.trigger.JobScheduler;
import com.yy.yylivekit.trigger.JobTimer;
import com.yy.yylivekit.trigger.PeriodicJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A single-element enum gives one process-wide handler; switchTransmitters reads and writes its
 * transmitter through instance.
 */
enum SubscribHandler {
    instance;
    private static final String TAG = "SubscribHandler";
    /**
     * Copy-on-write sets let didRemove and the map builders iterate over a snapshot while other
     * calls, including the scheduled audio removal, add or remove entries.
     */
    private Set<VideoInfo> videoCache = new CopyOnWriteArraySet<>();
    private Set<AudioInfo> audioCache = new CopyOnWriteArraySet<>();
    private Set<GroupInfo> groupCache = new CopyOnWriteArraySet<>();
    private Transmitter trans = new Transmitter.DefaultTransmitter();
    /**
     * Pushed into every cached VideoInfo and AudioInfo each time playerStreams() builds a request,
     * not when the value is set.
     */
    private boolean enableFastAccess = true;
    private final JobScheduler trigger;

    interface CacheFilter<E> {
        boolean matches(E e);
    }

    SubscribHandler() {
        // Delayed audio unregistrations are queued on this scheduler, and jobs are added or
        // removed by matching on their payload.
        trigger = new JobScheduler(new JobTimer(TAG, 1000));
    }

    /**
     * Matches are first gathered into a separate set and then removed in one removeAll; the result
     * is true only if at least one element was actually removed.
     */
    private <E> boolean didRemove(Set<E> set, CacheFilter<E> filter) {
        Set<E> toBeRemoved = new HashSet<>();
        for (E e : set) {
            if (filter.matches(e)) {
                toBeRemoved.add(e);
            }
        }
        return set.removeAll(toBeRemoved);
    }

    /**
     * Deactivates the old transmitter before activating the new one, then calls execute() so the
     * current caches are sent again through the new transmitter.
     */
    public void switchTransmitters(Transmitter newTrans) {
        Transmitter oldTrans = instance.trans;
        if (oldTrans != null) {
            oldTrans.deactivate();
        }
        instance.trans = newTrans;
        if (newTrans != null) {
            newTrans.activate();
        }
        execute();
    }

    public SubscribHandler registerStream(StreamInfo streamInfo) {
        LiveLogger.info(TAG, "registerStream() called with: streamInfo = [" + streamInfo + "]");
        // Cancels any pending delayed removal for this exact audio, and also for every mix audio,
        // so a quick re-register is not undone when an old job fires.
        if (streamInfo != null && streamInfo.audio != null) {
            trigger.removeJobs(new JobScheduler.JobFilter() {
                @Override
                public boolean accept(PeriodicJob job) {
                    return job.payload != null
                            && job.payload instanceof AudioInfo
                            && (((AudioInfo) job.payload).isMix || ((AudioInfo) job.payload).equals(streamInfo.audio));
                }
            });
            // Registering any audio drops all cached mix audio, so a mix and a separate audio are
            // never both subscribed through this path.
            didRemove(audioCache, new CacheFilter<AudioInfo>() {
                @Override
                public boolean matches(AudioInfo object) {
                    return object.isMix;
                }
            });
        }

        if (streamInfo != null && streamInfo.video != null) {
            final VideoInfo video = streamInfo.video;
            // The equal entry is removed before adding because a set's add keeps the existing
            // equal element; removing first makes the new object, with its current field values,
            // the one that is kept.
            didRemove(videoCache, new CacheFilter<VideoInfo>() {
                @Override
                public boolean matches(VideoInfo object) {
                    return object.equals(video);
                }
            });
            videoCache.add(video);
        }

        if (streamInfo != null && streamInfo.audio != null) {
            AudioInfo audio = streamInfo.audio;
            didRemove(audioCache, new CacheFilter<AudioInfo>() {
                @Override
                public boolean matches(AudioInfo object) {
                    return object.equals(audio);
                }
            });
            audioCache.add(audio);
        }

        return this;
    }

    /**
     * Video is dropped at once, while audio is only scheduled for removal. Neither step calls
     * execute(), so the caller must call it to send the video change.
     */
    public SubscribHandler unRegisterStream(final StreamInfo streamInfo) {
        LiveLogger.info(TAG, "unRegisterStream streamInfo = [" + streamInfo + "]");
        if (streamInfo != null && streamInfo.video != null) {
            final VideoInfo video = streamInfo.video;
            didRemove(videoCache, new CacheFilter<VideoInfo>() {
                @Override
                public boolean matches(VideoInfo object) {
                    return object.equals(video);
                }
            });
        }
        if (streamInfo != null && streamInfo.audio != null) {
            // Audio that is not in the cache gets no job, so repeated unregister calls for the
            // same stream do not stack delayed jobs.
            if (audioCache.contains(streamInfo.audio)) {
                delayUnRegisterAudio(streamInfo.audio);
            } else {
                LiveLogger.info(TAG, "unRegisterStream ignore delay option!!");
            }

        }
        return this;
    }

    /**
     * The delay is 9000 for mix audio and 2000 for other audio, as the two literals show; the 2000
     * value overrides the default only when isMix is false.
     */
    private void delayUnRegisterAudio(AudioInfo remove) {
        LiveLogger.info(TAG, "delayUnRegisterAudio AudioInfo = [" + remove + "]");

        //混音音频等待更长时间再取消订阅
        int triggerInterval = 9000;
        if (!remove.isMix) {
            triggerInterval = 2000;
        }
        // The job's payload is the audio itself, which is what lets registerStream and
        // registerGroup find and cancel it by payload.
        trigger.addJob(new PeriodicJob<>(triggerInterval, remove, new PeriodicJob.JobAction() {
            @Override
            public void perform(final PeriodicJob job, final PeriodicJob.JobCallback callback) {
                // Removes by equality with the payload, so an equal audio that was registered
                // again after this job was queued is also removed, unless registerStream cancelled
                // the job first.
                didRemove(audioCache, new CacheFilter<AudioInfo>() {
                    @Override
                    public boolean matches(AudioInfo object) {
                        return object.equals(job.payload);
                    }
                });
                callback.onResult(job, true);

                LiveLogger.info(TAG, "onTrigger() execute with: job = [" + job + "]");
                // Unlike the public unregister calls, the delayed path re-sends on its own, so the
                // removed audio is dropped from the subscription without help from the caller.
                execute();
            }
        }));
    }

    public SubscribHandler registerGroup(final GroupInfo groupInfo) {
        LiveLogger.info(TAG, "registerGroup | GroupInfo:" + groupInfo);
        // For a group of type 3, pending mix-audio removal jobs are cancelled and mix audio is
        // dropped from the cache at once instead of after the delay.
        if (groupInfo.type == 3) {
            trigger.removeJobs(new JobScheduler.JobFilter() {
                @Override
                public boolean accept(PeriodicJob job) {
                    return job.payload != null && job.payload instanceof AudioInfo && ((AudioInfo) job.payload).isMix;
                }
            });
            didRemove(audioCache, new CacheFilter<AudioInfo>() {
                @Override
                public boolean matches(AudioInfo object) {
                    return object.isMix;
                }
            });
        }
        groupCache.add(groupInfo);
        LiveLogger.info(TAG, "registerGroup | groupCache:" + groupCache);
        return this;
    }

    public SubscribHandler unRegisterGroup(GroupInfo groupInfo) {
        LiveLogger.info(TAG, "unRegisterGroup | GroupInfo:" + groupInfo);
        groupCache.remove(groupInfo);
        LiveLogger.info(TAG, "unRegisterGroup | groupCache:" + groupCache);
        return this;
    }

    /**
     * Keeps only entries whose isMix equals neednMix. For example, neednMix=true removes every
     * non-mix video and audio and leaves the mix ones in place.
     */
    public SubscribHandler cleanStreams(final boolean neednMix) {
        LiveLogger.info(TAG, "cleanStreams() called with: neednMix = [" + neednMix + "]");

        didRemove(videoCache, new CacheFilter<VideoInfo>() {
            @Override
            public boolean matches(VideoInfo object) {
                return object.isMix != neednMix;
            }
        });

        didRemove(audioCache, new CacheFilter<AudioInfo>() {
            @Override
            public boolean matches(AudioInfo object) {
                return object.isMix != neednMix;
            }
        });
        return this;
    }

    public SubscribHandler cleanStreams() {
        LiveLogger.info(TAG, "cleanStreams clean All StreamInfo:");
        videoCache.clear();
        audioCache.clear();
        return this;
    }

    public SubscribHandler cleanGroups() {
        LiveLogger.info(TAG, "cleanGroups clean All GroupInfo:");
        groupCache.clear();
        return this;
    }

    /**
     * Sends the full current state every time rather than a difference, so calling it twice in a
     * row repeats the same request.
     */
    public void execute() {
        if (videoCache == null && audioCache == null && groupCache == null) {
            return;
        }
        trans.requester().subscribe(playerStreams(), groupStreams());
    }

    /**
     * Groups the cached groups by appId; a group of type 5 gets LIVE_GROUP_FLAG set to 1 in its
     * option map, and other types get an empty map.
     */
    private Aliases.GroupInfoMap groupStreams() {
        Aliases.GroupInfoMap groupInfoMap = new Aliases.GroupInfoMap();
        for (GroupInfo groupInfo : groupCache) {
            ArrayList<MediaInvoke.LiveGroupInfo> liveGroupInfos = groupInfoMap.get(groupInfo.appId);
            if (liveGroupInfos == null) {
                liveGroupInfos = new ArrayList<>();
                groupInfoMap.put(groupInfo.appId, liveGroupInfos);
            }
            final int type = groupInfo.type;
            MediaInvoke.LiveGroupInfo liveGroupInfo = new MediaInvoke.LiveGroupInfo(groupInfo.name, new HashMap<Integer, Integer>() {
                {
                    if (type == 5) {
                        put(VideoMediaLib.VideoOptions.LIVE_GROUP_FLAG, 1);
                    }
                }
            });
            liveGroupInfos.add(liveGroupInfo);
        }
        LiveLogger.info(TAG, "SubscribHandler | groupStreams:" + groupInfoMap);
        return groupInfoMap;
    }

    /**
     * Entries are keyed by streamName, so if two cached videos (or two audios) share a name, only
     * the one seen last during iteration is sent.
     */
    private Aliases.StreamInfoMap playerStreams() {
        Map<String, AudioInfo> audioInfoMap = new HashMap<>();
        Map<String, VideoInfo> videoInfoMap = new HashMap<>();
        for (VideoInfo videoInfo : videoCache) {
            if (videoInfo != null) {
                videoInfo.enableFastAccess(enableFastAccess);
                videoInfoMap.put(videoInfo.streamName, videoInfo);
            }
        }

        for (AudioInfo audioInfo : audioCache) {
            if (audioInfo != null) {
                audioInfo.enableFastAccess(enableFastAccess);
                audioInfoMap.put(audioInfo.streamName, audioInfo);
            }
        }
        Aliases.StreamInfoMap streamInfoMap = new Aliases.StreamInfoMap();
        // Within each appId list, the audio entries are added before the video entries.
        for (AudioInfo audioInfo : audioInfoMap.values()) {
            ArrayList<MediaInvoke.LiveStreamInfo> streamInfoList = streamInfoMap.get(audioInfo.appId);
            if (streamInfoList == null) {
                streamInfoList = new ArrayList<>();
                streamInfoMap.put(audioInfo.appId, streamInfoList);
            }
            streamInfoList.add(audioInfo.liveStreamInfo());
        }

        for (VideoInfo videoInfo : videoInfoMap.values()) {
            ArrayList<MediaInvoke.LiveStreamInfo> streamInfoList = streamInfoMap.get(videoInfo.appId);
            if (streamInfoList == null) {
                streamInfoList = new ArrayList<>();
                streamInfoMap.put(videoInfo.appId, streamInfoList);
            }
            streamInfoList.add(videoInfo.liveStreamInfo());
        }
        LiveLogger.info(TAG, "SubscribHandler | playerStreams: (audio:" + audioInfoMap + ", video:" + videoInfoMap + ")");
        return streamInfoMap;
    }

    /**
     * Takes effect at the next execute(), which applies it to every cached stream.
     */
    public void setEnableFastAccess(boolean enable) {
        LiveLogger.info(TAG, "setEnableFastAccess() called with: enable = [" + enable + "]");
        enableFastAccess = enable;
    }

    public void startTrigger() {
        LiveLogger.info(TAG, "startTrigger() called");
        trigger.start();
    }

    public void stopTrigger() {
        LiveLogger.info(TAG, "stopTrigger() called");
        trigger.stop();
    }
}
