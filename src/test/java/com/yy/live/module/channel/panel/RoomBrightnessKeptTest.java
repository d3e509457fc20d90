/*
 * Drives the settings panel's brightness seek bar with a touch and checks the result twice: on the
 * activity window just after the drag, and again in a newly opened panel after the first one has
 * been dismissed. Both panels come from LiveSettingsPanelJobTest.openSettings, so the room must be
 * entered first.
 */
package com.yy.live.module.channel.panel;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The settings panel's brightness rule: a drag on its seek bar sets the room's window brightness
 * (the seek bar's 0-100 as 0-1), and the panel opened again shows the brightness the room keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class RoomBrightnessKeptTest {

    @Test
    public void aBrightnessSetInThePanelLightsTheRoomAndIsShownAgain() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        LiveChannelFragment room = LiveChannelJobTest.enterRoom(main);

        LiveVerticalSettingsPanel panel = LiveSettingsPanelJobTest.openSettings(main, room);
        SeekBar bar = TestStart.find(panel.requireView(), SeekBar.class, null);
        // Giving the bar a 200 px width lets a touch position map to a progress, so the tap at x
        // 60 lands at the 30 asserted below.
        bar.layout(0, 0, 200, 40);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 60, 20, 0));
        assertEquals(30, bar.getProgress());
        // 30 of the bar's 0-100 shows on the window as 0.30.
        assertEquals(0.30f, main.getWindow().getAttributes().screenBrightness, 0.001f);

        panel.dismiss();
        // Waiting for the released view keeps openSettings from returning the dismissed panel
        // instead of a fresh one.
        TestStart.until(() -> panel.getView() == null);
        LiveVerticalSettingsPanel again = LiveSettingsPanelJobTest.openSettings(main, room);
        assertEquals(30, TestStart.find(again.requireView(), SeekBar.class, null).getProgress());
    }
}
