package com.yy.live.module.danmu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yy.appbase.live.richtext.XmlFilter;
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

import java.time.Duration;

/**
 * Job 24's danmu from the room as the program opens it: turned to landscape, the room shows the
 * danmu layer (the landscape template) in place of the chat list, a text sent to the channel runs
 * over the video, and the bottom bar's danmu switch takes the layer away and stops the texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class DanmuJobTest {

    @Test
    public void inLandscapeTheChannelsTextsRunAsDanmuUntilTheSwitchTurnsItOff() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        TestStart.orderServer();
        TestStart.signIn("13900000124");
        LiveChannelFragment room = LiveChannelJobTest.enterRoom(main);
        TestStart.until(() -> TestStart.find(room.getView(), TextView.class, "小葵  主播晚上好") != null);
        TestStart.until(LoginService.INSTANCE::getHadBindPhone);

        TestStart.turn(main, "land");
        TestStart.until(() -> TestStart.find(room.getView(), DanmuComponentV2.class, null) != null);
        DanmuComponentV2 danmu = TestStart.find(room.getView(), DanmuComponentV2.class, null);
        send(room, "晚上好呀");
        long sent = System.currentTimeMillis();
        TestStart.until(() -> "晚上好呀".equals(danmu.getBarrageTextMySelf().getText().toString()));
        assertEquals(View.VISIBLE, danmu.findViewById(R.id.danmu_view).getVisibility());

        TestStart.tap(room.getView().findViewById(R.id.live_room_tanmu_switch));
        assertEquals(View.GONE, danmu.findViewById(R.id.danmu_view).getVisibility());
        // the input bar takes a text each two seconds (real time)
        TestStart.realTimePassed(sent, 2000);
        send(room, "再来一条");
        TestStart.until(() -> wentOut("再来一条"));
        // the room's messages reach the danmu layer at most each 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("a text after the switch runs no more", "晚上好呀", danmu.getBarrageTextMySelf().getText().toString());
    }

    /** Whether the text went out to the channel server (a TextChatReq through the protocol's service channel). */
    private static boolean wentOut(String text) {
        for (ProtoRequest req : ProtoManager.getInstance().getSvc().getSentRequests()) {
            // its text as the room's chat bar wraps it (XmlFilter.creatXmlNobleChannelMessage)
            if (req.getName().equals("TextChatReq")
                    && text.equals(XmlFilter.parseNobleChannelMessage(String.valueOf(req.arg(4))).text)) {
                return true;
            }
        }
        return false;
    }

    /** The text written in the input bar that the landscape bottom bar opens, and sent. */
    private static void send(LiveChannelFragment room, String text) {
        TestStart.tap(room.getView().findViewById(R.id.live_room_input_Tv));
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.input_box)).setText(text);
        TestStart.tap(input.findViewById(R.id.btn_send));
    }
}
