package com.yy.yylite.module.upgrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.upgrade.model.UpgradeCoreImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The upgrade check's version rule (job 13): the start asks which versions must upgrade; when the
 * running version is on that list (the update server's stand-in lists it), the app checks for a new
 * build at once, within the day after its install when no unforced check is made, and shows the new
 * build as a forced update, a dialog on its own background with 立即升级 as its button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ForceVersionRuleTest {

    @Test
    public void aListedVersionIsCheckedAtOnceAsForced() throws Exception {
        TestStart.fromLauncherOn(TestStart::onUpdateServer);

        TestStart.until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView title = dialog == null ? null : dialog.findViewById(R.id.title);
            return title != null && "升级通知".equals(title.getText().toString());
        });
        // The dialog on its own background, 立即升级 a button of its own colour.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestStart.opaque(dialog.findViewById(R.id.layout_container)));
        TextView ok = dialog.findViewById(R.id.btn_ok);
        assertEquals("立即升级", ok.getText().toString());
        assertTrue(TestStart.opaque(ok));
        UpgradeCoreImpl core = UpgradeCoreImpl.instance();
        assertTrue(core.isForceUpdate());
        assertEquals("6.0.1", core.getUpdateInfo().getVer());
    }
}
