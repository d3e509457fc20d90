/*
 * Event reporting channel online counts: a total count plus a TreeMap from Long keys to
 * per-sub-channel counts, which iterates in ascending key order.
 */
package com.yy.live.module.model.event.online;

import java.util.TreeMap;

public class OnChannelOnlineNumChangeEvent {
    // 总在线人数
    public int onTotalLineCount;
    // 子频道在线人数
    public TreeMap<Long, Integer> subOnlineCountMap;

    public OnChannelOnlineNumChangeEvent(int onTotalLineCount, TreeMap<Long, Integer> subOnlineCountMap) {
        this.onTotalLineCount = onTotalLineCount;
        this.subOnlineCountMap = subOnlineCountMap;
    }
}
