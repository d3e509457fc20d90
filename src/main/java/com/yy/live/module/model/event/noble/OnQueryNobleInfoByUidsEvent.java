/*
 * Event holding a batch noble-info query result: a long result code, an integer operation type,
 * and a list with one string-to-string map per entry.
 */
package com.yy.live.module.model.event.noble;

import java.util.List;
import java.util.Map;

public class OnQueryNobleInfoByUidsEvent {

    public long result;
    public int optType;
    public List<Map<String, String>> list;

    public OnQueryNobleInfoByUidsEvent(long result, int optType, List<Map<String, String>> list) {
        this.result = result;
        this.optType = optType;
        this.list = list;
    }
}
