package com.yy.live.module.task;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.LinearLayout;

import com.yy.base.imageloader.ImageLoader;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.channel.topbar.AnchorCardJobTest;
import com.yy.live.module.channel.topbar.views.AnchorNormalView;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 27's medals from the program's start: the room joined from the home list loads the medal
 * config (the ent service answers the medal config query with its version and url, where the app
 * fetches each medal's icons); the anchor's user card asks which medals the anchor shows, and its
 * medal row shows the card icon of the one of them that cards show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class MedalJobTest {

    @Test
    public void theAnchorsCardShowsTheAnchorsMedal() throws Exception {
        AnchorNormalView anchor = AnchorCardJobTest.anchorOf("星河");
        TestStart.until(MedalModel.INSTANCE::isMedalConfigReady);

        TestStart.tap(anchor.findViewById(R.id.top_bar_icon));
        Dialog card = ShadowDialog.getLatestDialog();
        LinearLayout medals = card.findViewById(R.id.horizontal_medal);
        TestStart.until(() -> medals.isShown() && medals.getChildCount() > 0);
        assertEquals(1, medals.getChildCount());
        assertEquals("http://localhost/medal/200102_card.png", ((ImageLoader.ImageData) medals.getChildAt(0)
                .getTag(com.yy.lite.framework.R.id.yy_image_data_id)).url);
    }
}
