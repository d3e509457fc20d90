package com.yy.live.module.channel.subchannel;

import static org.junit.Assert.assertEquals;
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
 * viewer who is no admin, asks for the password first; the room moves once one is given, and
 * the change of sub-channel carries it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SubChannelPasswordTest {

    @Test
    public void aSubChannelWithAPasswordAsksForItBeforeTheRoomMoves() throws Exception {
        SubChannelListPanel panel = SubChannelJobTest.openList(TestStart.fromLauncherOnContentServer());
        TestStart.tap(TestStart.find(panel.requireView(), TextView.class, "二号厅"));

        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        assertEquals(51005L, ChannelModel.instance.getCurrentSubSid());
        ((EditText) input.findViewById(R.id.et_input_text)).setText("1234");
        TestStart.tap(input.findViewById(R.id.btn_ok));

        TestStart.until(() -> ChannelModel.instance.getCurrentSubSid() == 510052L);
        ProtoRequest change = null;
        for (ProtoRequest req : ProtoManager.getInstance().getSession().getSentRequests()) {
            change = req.getName().equals("ChangeSubChannelReq") ? req : change;
        }
        assertEquals("1234", new String((byte[]) change.arg(2)));
    }
}
