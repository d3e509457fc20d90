/*
 * Checks that addChannelUrlToken replaces an existing token parameter with the current
 * join-channel token while sid and ssid keep their values. It also checks how
 * createOrSetJoinChannelToken and addChannelUrlToken handle a given, an empty and a null input.
 */
package com.yy.yylite.commonbase.channeltoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JoinChannelTokenUtilTest {

    @Test
    public void channelUrlGetsTheNewTokenInPlaceOfItsOld() {
        String url = JoinChannelTokenUtil.addChannelUrlToken("yy://channel?sid=1&token=old&ssid=2");
        Uri uri = Uri.parse(url);
        assertEquals("1", uri.getQueryParameter("sid"));
        assertEquals("2", uri.getQueryParameter("ssid"));
        assertEquals(JoinChannelTokenUtil.INSTANCE.getJoinChannelToken(), uri.getQueryParameter("token"));
        assertNotEquals("old", uri.getQueryParameter("token"));
        // There is exactly one token parameter, so the old one is replaced, not kept next to the
        // new one.
        assertEquals(1, uri.getQueryParameters("token").size());
    }

    @Test
    public void clickTokenIsKeptAndEmptyOneReplaced() {
        assertEquals("abc", JoinChannelTokenUtil.createOrSetJoinChannelToken("abc"));
        // An empty token is replaced with a non-empty one.
        assertNotEquals("", JoinChannelTokenUtil.createOrSetJoinChannelToken(""));
        assertEquals(null, JoinChannelTokenUtil.addChannelUrlToken(null));
    }
}
