/*
 * Builds SubInfo entries from byte-encoded property maps and runs the ChannelInfoUtils steps in
 * sequence: editTopChInfo, editSubChInfo, eachSortChInfo, then parseChannelInfo. It then checks
 * the resulting tree and the fields copied into the current ChannelInfo. A second test checks that
 * mergeSubOnlineCountMap overlays new counts on old ones and treats two null maps as empty.
 */
package com.yy.live.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.mobile.bizmodel.channel.SubInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The channel tree the sub-channel panel (job 25) shows: the top channel holds its sub channels,
 * each level sorted by order, and the current channel takes its name and template from its entry.
 */
public class ChannelInfoUtilsTest {

    /**
     * Each number is stored as the bytes of its decimal string. The template key is added only
     * when a template is given, so a null leaves the key absent rather than empty.
     */
    private static SubInfo channel(long sid, long pid, String name, int order, String template) {
        Map<Integer, byte[]> props = new HashMap<>();
        props.put(ChannelInfoUtils.KEY_SID, String.valueOf(sid).getBytes());
        props.put(ChannelInfoUtils.KEY_PID, String.valueOf(pid).getBytes());
        props.put(ChannelInfoUtils.KEY_NAME, name.getBytes());
        props.put(ChannelInfoUtils.KEY_ORDER, String.valueOf(order).getBytes());
        if (template != null) props.put(ChannelInfoUtils.KEY_TEMPLATE_ID, template.getBytes());
        return new SubInfo(props);
    }

    @Test
    public void subChannelsHangUnderTheirParentsInOrder() {
        // The entries are deliberately out of order: 102 (order 2) precedes 101 (order 1). 100 is
        // its own parent, which makes it the top, and 103 sits under 101, one level deeper.
        List<SubInfo> infos = Arrays.asList(
                channel(100, 100, "top", 0, null),
                channel(102, 100, "second", 2, null),
                channel(101, 100, "first", 1, "16777217"),
                channel(103, 101, "inner", 0, null));
        ChannelInfo current = new ChannelInfo();
        current.topSid = 100;
        current.subSid = 101;
        List<ChannelInfo> list = new ArrayList<>();

        // The tree is built as top list, then sub channels hung under their parents, then sorted,
        // and only after that are the current channel's fields filled.
        ChannelInfoUtils.editTopChInfo(infos, current, list);
        ChannelInfoUtils.editSubChInfo(infos, current, list);
        ChannelInfoUtils.eachSortChInfo(list);
        ChannelInfoUtils.parseChannelInfo(infos, current);

        // Only the top channel sits at the first level. Its sub channels come back as 101 then 102
        // by order, and 103 hangs under 101.
        assertEquals(1, list.size());
        ChannelInfo top = list.get(0);
        assertEquals("top", top.channelName);
        assertEquals(Arrays.asList(101L, 102L), Arrays.asList(top.subChannelList.get(0).subSid, top.subChannelList.get(1).subSid));
        assertEquals(103L, top.subChannelList.get(0).subChannelList.get(0).subSid);
        // Current subSid 101 takes its name and its template id from entry 101, and takes its top
        // name from 100.
        assertEquals("first", current.channelName);
        assertEquals("top", current.channelTopName);
        assertEquals("16777217", current.templateid);
    }

    @Test
    public void onlineCountsOfNewStatsReplaceOnlyTheirChannels() {
        // Old counts 1→5 and 2→7 merged with 2→9 keep channel 1 at 5 and replace channel 2 with 9.
        java.util.TreeMap<Long, Integer> old = new java.util.TreeMap<>();
        old.put(1L, 5);
        old.put(2L, 7);
        Map<Long, Integer> stat = new HashMap<>();
        stat.put(2L, 9);
        java.util.TreeMap<Long, Integer> merged = ChannelInfoUtils.mergeSubOnlineCountMap(old, stat);
        assertEquals(Integer.valueOf(5), merged.get(1L));
        assertEquals(Integer.valueOf(9), merged.get(2L));
        // Two null maps still give back an empty map, not null.
        assertTrue(ChannelInfoUtils.mergeSubOnlineCountMap(null, null).isEmpty());
    }
}
