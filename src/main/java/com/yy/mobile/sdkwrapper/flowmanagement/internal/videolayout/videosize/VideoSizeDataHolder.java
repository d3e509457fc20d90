/*
 * Stores the latest VideoSizeInfo per uid in insertion order. The audience size handler writes
 * these entries and reads them back when a listener registers. A decode size for a mixed stream
 * replaces every stream-sourced entry and is filed under the first video stream's uid.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yyproto.utils.CollectionUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import tv.athena.live.streamaudience.model.LiveInfo;

public class VideoSizeDataHolder {
    private static final String TAG = "VideoSizeDataHolder";

    /**
     * Keyed by uid, with one entry per uid. A later put overwrites the earlier value but keeps its
     * position.
     */
    private Map<Long, VideoSizeInfo> sizeInfos = new LinkedHashMap<>();

    private VideoSizeDataHolder() {
    }

    /**
     * Example: the map holds uid 10 and uid 20, both from VIDEO_STREAM. A mixed decode removes
     * both and stores the new info under getFirstVideoStreamUid(). A non-mixed decode only
     * overwrites the entry for liveInfo.uid.
     */
    public void updateSizeInfo(LiveInfo liveInfo, VideoSizeInfo videoSizeInfo) {
        long uid;
        if (liveInfo.isMix) {
            clearStreamVideoSize();
            uid = VideoStreamCompat.getInstance().getFirstVideoStreamUid();
        } else {
            uid = liveInfo.uid;
        }
        updateMap(uid, videoSizeInfo);
    }

    public void putSizeInfo(long uid, VideoSizeInfo videoSizeInfo) {
        updateMap(uid, videoSizeInfo);
    }

    public void removeSizeInfo(long uid) {
        sizeInfos.remove(uid);
        MLog.info(TAG, "after remove called with: uid = [" + uid + "], map: %s", sizeInfos);
    }

    /**
     * Returns the live map, not a copy, so callers see the holder's later changes and can alter
     * its state.
     */
    public Map<Long, VideoSizeInfo> getSizeInfos() {
        return sizeInfos;
    }

    public void clearAll() {
        MLog.info(TAG, "clear called");
        sizeInfos.clear();
    }

    private void updateMap(long uid, VideoSizeInfo sizeInfo) {
        MLog.info(TAG, "updateMap called with: uid = [" + uid + "], sizeInfo = [" + sizeInfo + "]");
        sizeInfos.put(uid, sizeInfo);
    }

    private void clearStreamVideoSize() {
        if (CollectionUtils.isEmpty(sizeInfos)) {
            return;
        }
        MLog.info(TAG, "clearStreamVideoSize called, before map: %s", sizeInfos);
        // Iterator.remove is used because removing through the map while iterating its values
        // would throw ConcurrentModificationException.
        Iterator<VideoSizeInfo> iterator = sizeInfos.values().iterator();
        while (iterator.hasNext()) {
            VideoSizeInfo videoSizeInfo = iterator.next();
            if (videoSizeInfo.changeFrom == VideoSizeInfo.ChangeFrom.VIDEO_STREAM) {
                iterator.remove();
            }
        }
        MLog.info(TAG, "clearStreamVideoSize called, after map: %s", sizeInfos);
    }

    private static class SingletonHolder {
        private static final VideoSizeDataHolder INSTANCE = new VideoSizeDataHolder();
    }

    public static VideoSizeDataHolder getInstance() {
        return VideoSizeDataHolder.SingletonHolder.INSTANCE;
    }
}
