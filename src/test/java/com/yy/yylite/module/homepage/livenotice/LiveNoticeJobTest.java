package com.yy.yylite.module.homepage.livenotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.avpage.AVPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 8, the live notice, from the program's start: once a user signs in, the home page asks the
 * ent service which of the anchors the user follows are live now, and the live tab shows their
 * count, readable, in the tip under its followed tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class LiveNoticeJobTest {

    @Test
    public void aSignedInUserIsToldHowManyFollowedAnchorsAreLive() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        AVPage page = TestStart.liveTab(main);
        TextView tip = page.findViewById(R.id.av_notice_tips);
        TestStart.protocolReady();

        // Two of the anchors this user follows are live (the third is not).
        TestStart.signIn("13900000031");
        TestStart.until(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("你关注的主播2个正在直播", tip.getText().toString());
        // The tip's words and its count readable on the tip.
        assertTrue(TestStart.contrast(tip.getCurrentTextColor(), tip) >= 3);
        for (ForegroundColorSpan count : ((Spanned) tip.getText()).getSpans(0, tip.length(), ForegroundColorSpan.class)) {
            assertTrue(TestStart.contrast(count.getForegroundColor(), tip) >= 3);
        }
    }
}
