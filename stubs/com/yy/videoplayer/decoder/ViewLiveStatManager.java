// Stand-in for the video renderer SDK's live view statistics (com.yy.videoplayer.decoder.ViewLiveStatManager):
// the times of a view's events (0 view added, 1 video header, 2 first frame decoded, 3 first frame rendered,
// 4 view removed) by view kind, the video size of the header, and frame counts; getLiveStatContent gives them as
// report fields (ev<event>_<kind> = ms since the view was added, w, h, frames<type>).
package com.yy.videoplayer.decoder;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ViewLiveStatManager {
    private static final ViewLiveStatManager INSTANCE = new ViewLiveStatManager();

    public static class StatVideoHeaderInfo {
        public final int width;
        public final int height;

        public StatVideoHeaderInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final Map<String, Long> eventTimes = new LinkedHashMap<>();
    private final Map<Integer, Integer> frameEvents = new HashMap<>();
    private StatVideoHeaderInfo header;
    private long baseTime = -1;

    /** (The SDK's spelling.) */
    public static ViewLiveStatManager getInstace() { return INSTANCE; }

    public synchronized void notifyEventTime(int event, int viewKind) {
        long now = SystemClock.uptimeMillis();
        if (event == 0 || baseTime < 0) baseTime = now;
        eventTimes.put("ev" + event + "_" + viewKind, now - baseTime);
    }

    public synchronized void notifyEventTime(int event, int viewKind, StatVideoHeaderInfo info) {
        notifyEventTime(event, viewKind);
        header = info;
    }

    public synchronized void reportFrameEvent(int type) {
        Integer n = frameEvents.get(type);
        frameEvents.put(type, n == null ? 1 : n + 1);
    }

    public synchronized HashMap<String, String> getLiveStatContent() {
        HashMap<String, String> content = new HashMap<>();
        for (Map.Entry<String, Long> e : eventTimes.entrySet()) content.put(e.getKey(), String.valueOf(e.getValue()));
        if (header != null) {
            content.put("w", String.valueOf(header.width));
            content.put("h", String.valueOf(header.height));
        }
        for (Map.Entry<Integer, Integer> e : frameEvents.entrySet()) content.put("frames" + e.getKey(), String.valueOf(e.getValue()));
        return content;
    }

    public synchronized void clear() {
        eventTimes.clear();
        frameEvents.clear();
        header = null;
        baseTime = -1;
    }
}
