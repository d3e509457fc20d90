package com.yy.yylite.module.upgrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationListener;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.upgrade.event.IUpdateClient_onUpdateResult_EventArgs;
import com.yy.yylite.module.upgrade.model.UpgradeCoreImpl;
import com.yy.yylite.module.upgrade.model.UpgradeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 13, the upgrade check, from the program's start on the update server's stand-in: the start
 * asks which versions must upgrade and, the running one being listed, checks at once and shows the
 * new build as a forced update, a dialog on its own background with 立即升级 as its button; the
 * about window's "check for a new version" button asks the server with the running version, reads the newer build's config from the server's CDN and shows the new
 * version for download, in a dialog on its own card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class AboutWindowPresenterTest {
    /** NotificationCenter holds its listeners weakly: the test keeps this one. */
    private NotificationListener upgradeListener;

    @Test
    public void checkUpdateShowsTheServersNewerBuild() throws Exception {
        final List<IUpdateClient_onUpdateResult_EventArgs> results = new CopyOnWriteArrayList<>();
        upgradeListener = notification -> {
            if (notification.payload instanceof IUpdateClient_onUpdateResult_EventArgs) {
                results.add((IUpdateClient_onUpdateResult_EventArgs) notification.payload);
            }
        };
        NotificationCenter.getInstance().addObserver(NotificationIdDef.UPGRADE, upgradeListener);
        MainActivity main = TestStart.fromLauncherOn(TestStart::onUpdateServer);
        // The server lists the running version among those that must update: the start's own check
        // comes first, at once, and shows the new build as a forced update.
        TestStart.until(() -> results.size() == 1);
        assertTrue(UpgradeCoreImpl.instance().isForceUpdate());
        TestStart.until(() -> title("升级通知"));
        // The dialog on its own background, 立即升级 a button of its own colour.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestStart.opaque(dialog.findViewById(R.id.layout_container)));
        TextView ok = dialog.findViewById(R.id.btn_ok);
        assertEquals("立即升级", ok.getText().toString());
        assertTrue(TestStart.opaque(ok));

        // The my page's settings entry and the settings window's about row open the about window,
        // which attaches its presenter; its button asks for a new version.
        View screen = main.getWindow().getDecorView();
        TestStart.tap(TestStart.find(screen, TextView.class, "我的"));
        TestStart.tap(TestStart.find(screen, TextView.class, main.getString(R.string.str_setting)));
        TestStart.tap(TestStart.find(TestStart.shown(main).requireView(), TextView.class, main.getString(R.string.str_about)));
        AboutWindow window = (AboutWindow) TestStart.shown(main);
        assertTrue("the about window on its own background", TestStart.opaque(window.requireView()));
        TestStart.tap(window.requireView().findViewById(R.id.mBtnCheckNewVersion));

        TestStart.until(() -> results.size() == 2);
        assertEquals(UpgradeResult.NeedDownload, results.get(1).getUpdateResult());
        assertTrue(results.get(1).isManualCheck());
        assertEquals("6.0.1", UpgradeCoreImpl.instance().getUpdateInfo().getVer());
        assertEquals("搜索更快，直播间更流畅", UpgradeCoreImpl.instance().getUpdateInfo().getNote());
        TestStart.until(() -> title("发现新版6.0.1"));
        // on a card of its own, as the forced update dialog
        assertTrue(TestStart.opaque(ShadowDialog.getLatestDialog().findViewById(R.id.layout_container)));
        // Its close button reports the manual check's cancel (50503, 0003) to the statistics SDK.
        TestStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        TestStart.until(() -> reported("eid=50503&label=0003"));
    }

    /** Whether the statistics SDK's log holds the text. */
    private static boolean reported(String text) {
        try {
            return Files.readString(new File(HiidoSDK.instance().getContext().getFilesDir(), "hiido/reports.log").toPath()).contains(text);
        } catch (IOException e) {
            return false;
        }
    }

    /** Whether the last dialog shown has that title. */
    private static boolean title(String text) {
        View title = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.title);
        return title instanceof TextView && text.equals(((TextView) title).getText().toString());
    }
}
