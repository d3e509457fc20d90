/*
 * Turns each raw audio-stream status report, which lists the uids now sending audio, into per-uid
 * START and STOP speaker events posted on the main thread. It keeps two uid-to-timestamp maps: one
 * for speakers in the latest report and one for speakers that dropped out of it. A dropped uid
 * does not get STOP at once. A self-repeating task posts STOP only after the uid has stayed out of
 * the reports for more than 5000 ms, and a uid that shows up again first is taken off that pending
 * list. STOP reports and the anchor role skip this delay.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.groupinfo;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.mobile.dispatcher.EventRegistry;
import com.yy.mobile.sdkwrapper.ParseLongsKt;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.state.RoleManager;
import com.yy.mobile.sdkwrapper.yylive.event.speaker.SpeakerStatusEvent;
import com.yyproto.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerEventCodes;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos;

/**
 * 用于处理音频流状态信息变更时的状态代理，需要过滤出哪些是新上麦的、哪些是新下麦的
 */
public class AudioStreamStatusProxy {

    public static final String TAG = "AudioStreamStatusProxy";

    // 缓存所有的麦上的uid
    private Map<Long, Long> mAudioStreamSpeakers = new ConcurrentHashMap<>();
    // 缓存所有下麦的uid
    private Map<Long, Long> mRemovedSpeakers = new ConcurrentHashMap<>();
    // 缓存更替的名单间隙的过渡名单列表，防止频繁创建对象
    private List<Long> tempBuffList = new ArrayList<>();

    /**
     * Created once and then reused, so removeTask can cancel the queued run by passing the same
     * reference.
     */
    private Runnable mTimerRunnable;

    /**
     * Synchronized so that two reports cannot interleave their diff-and-update steps or use the
     * shared tempBuffList at the same time.
     */
    public synchronized void acceptOriginData(PlayerInfos.LiveAudioStreamStatusInfo streamStatusInfo) {
        // A STOP report posts STOP right away and removes those uids from both maps, so a pending
        // timeout cannot post STOP for them a second time.
        if (streamStatusInfo.status == PlayerEventCodes.ModeCodes.STOP) {
            filterSpeakers(mAudioStreamSpeakers, ParseLongsKt.safeParseLongs(streamStatusInfo.actualUids));// 注意此处需过滤掉上麦缓存
            filterSpeakers(mRemovedSpeakers, ParseLongsKt.safeParseLongs(streamStatusInfo.actualUids));
            nofitySpeakersStatus(ParseLongsKt.safeParseLongs(streamStatusInfo.actualUids), PlayerEventCodes.ModeCodes.STOP);
            MLog.info(TAG, "acceptOriginData: STOP info.actualUids=%s", Arrays.toString(streamStatusInfo.actualUids));
        } else {
            // For the anchor, the report's status is passed on as-is for each listed uid. Both
            // caches and the timer are then cleared, so no START diffing or delayed STOP takes
            // place.
            if (RoleManager.getInstance().isAnchor()) {
                //发起人角色的特殊处理
                MLog.info(TAG, "acceptOriginData: AnchorRole, uid=%s, status=%s", Arrays.toString(streamStatusInfo.actualUids), streamStatusInfo.status);
                nofitySpeakersStatus(ParseLongsKt.safeParseLongs(streamStatusInfo.actualUids), streamStatusInfo.status);
                release();// 清空麦上集合与麦下过度集合
                return;
            }

            // Order matters: dropped uids are found against the previous report before
            // mAudioStreamSpeakers is updated. For example, cache {1,2} and report [2,3] give
            // dropped [1]. Uid 1 then moves into mRemovedSpeakers with the current time, 2 and 3
            // are cleared from that map, and the new-speaker scan returns [3].
            Long[] removedSpeakers = findDiffRemovedSpeaker(mAudioStreamSpeakers, ParseLongsKt.safeParseLongs(streamStatusInfo.actualUids));
            filterSpeakers(mAudioStreamSpeakers, removedSpeakers);
            // Uids that appear again are no longer pending, so they will not get a delayed STOP.
            filterSpeakers(mRemovedSpeakers, ParseLongsKt.safeParseLongs(streamStatusInfo.actualUids));
            updateSpeakersCurrentTime(mRemovedSpeakers, removedSpeakers);
            // 通知上麦用户
            nofitySpeakersStatus(findAndUpdateNewSpeakers(ParseLongsKt.safeParseLongs(streamStatusInfo.actualUids)), PlayerEventCodes.ModeCodes.START);
            // 过滤当下麦通知5秒后仍无音频流推送的用户
            filterNotifyTimeoutSpeakers();
        }
    }

    /**
     * One list is shared by both diff helpers. Each helper copies its result into a new array
     * before returning, so a later reset cannot change a result already handed out.
     */
    private void resetTempBuffList() {
        if (tempBuffList == null) {
            tempBuffList = new ArrayList<>();
        }
        tempBuffList.clear();
    }

    /**
     * Returns uids keyed in cacheUids that do not appear in nextUids, using a nested scan that
     * costs cache size times report length. nextUids.length is read for each cached uid, so a null
     * nextUids throws once the cache is not empty.
     */
    private Long[] findDiffRemovedSpeaker(Map<Long, Long> cacheUids, Long[] nextUids) {
        resetTempBuffList();
        if (cacheUids != null) {
            // 找出当前麦上集合列表中有，但是下一帧的麦上集合列表中没有的
            for (Map.Entry<Long, Long> uidEntry : cacheUids.entrySet()) {
                long uid = uidEntry.getKey();
                boolean findUnCacheUid = true;
                for (int i = 0; i < nextUids.length; i++) {
                    if (uid == nextUids[i]) {
                        findUnCacheUid = false;
                    }
                }
                if (findUnCacheUid) {
                    tempBuffList.add(uid);
                }
            }
        }
        Long[] removedUids = new Long[tempBuffList.size()];
        for (int i = 0; i < tempBuffList.size(); i++) {
            removedUids[i] = tempBuffList.get(i);
        }
        return removedUids;
    }

    /**
     * Returns report uids that are not yet keys and stamps every report uid with the current time.
     * Because dropped uids were removed just before this call, the map ends up holding exactly
     * this report's uids. A uid repeated in the report is returned only once, since its first put
     * makes later copies known.
     */
    private Long[] findAndUpdateNewSpeakers(Long[] nextUids) {
        resetTempBuffList();
        // 找出当前下一帧的麦上集合列表中有，但是上一帧的麦上集合列表中没有的
        if (mAudioStreamSpeakers != null) {
            for (int i = 0; i < nextUids.length; i++) {
                if (!mAudioStreamSpeakers.containsKey(nextUids[i])) {
                    tempBuffList.add(nextUids[i]);
                }
                long currentTimeMillis = System.currentTimeMillis();
                mAudioStreamSpeakers.put(nextUids[i], currentTimeMillis);
            }
        }
        Long[] newSpeakers = new Long[tempBuffList.size()];
        for (int i = 0; i < tempBuffList.size(); i++) {
            newSpeakers[i] = tempBuffList.get(i);
        }
        return newSpeakers;
    }

    /**
     * Posts one SpeakerStatusEvent per uid. An empty array posts nothing.
     */
    private void nofitySpeakersStatus(Long[] speakers, int status) {
        if (!CollectionUtils.isEmpty(speakers)) {
            for (int i = 0; i < speakers.length; i++) {
                EventRegistry.postEventOnMainThread(new SpeakerStatusEvent(speakers[i], status));
            }
        }
    }

    /**
     * All dropped uids share one timestamp, which starts their 5000 ms wait. A uid that drops
     * again overwrites its older stamp.
     */
    private void updateSpeakersCurrentTime(Map<Long, Long> removedSpeakers, Long[] removedUids) {
        if (removedSpeakers != null && !CollectionUtils.isEmpty(removedUids)) {
            long currentTimeMillis = System.currentTimeMillis();
            for (Long removedUid : removedUids) {
                removedSpeakers.put(removedUid, currentTimeMillis);
            }
        }
    }

    /**
     * Removes each given uid that is present. Uids that are not keys are ignored.
     */
    private void filterSpeakers(Map<Long, Long> cacheSpeakers, Long[] removedUids) {
        if (cacheSpeakers != null && !CollectionUtils.isEmpty(removedUids)) {
            for (int i = 0; i < removedUids.length; i++) {
                if (cacheSpeakers.containsKey(removedUids[i])) {
                    cacheSpeakers.remove(removedUids[i]);
                }
            }
        }
    }

    /**
     * Cancels any queued run before queueing a new one, so repeated reports restart the check
     * chain instead of piling up delayed runs. The first check runs with no delay. The runnable
     * then reschedules itself every 5000 ms while mRemovedSpeakers has entries and stops once it
     * is empty.
     */
    private void filterNotifyTimeoutSpeakers() {
        YYTaskExecutor.removeTask(mTimerRunnable);
        if (mTimerRunnable == null) {
            mTimerRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!CollectionUtils.isEmpty(mRemovedSpeakers)) {
                        long currentTimeMillis = System.currentTimeMillis();
                        for (Map.Entry<Long, Long> speaker : mRemovedSpeakers.entrySet()) {
                            // The test is strictly greater than 5000. A uid stamped at t=0 may not
                            // qualify at the check near t=5000 and then gets STOP at the next
                            // check, about 10 s after it dropped.
                            if (currentTimeMillis - speaker.getValue() > 5000) {
                                MLog.info(TAG, "filterNotifyTimeoutSpeakers: stop uid=%s", speaker.getKey());
                                EventRegistry.postEventOnMainThread(new SpeakerStatusEvent(speaker.getKey(), PlayerEventCodes.ModeCodes.STOP));
                                // Removing entries while iterating is allowed, because a
                                // ConcurrentHashMap iterator is weakly consistent.
                                mRemovedSpeakers.remove(speaker.getKey());
                            }
                        }
                        // 开启定时器，过滤未收到音轨推送的用户
                        YYTaskExecutor.execute(mTimerRunnable, 5000);
                    }
                }
            };
        }
        YYTaskExecutor.execute(mTimerRunnable);
    }

    /**
     * Holder idiom: the instance is built once, on the first getInstance call, and class
     * initialization makes that construction thread-safe.
     */
    private static class Holder {
        private static AudioStreamStatusProxy INSTANCE = new AudioStreamStatusProxy();
    }

    public static AudioStreamStatusProxy getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * After this, the next report finds an empty cache, so every uid in it is posted as a new
     * START.
     */
    public void release() {
        if (mAudioStreamSpeakers != null) {
            mAudioStreamSpeakers.clear();
        }
        if (mRemovedSpeakers != null) {
            mRemovedSpeakers.clear();
        }
        YYTaskExecutor.removeTask(mTimerRunnable);
    }

}
