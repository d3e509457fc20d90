package com.yy.live.module.chat;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.yy.lite.plugin.live.R;
import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.login.LoginService;
import com.yyproto.base.ProtoManager;
import com.yyproto.base.ProtoRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 24 from the room as the program opens it: the channel's texts from the channel server
 * arrive in the room's chat list, and each text written in the input bar is sent to the server and
 * shown in the list under the viewer's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ChatJobTest {

    @Test
    public void textsArriveInTheChatListAndEachOneSentShowsUnderTheViewersName() throws Exception {
        LiveChannelFragment room = roomToChatIn("13900000024");

        int sent = texts();
        send(room, "晚上好呀");
        TestStart.until(() -> TestStart.find(room.getView(), TextView.class, "13900000024  晚上好呀") != null);
        // the input bar takes a text each two seconds
        long next = System.currentTimeMillis() + 2000;
        TestStart.until(() -> System.currentTimeMillis() > next);
        send(room, "音质很清楚");

        TestStart.until(() -> TestStart.find(room.getView(), TextView.class, "13900000024  音质很清楚") != null);
        assertEquals("the texts reached the channel server", sent + 2, texts());
    }

    /**
     * The room of the first live channel, entered by the user of the phone, with the channel's
     * texts arrived and the chat bar told that the phone is bound.
     */
    private static LiveChannelFragment roomToChatIn(String phone) throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        TestStart.orderServer();
        TestStart.signIn(phone);
        LiveChannelFragment room = LiveChannelJobTest.enterRoom(main);

        TestStart.until(() -> TestStart.find(room.getView(), TextView.class, "小葵  主播晚上好") != null);
        // Once the video shows, the chat bar asks the order server whether the phone is bound.
        TestStart.until(LoginService.INSTANCE::getHadBindPhone);
        return room;
    }

    /** The text written in the input bar the room's bottom bar opens, and sent. */
    private static void send(LiveChannelFragment room, String text) {
        TestStart.tap(room.getView().findViewById(R.id.input_public_chat_vertical_template));
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.input_box)).setText(text);
        TestStart.tap(input.findViewById(R.id.btn_send));
    }

    /** The texts sent to channel 51001 through the protocol's service channel so far. */
    private static int texts() {
        int n = 0;
        for (ProtoRequest req : ProtoManager.getInstance().getSvc().getSentRequests()) {
            n += req.getName().equals("TextChatReq") && req.argLong(1) == 51001L ? 1 : 0;
        }
        return n;
    }
}
