/*
 * Enters a live room through LiveChannelJobTest.enterRoom, then reuses ShareJobTest's tag-search
 * helpers to find the top bar's share entry, the share panel and its WeChat item. Each lookup may
 * return null, so each one is asserted before its view is tapped. The share log's file path is
 * fixed before anything is shared, and the file's appearance is what the test waits on.
 */
package com.yy.yylite.share;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.yy.base.share.SharePlatform;
import com.yy.lite.bizapiwrapper.appbase.data.MenuItemData;
import com.yy.lite.bizapiwrapper.appbase.ui.panel.AbstractSharePanel;
import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Job 20 in a live room, from the program's start: a guest joins a room, taps the top bar's share
 * entry, the room's share panel opens over the room, and WeChat, picked there, gets the room's share
 * link through the ShareSDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class LiveShareJobTest {

    @Test
    public void theRoomsShareEntryOpensTheSharePanelAndSharesToWechat() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        // Installs the WeChat client's package, so the phone has the client the share goes to.
        TestStart.install("com.tencent.mm");
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sharesdk/shares.log");
        LiveChannelFragment room = LiveChannelJobTest.enterRoom(main);

        // Searches the room's views depth first and takes the first view whose tag is a
        // MenuItemData with itemId 0.
        View entry = ShareJobTest.tagged(room.requireView(), t -> t instanceof MenuItemData && ((MenuItemData) t).itemId == 0);
        assertNotNull("no share entry in the room's top bar", entry);
        TestStart.tap(entry);
        AbstractSharePanel panel = ShareJobTest.sharePanel(main);
        assertNotNull("no share panel over the room", panel);
        View item = ShareJobTest.item(panel, SharePlatform.Wechat);
        assertNotNull("no WeChat in the panel", item);
        item.performClick();

        // The share finishes asynchronously, so the test polls until the log file exists.
        TestStart.until(log::exists);
        List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
        // Exactly one line, starting with "Wechat ", means a single share was made and it went to
        // WeChat; the failure message prints every line.
        assertTrue(lines.toString(), lines.size() == 1 && lines.get(0).startsWith("Wechat "));
        assertTrue(lines.get(0), lines.get(0).contains("/51001/"));
    }
}
