/*
 * Answers audience live-state queries from two sources: a per-uid metadata map that updateMetadata
 * replaces as a whole, and the per-seat biz info strings returned by LiveInfoListHolder. Metadata
 * checks go through metadataContains, which scans every uid, or metadataContainsByUid, which looks
 * at one uid. Biz info checks parse one string field and compare it with fixed numbers or words.
 * One shared instance from getInstance holds the map, so every answer reflects whatever
 * updateMetadata stored last.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.metadata;

import android.text.TextUtils;

import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.livestate.AudienceLiveState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.GamePlayLiveRole;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yyproto.util.CollectionUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * holds a live's metadata map and reads its biz info map
 */
public class AudienceMetadataManagerImpl implements AudienceLiveState {
    /**
     *  uid -> {metaKey: value}
     */
    private Map<Long, Map<Short, Long>> mMetaDataMap;
    private static final String TAG = "AudienceMetadataManagerImpl";

    /**
     * Private, so the only instance is the one Holder builds; the map starts empty, so every
     * metadata check returns false until updateMetadata runs.
     */
    private AudienceMetadataManagerImpl() {
        mMetaDataMap = new ConcurrentHashMap<>();
    }

    @Override
    public boolean isTransLianmai() {
        // True when any uid's metadata holds 1 under key 83; which uid holds it does not matter.
        boolean isTransLianmai = metadataContains(83, 1);
        MLog.info(TAG,
                  "isTransLianmai called, isTransLianmai: %b, metadata: %s",
                  isTransLianmai,
                  mMetaDataMap);
        return isTransLianmai;
    }

    @Override
    public boolean isArenaLive() {
        // True when any one uid holds 1, 2 or 3 under key 91.
        boolean isArena = metadataContains(91, 1, 2, 3);
        MLog.info(TAG,
                  "isArenaLive called, isArenaLive: %b, metadata: %s",
                  isArena,
                  mMetaDataMap);
        return isArena;
    }

    @Override
    public boolean isAnchorPreviewStop() {
        boolean isAnchorPreviewStop = metadataContains(95, 1);
        MLog.info(TAG,
                  "isAnchorPreviewStop called, isAnchorPreviewStop: %b, metadata: %s",
                  isAnchorPreviewStop,
                  mMetaDataMap);
        return isAnchorPreviewStop;
    }

    @Override
    public boolean isFightBoss() {
        // Reads lianmaiType from seat 1, not seat 0, and is true only when it parses to 31.
        String lianmaiType = LiveInfoListHolder.getInstance().getBizInfoMap(1, "lianmaiType");
        int type = StringUtils.safeParseInt(lianmaiType);
        MLog.info(TAG,
                  "isMobileLiveByBizInfoMap called, lianmaiType: %s",
                  lianmaiType);
        return type == 31;
    }

    @Override
    public GamePlayLiveRole getLianMaiRole(int seat) {
        // Reads the seat's lianmaiParams JSON. A role of blue or red maps to that side; any other
        // role, a missing or empty string, or a parse failure ends in Owner.
        String roleJsonStr = LiveInfoListHolder.getInstance().getBizInfoMap(seat, "lianmaiParams");
        if (!CollectionUtils.isEmptyString(roleJsonStr)) {
            try {
                JSONObject root = new JSONObject(roleJsonStr);
                String role = root.optString("role", "");
                if (TextUtils.equals(role, "blue")) {
                    return GamePlayLiveRole.Blue;
                } else if (TextUtils.equals(role, "red")) {
                    return GamePlayLiveRole.Red;
                } else {
                    return GamePlayLiveRole.Owner;
                }
            } catch (Throwable th) {
                MLog.error(TAG, "getLianMaiRole: throwable=" + th);
            }
        }
        return GamePlayLiveRole.Owner;
    }

    @Override
    public int getBuzAuthCtxId(int seat) {
        int buzAuthCtxId = -1;
        String authCtx = LiveInfoListHolder.getInstance().getBizInfoMap(seat, "busiAuthContext");
        MLog.debug(TAG, "getBuzAuthCtxId: authCtx=%s", authCtx);
        if (!CollectionUtils.isEmptyString(authCtx)) {
            // The id is the text after the first colon, minus the last two characters. For
            // "ab:42xy", end is 2 and substring(3, 5) gives "42". No colon, or a colon at index 0,
            // leaves -1. A string too short for that range, such as "ab:", makes substring throw;
            // the throw is caught and the result stays -1.
            int end = authCtx.indexOf(":");
            if (end > 0) {
                try {
                    String buzAuthCtxIdStr = authCtx.substring(end + 1, authCtx.length() - 2);
                    buzAuthCtxId = StringUtils.safeParseInt(buzAuthCtxIdStr);
                } catch (Throwable th) {
                    MLog.error(TAG, "getBuzAuthCtxId: parse error, throwable=" + th);
                }
            }
        }
        return buzAuthCtxId;
    }

    /**
     * @return null-mic live info not exist, invoke again when mic live info exist,
     * true-first mic is streaming mobile live,
     * false-otherwise
     */
    @Override
    public Boolean isFirstMicMobileLiveStreaming() {
        // Null tells the caller to ask again once live info exists for the first video stream's
        // uid; past this check the result is always a non-null Boolean.
        long firstMicLiveUid = VideoStreamCompat.getInstance().getFirstVideoStreamUid();
        if (CollectionUtils.isEmptyCollection(LiveInfoListHolder.getInstance().getLiveInfosByUid(firstMicLiveUid))) {
            // first mic live info not exist
            MLog.info(TAG,
                      "isFirstMicMobileLiveStreaming called, first mic live info not exist, return null");
            return null;
        }
        // check the first mic's metadata
        boolean isMobileLive = metadataContainsByUid(firstMicLiveUid,
                                                     42,
                                                     2,
                                                     3,
                                                     4);
        // Key 42 holding 2, 3 or 4 for that uid gives true; otherwise seat 0's clientType is
        // tested against the same three values, so either source alone can make the result true.
        if (!isMobileLive) {
            // fall back to the biz info map of mic 0
            isMobileLive = isMobileLiveByBizInfoMap(0);
        }
        MLog.info(TAG,
                  "isFirstMicMobileLiveStreaming called, isFirstMicMobileLiveStreaming: %b, metadata: %s",
                  isMobileLive,
                  mMetaDataMap);
        return isMobileLive;
    }

    /**
     * if is mobile live
     */
    private Boolean isMobileLiveByBizInfoMap(int seat) {
        // The accepted values 2, 3 and 4 match the ones key 42 is checked for in
        // isFirstMicMobileLiveStreaming.
        String clientType = LiveInfoListHolder.getInstance().getBizInfoMap(seat, "clientType");
        int type = StringUtils.safeParseInt(clientType);

        MLog.info(TAG,
                  "isMobileLiveByBizInfoMap called, clientType: %s, micNo: %d",
                  clientType,
                  seat);
        return type == 2 ||
                type == 3 ||
                type == 4;
    }

    public void updateMetadata(Map<Long, Map<Short, Long>> newMetaData) {
        MLog.info(TAG,
                  "updateMetadata called with: oldMetadata: %s, newMetadata: %s,",
                  mMetaDataMap,
                  newMetaData);
        // Clearing first drops uids that are missing from the new snapshot, and a null argument
        // leaves the map empty. Uids mapped to null are skipped, so every stored inner map is
        // non-null for the readers; inner maps are stored as given, not copied.
        mMetaDataMap.clear();
        if (newMetaData == null) {
            MLog.info(TAG, "updateMetadata called with: null metadata");
        } else {
            for (Long uid : newMetaData.keySet()) {
                Map<Short, Long> value = newMetaData.get(uid);
                if (value != null) {
                    mMetaDataMap.put(uid, value);
                } else {
                    MLog.info(TAG, "updateMetadata uid: %d, value is null, ignore", uid);
                }
            }
        }
    }

    /**
     * if one value matches metakey
     */
    private boolean metadataContains(int metaKey, Integer... values) {
        // An empty value list matches nothing. Otherwise each uid's value for the key is compared
        // with every candidate, returning at the first match. For example, key 91 with candidates
        // 1, 2, 3 is true if any single uid holds 2.
        if (CollectionUtils.isEmptyArray(values)) {
            return false;
        } else {
            for (Map<Short, Long> uidMetaData : mMetaDataMap.values()) {
                Long bizValue = uidMetaData.get((short)metaKey);
                for (int value : values) {
                    if (CollectionUtils.isEqual(value, bizValue)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * if one value matches metakey
     */
    private boolean metadataContainsByUid(long uid, int metaKey, Integer... values) {
        if (CollectionUtils.isEmptyArray(values)) {
            return false;
        } else {
            // Same test restricted to one uid; a uid with no metadata gives false.
            Map<Short, Long> metaDataMap = mMetaDataMap.get(uid);
            if (metaDataMap == null) {
                return false;
            }
            Long bizValue = metaDataMap.get((short)metaKey);
            for (int value : values) {
                if (CollectionUtils.isEqual(value, bizValue)) {
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * Holder is initialised only on the first call here, which builds the single instance lazily;
     * JVM class initialisation makes that construction happen once, even across threads.
     */
    public static AudienceMetadataManagerImpl getInstance() {
        return AudienceMetadataManagerImpl.Holder.INSTANCE;
    }

    private static class Holder {
        private static final AudienceMetadataManagerImpl INSTANCE = new AudienceMetadataManagerImpl();
    }
}
