package com.yy.yylite.module.oncecommand;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3's once command from the program's start: once the start has finished and the service is
 * connected, the home page asks the task service (the protocol stand-in) for its start dialogs;
 * the live guide configured for the live tab's beauty nav shows once that nav is selected, its
 * button takes the signed-in user into its channel, and the coins it promised are granted there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class OnceCommandJobTest {

    @Test
    public void aNavsLiveGuideLeadsIntoItsChannelAndGrantsItsCoins() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        TestStart.signIn("13900000241");
        TestStart.liveTab(main).getTabStrip().getTabAt(1).performClick();
        TestStart.until(() -> guide() != null);
        Dialog dialog = guide();
        assertEquals("看直播领50金币", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The tips' <gl> part stands out in its colour.
        Spanned tips = (Spanned) ((TextView) dialog.findViewById(R.id.tv_content)).getText();
        ForegroundColorSpan[] marks = tips.getSpans(0, tips.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals("领50金币", tips.subSequence(tips.getSpanStart(marks[0]), tips.getSpanEnd(marks[0])).toString());

        TestStart.tap(dialog.findViewById(R.id.tv_action));
        TestStart.until(() -> TestStart.shown(main) instanceof LiveChannelFragment);
        TestStart.until(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && ShadowToast.getLatestToast().getView().findViewById(R.id.message_tv) != null);
        assertEquals("成功获得50金币", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.message_tv)).getText().toString());
    }

    /** The gold-coin guide's dialog while it shows, or null. */
    private static Dialog guide() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_content) != null
                && dialog.findViewById(R.id.tv_action) != null ? dialog : null;
    }
}
