/*
 * Checks two rules of ChannelInfo. getChannelTemplateType maps the YYTemplateIdConfig constants to
 * their ChannelType and gives NULL_TYPE for null and for an id outside them. channelOrderType
 * grades a channel by its position in the tree.
 */
package com.yy.lite.bizapiwrapper.appbase.live.channel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoTest {

    @Test
    public void templateIdsMapToChannelTypes() {
        assertEquals(ChannelInfo.ChannelType.MORE_PEOPLE_LIANMAI,
                ChannelInfo.getChannelTemplateType(YYTemplateIdConfig.TEMPLATE_MULTIPLE));
        assertEquals(ChannelInfo.ChannelType.FRIEND, ChannelInfo.getChannelTemplateType(YYTemplateIdConfig.TEMPLATE_FRIEND));
        assertEquals(ChannelInfo.ChannelType.Ent_Type, ChannelInfo.getChannelTemplateType(YYTemplateIdConfig.TEMPLATE_ENTERTAINMENT));
        assertEquals(ChannelInfo.ChannelType.Game_Type, ChannelInfo.getChannelTemplateType(YYTemplateIdConfig.TEMPLATE_GAME_LIVE_HUYA));
        assertEquals(ChannelInfo.ChannelType.NULL_TYPE, ChannelInfo.getChannelTemplateType(null));
        // An id that is none of the listed template constants falls to NULL_TYPE, the same as
        // null.
        assertEquals(ChannelInfo.ChannelType.NULL_TYPE, ChannelInfo.getChannelTemplateType("12345"));
    }

    @Test
    public void orderTypeFollowsThePlaceInTheChannelTree() {
        // Trace: topSid equal to subSid is the top channel itself, giving 0. A different subSid
        // whose parentSid is the top gives 1. A parentSid other than the top, 150 here, gives 2.
        ChannelInfo info = new ChannelInfo();
        info.topSid = 100;
        info.subSid = 100;
        assertEquals(0, info.channelOrderType());
        info.subSid = 200;
        info.parentSid = 100;
        assertEquals(1, info.channelOrderType());
        info.parentSid = 150;
        assertEquals(2, info.channelOrderType());
    }
}
