/*
 * Static helpers that query LiveInfo collections by mic number, uid or video presence, and flatten
 * them into VideoPlayInfo records for playback. Each helper treats a mixed entry differently from
 * a plain one. A plain entry carries its own uid and micNo, while a mixed one is matched through
 * the params of its streams' mix layout, so one mixed entry can stand for several users. The
 * collection-taking helpers return an empty result, false or 0 for an empty collection and never
 * modify what they are given.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ClientType;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.util.exception.BugReporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.MixVideoLayout;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoInfo;

public class LiveInfoUtils {
    private static final String TAG = "LiveInfoUtils";

    /**
     * Returns true as soon as one entry has video.
     */
    public static boolean hasVideo(Collection<LiveInfo> liveInfos) {
        if (FP.empty(liveInfos)) {
            return false;
        }
        for (LiveInfo info : liveInfos) {
            if (info.hasVideo()) {
                return true;
            }
        }
        return false;
    }

    public static List<LiveInfo> getLiveInfosByMicNo(Collection<LiveInfo> liveInfoList, int micNo, boolean needVideo) {
        MLog.info(TAG, "getLiveInfosByMicNo called with: liveInfoList = [" + liveInfoList + "], micNo = [" + micNo + "], videoOnly = [" + needVideo + "]");
        // A LinkedHashSet, so a mixed entry matching several layout params is listed once, in
        // first-seen order.
        Set<LiveInfo> resultList = new LinkedHashSet<>();
        if (FP.empty(liveInfoList)) {
            return new ArrayList<>();
        }

        for (LiveInfo liveInfo : liveInfoList) {
            if (needVideo && !liveInfo.hasVideo()) {
                continue;
            }
            if (liveInfo.isMix) {
                for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                    if (streamInfo.video != null && streamInfo.video.mixLayout != null && streamInfo.video.mixLayout.params != null) {
                        List<MixVideoLayout.Params> mixParamsList = streamInfo.video.mixLayout.params;
                        for (MixVideoLayout.Params params : mixParamsList) {
                            // Mixed entries are matched only through layout params; the entry's
                            // own micNo field is not consulted.
                            if (params.mic == micNo) {
                                resultList.add(liveInfo);
                            }
                        }
                    }
                }
            } else if (liveInfo.micNo == micNo && (!needVideo || liveInfo.hasVideo())) {
                resultList.add(liveInfo);
            }
        }
        MLog.info(TAG, "getLiveInfosByMicNo called with: liveInfoList = [" + liveInfoList + "], micNo = [" + micNo + "], videoOnly = [" + needVideo + "], resultList: %s", resultList);
        return new ArrayList<>(resultList);
    }

    public static List<LiveInfo> getLiveInfosByUid(Collection<LiveInfo> liveInfoList, long uid, boolean videoOnly) {
        MLog.info(TAG, "getLiveInfosByUid called with: liveInfoList = [" + liveInfoList + "], uid = [" + uid + "], videoOnly = [" + videoOnly + "]");
        // A plain list, so a mixed entry is added once for every matching layout param, unlike the
        // set used by getLiveInfosByMicNo.
        List<LiveInfo> resultList = new ArrayList<>();
        if (FP.empty(liveInfoList)) {
            return resultList;
        }

        for (LiveInfo liveInfo : liveInfoList) {
            if (videoOnly && !liveInfo.hasVideo()) {
                continue;
            }
            if (liveInfo.isMix) {
                for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                    if (streamInfo.video != null && streamInfo.video.mixLayout != null && streamInfo.video.mixLayout.params != null) {
                        List<MixVideoLayout.Params> mixParamsList = streamInfo.video.mixLayout.params;
                        for (MixVideoLayout.Params params : mixParamsList) {
                            if (params.uid == uid) {
                                resultList.add(liveInfo);
                            }
                        }
                    }
                }
            } else if (liveInfo.uid == uid  && (!videoOnly || liveInfo.hasVideo())) {
                    resultList.add(liveInfo);
            }
        }
        MLog.info(TAG, "getLiveInfosByUid called with: liveInfoList = [" + liveInfoList + "], uid = [" + uid + "], videoOnly = [" + videoOnly + "]," +
                "resultList: %s", resultList);
        return resultList;
    }
    /**
     * Only the first stream of each entry is read. In a mix, every picture shares that stream's
     * appId, bitrate, fps, seat and extend data, but each takes its own uid, mic, width and height
     * from its layout param. For example, a mix with params for mics 1 and 2 yields two infos that
     * differ only in those fields.
     */
    public static List<VideoPlayInfo> getVideoPlayInfos(Collection<LiveInfo> liveInfos) {
        // 提取 uid、麦位等播放信息，混流按布局参数逐个展开
        List<VideoPlayInfo> uids = new ArrayList<>();
        // Any exception is reported and the infos built so far are returned, so the result can be
        // partial. Examples are an entry with an empty stream list, or a mix without a layout.
        try {
            if (FP.empty(liveInfos)) {
                MLog.info(TAG, "getVideoStreamUids called with: uids: %s, liveInfos = [" + liveInfos + "]", uids);
                return uids;
            }
            for (LiveInfo liveInfo : liveInfos) {
                if (!liveInfo.hasVideo()) {
                    continue;
                }
                if (liveInfo.isMix) {
                    VideoInfo videoInfo = liveInfo.streamInfoList.get(0).video;
                    for (MixVideoLayout.Params params : videoInfo.mixLayout.params) {
                        // Without buzInfo, the seat is -1 and the extend map is empty. The map is
                        // copied, so each VideoPlayInfo owns its own.
                        int seat = videoInfo.buzInfo != null ? videoInfo.buzInfo.seat : -1;
                        Map<String, String> extendMap = videoInfo.buzInfo == null ? new HashMap<>() :  new HashMap<>(videoInfo.buzInfo.extend);
                        // The true flag marks a mixed picture; plain entries pass false in the
                        // same slot.
                        VideoPlayInfo videoPlayInfo = new VideoPlayInfo(String.valueOf(videoInfo.appId), params.uid, true, params.mic, seat, params.width, params.height, -1L,
                                videoInfo.codeRate, videoInfo.fps, extendMap, getClientType(liveInfo));
                        uids.add(videoPlayInfo);
                    }
                } else {
                    VideoInfo videoInfo = liveInfo.streamInfoList.get(0).video;
                    int seat = videoInfo.buzInfo != null ? videoInfo.buzInfo.seat : -1;
                    Map<String, String> extendMap = videoInfo.buzInfo == null ? new HashMap<>() :  new HashMap<>(videoInfo.buzInfo.extend);
                    VideoPlayInfo videoPlayInfo = new VideoPlayInfo(String.valueOf(videoInfo.appId), liveInfo.uid, false, liveInfo.micNo, seat, videoInfo.width, videoInfo.height, -1L,
                            videoInfo.codeRate, videoInfo.fps, extendMap, getClientType(liveInfo));
                    uids.add(videoPlayInfo);
                }
            }
        } catch (Exception e) {
            BugReporter.logBug(TAG, "getVideoPlayInfos failed: %s", e);
        }

        MLog.info(TAG, "getVideoPlayInfos called with: uids: %s, liveInfos = [" + liveInfos + "]", uids);

        return uids;
    }


    /**
     * A plain entry matches on its own uid, and a mixed entry matches when any layout param in any
     * stream has the uid. Entries without video are not skipped here, unlike in getUidByMicNo.
     */
    public static boolean containsUid(LiveInfo liveInfo, long uid) {
        if (!liveInfo.isMix) {
            return liveInfo.uid == uid;
        } else {
            for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                if (streamInfo.video != null && streamInfo.video.mixLayout != null && streamInfo.video.mixLayout.params != null) {
                    for (MixVideoLayout.Params params : streamInfo.video.mixLayout.params){
                        if (params.uid == uid) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Same matching as containsUid, but on the mic number.
     */
    public static boolean containsMicNo(LiveInfo liveInfo, int micNo) {
        if (!liveInfo.isMix) {
            return liveInfo.micNo == micNo;
        } else {
            for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                if (streamInfo.video != null && streamInfo.video.mixLayout != null && streamInfo.video.mixLayout.params != null) {
                    for (MixVideoLayout.Params params : streamInfo.video.mixLayout.params){
                        if (params.mic == micNo) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * 通过liveinfos 中轮询micNo, 获得uid信息， 返回uid
     * @param liveInfos 要查找的 LiveInfo 列表
     * @param micNo 麦位
     * @return 找到的uid，没有时为 0
     */
    public static long getUidByMicNo(Collection<LiveInfo> liveInfos, int micNo) {
        if (FP.empty(liveInfos)) {
            return 0;
        }
        // 0 also means "not found". A match whose uid is 0 therefore looks the same to callers,
        // and it is logged as an error instead.
        long uid = 0;
        boolean find = false;
        for (LiveInfo liveInfo : liveInfos) {
            if (!liveInfo.hasVideo()) {
                continue;
            }

            if (liveInfo.isMix) {
                for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                    if (streamInfo.video != null && streamInfo.video.mixLayout != null && streamInfo.video.mixLayout.params != null) {
                        List<MixVideoLayout.Params> mixParamsList = streamInfo.video.mixLayout.params;
                        for (MixVideoLayout.Params params : mixParamsList) {
                            if (params.mic == micNo) {
                                uid = params.uid;
                                find = true;
                                // This break leaves only the params loop. Later streams and later
                                // entries keep being scanned, so across mixes the last match wins,
                                // while a match on a plain entry ends the whole scan.
                                break;
                            }
                        }
                    }
                }
            } else if (liveInfo.micNo == micNo) {
                uid = liveInfo.uid;
                find = true;
                break;
            }
        }
        if (find && uid == 0) {
            MLog.error(TAG, "getUidByMicNo error,  micNo: %d, uid is 0 from live info, liveInfos: %s", micNo, liveInfos);
        } else {
            MLog.info(TAG, "getUidByMicNo, micNo: %d uid: %d, liveInfos: %s", micNo, uid, liveInfos);
        }
        return uid;
    }

    /**
     * Merges the extend maps of all video streams, with later streams overriding earlier ones for
     * the same key, and maps the "clientType" value through ClientType.valueOf. A null entry or
     * one without video gives an empty map, so the key is absent.
     */
    public static ClientType getClientType(LiveInfo liveInfo) {
        Map<String, String> extendMap = new HashMap<>();
        if (liveInfo != null && liveInfo.hasVideo()) {
            for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                if (streamInfo.video != null && streamInfo.video.buzInfo != null) {
                    extendMap.putAll(streamInfo.video.buzInfo.extend);
                }
            }
        }
        int clientTypeInt = StringUtils.safeParseInt(extendMap.get("clientType"));
        ClientType clientType = ClientType.valueOf(clientTypeInt);
        MLog.info(TAG, "getClientType called with: liveInfo: %s, bizInfoMap: %s, clientTypeInt: %d, clientType: %s", liveInfo, extendMap, clientTypeInt, clientType);
        return clientType;
    }

}
