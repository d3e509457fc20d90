package com.yy.mobile.sdkwrapper.yylive.events.player;

import java.util.Map;

/**
 * The viewer statistics of uid's video: statMap (kind -> value) of the whole view, and streamMap
 * with the data (kind -> value) of each stream id (posted on the main thread by ViewerEventHandler).
 */
public class ViewerStatEvent {

    public final long uid;
    public final Map<Integer, Integer> statMap;
    public final Map<Long, Map<Integer, Integer>> streamMap;

    public ViewerStatEvent(long uid, Map<Integer, Integer> statMap,
                           Map<Long, Map<Integer, Integer>> streamMap) {
        this.uid = uid;
        this.statMap = statMap;
        this.streamMap = streamMap;
    }

    @Override
    public String toString() {
        return "ViewerStatEvent{uid=" + uid + ", statMap=" + statMap + ", streamMap=" + streamMap + '}';
    }
}
