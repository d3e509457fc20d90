package com.yy.live.module.noble;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yyproto.api.EntServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 27's noble upgrade from the program's start: a signed-in viewer in a room opened from the
 * home list, whose noble the noble system raises (the ent service's level-up broadcast to him),
 * sees the upgrade's dialog over the room with the noble he rose to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class NobleUpgradeJobTest {

    @Test
    public void theViewersNobleLevelUpOpensTheUpgradeDialogInTheRoom() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        LiveChannelFragment room = LiveChannelJobTest.enterRoom(main);
        TestStart.signIn("13900000272");
        // the room asks the viewer's noble type and info as it joins
        TestStart.until(() -> NobleModel.instance.getNobleInfoBean() != null);

        EntServiceStandIn.nobleLevelUp(LoginUtil.INSTANCE.getUid(), 4, 0);

        TestStart.until(() -> dialog(room) != null && dialog(room).getView() != null);
        TextView title = TestStart.find(dialog(room).getView(), TextView.class, "恭喜你荣升伯爵");
        // the close button shows, above the title
        TestStart.laidOut(((DialogFragment) dialog(room)).getDialog().getWindow().getDecorView(), false);
        View close = dialog(room).getView().findViewById(com.yy.lite.plugin.live.R.id.noble_update_close);
        assertTrue(close.getWidth() > 0 && TestStart.y(close, true) <= TestStart.y(title, false));
    }

    private static Fragment dialog(LiveChannelFragment room) {
        return room.getChildFragmentManager().findFragmentByTag("NobleUpgradeResultDialog");
    }
}
