package com.yy.live.module.channel.subchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.lite.bizapi.R;
import com.yy.live.module.model.ChannelModel;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;
import com.yyproto.base.ProtoManager;
import com.yyproto.base.ProtoRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sub-channel list's password rule (job 25): a sub-channel with a password, tapped by a
 * viewer who is no admin, asks for the password first; the change of sub-channel carries it, and
 * the channel server refuses a wrong one (the room stays and asks for the right password) and
 * moves the room with the right one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SubChannelPasswordTest {

    @Test
    public void aSubChannelWithAPasswordIsEnteredWithTheRightOneOnly() throws Exception {
        SubChannelListPanel panel = SubChannelJobTest.openList(TestStart.fromLauncherOnContentServer());
        Dialog input = enter(panel, "0000");
        TestStart.until(() -> ShadowDialog.getLatestDialog() != input && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(TestStart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "请输入频道密码"));
        assertEquals("0000", new String((byte[]) lastChange().arg(2)));
        assertEquals(51005L, ChannelModel.instance.getCurrentSubSid());
        TestStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));

        enter(SubChannelJobTest.list(), "1234");
        TestStart.until(() -> ChannelModel.instance.getCurrentSubSid() == 510052L);
        assertEquals("1234", new String((byte[]) lastChange().arg(2)));
    }

    /** A tap on 二号厅 in the list, which asks for its password first: the password given there. */
    private static Dialog enter(SubChannelListPanel panel, String password) {
        TestStart.tap(TestStart.find(panel.requireView(), TextView.class, "二号厅"));
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        assertEquals(51005L, ChannelModel.instance.getCurrentSubSid());
        ((EditText) input.findViewById(R.id.et_input_text)).setText(password);
        TestStart.tap(input.findViewById(R.id.btn_ok));
        return input;
    }

    /** The last change of sub-channel sent to the channel server. */
    private static ProtoRequest lastChange() {
        ProtoRequest change = null;
        for (ProtoRequest req : ProtoManager.getInstance().getSession().getSentRequests()) {
            change = req.getName().equals("ChangeSubChannelReq") ? req : change;
        }
        return change;
    }
}
