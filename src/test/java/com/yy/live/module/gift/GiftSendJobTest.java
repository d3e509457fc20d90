package com.yy.live.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.live.PluginServiceManager;
import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.live.module.gift.protocol.GiftProtocol;
import com.yy.live.module.gift.streamlight.GiftItem;
import com.yy.live.module.gift.streamlight.StreamLightContainer;
import com.yy.live.module.gift.ui.GiftPanel;
import com.yy.live.module.gift.ui.dialog.CoinToMoneyDialog;
import com.yy.live.module.gift.ui.dialog.MoneyPayTipDialog;
import com.yy.live.module.gift.ui.revenue.GiftRevenueView;
import com.yy.live.module.model.MicModel;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import standin.pay.PayGateway;

/**
 * Job 26 from the joined room: a signed-in user with two roses' worth of money paid in chooses the
 * rose in the gift panel and sends it; the ent service charges it and tells the room, which shows
 * the gift in its chat, its stream light (a banner, the sender over the gift's name) and the combo
 * button, whose press sends the same gift again; with more paid in, the panel opened again shows
 * the new balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftSendJobTest {

    @Test
    public void aGiftSentFromThePanelShowsInTheRoomAndItsComboSendsItAgain() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        LiveChannelFragment room = joinedBy(main, "13900000126", 200);

        // The send names the anchor it goes to (the answer echoes the name), not the sender.
        String[] toName = {null};
        PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(GiftProtocol.PSendGiftRsp.class, new IYYProtocolCallBack() {
            public void onReceive(IEntProtocol rsp) { toName[0] = ((GiftProtocol.PSendGiftRsp) rsp).toName; }
            public void onError(IEntProtocol rsp, EntError error) { }
            public void onReceiveWithContext(IEntProtocol rsp, EntContextV2 context) { }
        });
        send(main, "玫瑰");
        TestStart.until(() -> toName[0] != null);
        assertEquals("晚风", toName[0]);
        // The gift's stream light plays over the room, and the combo button shows. Both run on
        // the looper's clock, while the chat takes the gift's line after its half-second batch on
        // the task pool's real clock: the light may have played out before the line comes.
        boolean[] lit = {false};
        int comboId = com.yy.lite.plugin.live.R.id.small_combo_btn;
        TestStart.until(() -> (lit[0] |= lines(main.getWindow().getDecorView(), "送 玫瑰") == 1 && lightApart(main))
                && main.findViewById(comboId) != null && main.findViewById(comboId).isShown());
        View combo = main.findViewById(comboId);
        long now = SystemClock.uptimeMillis();
        combo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        combo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        TestStart.until(() -> lines(room.getView(), "送出 1 个 玫瑰") == 2);
        assertEquals(2, lines(room.getView(), "送出 1 个 玫瑰"));

        // With 23,000 Y coins paid in, the panel opened again shows them as 2.3万, not a hundredth less.
        PayGateway.userPaid(LoginUtil.INSTANCE.getUid(), 2300000);
        for (Fragment f : TestStart.shown(main).getChildFragmentManager().getFragments()) {
            if (f instanceof GiftPanel && ((GiftPanel) f).getDialog() != null) {
                ((GiftPanel) f).getDialog().cancel();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        TestStart.tap(giftButton(main));
        TestStart.until(() -> panel(main) != null && lines(panel(main), "Y币:2.") == 1);
        assertEquals(1, lines(panel(main), "Y币:2.3万"));
    }

    /** The gift's pay dialogs are made again with their activity (a restore after the process was let go). */
    @Test
    public void thePayDialogsComeBackWithTheirActivity() {
        ActivityController<FragmentActivity> activity = Robolectric.buildActivity(FragmentActivity.class).setup();
        new CoinToMoneyDialog(100, 10, (exchange, amount) -> { }).show(activity.get().getSupportFragmentManager(), "CoinToMoneyDialog");
        new MoneyPayTipDialog(() -> { }).show(activity.get().getSupportFragmentManager(), "MoneyPayTipDialog");
        shadowOf(Looper.getMainLooper()).idle();
        activity.recreate();
        assertNotNull(activity.get().getSupportFragmentManager().findFragmentByTag("CoinToMoneyDialog"));
        assertNotNull(activity.get().getSupportFragmentManager().findFragmentByTag("MoneyPayTipDialog"));
    }

    /** The revenue marquee tells its callback when a text too wide for it has scrolled to its end. */
    @Test
    public void theRevenueMarqueeTellsWhenItsTextHasScrolled() {
        GiftRevenueView view = new GiftRevenueView(Robolectric.buildActivity(Activity.class).setup().get());
        boolean[] ended = {false};
        view.setCallBack(() -> ended[0] = true);
        view.getMarque().setText(new String(new char[200]).replace('\0', '礼'), 0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(ended[0]);
    }

    /** A stream light marked running after the room's pause (on another thread) emptied the gift queues plays on. */
    @Test
    public void aStreamLightMarkedRunningAfterItsQueueWasEmptiedPlaysOn() {
        StreamLightContainer queues = new StreamLightContainer();
        String rose = new GiftItem().getCachedKey();
        queues.setIsNeedPutGift(false);
        queues.runingStateChange(rose, false, true);
        queues.runingStateChange(rose, true, true);
    }

    /**
     * The first live channel's room, joined by the user of the phone signed in, its anchor on the mic
     * and its chat taking the room's lines; the user has paid in the money given (in the gifts' price unit).
     */
    public static LiveChannelFragment joinedBy(MainActivity main, String phone, long paid) throws Exception {
        TestStart.protocolReady();
        TestStart.signIn(phone);
        LiveChannelFragment room = LiveChannelJobTest.enterRoom(main);
        TestStart.until(() -> MicModel.instance.getCurrentTopMicId() != 0);
        // The room's chat takes lines other than notices from its display run on (300 ms after the
        // room shows, however soon the mic queue names the anchor), which shows the user's entrance.
        TestStart.until(() -> lines(room.getView(), phone + " 来了") == 1);
        PayGateway.userPaid(LoginUtil.INSTANCE.getUid(), paid);
        return room;
    }

    /** The gift of that name chosen in the panel that the room's gift button opens, and sent. */
    public static void send(MainActivity main, String gift) {
        TestStart.until(() -> giftButton(main) != null);
        TestStart.tap(giftButton(main));
        TestStart.until(() -> panel(main) != null && TestStart.find(panel(main), TextView.class, gift) != null);
        TestStart.tap(TestStart.find(panel(main), TextView.class, gift));
        TestStart.tap(TestStart.find(panel(main), TextView.class, "赠送"));
    }

    /** The gift button of the room's bottom bar (the full-screen or the half-screen one) shown, or null. */
    static View giftButton(MainActivity main) {
        for (int id : new int[]{com.yy.lite.plugin.live.R.id.live_room_btn_gift_full, com.yy.lite.plugin.live.R.id.live_room_btn_gift_half}) {
            if (main.findViewById(id) != null && main.findViewById(id).isShown()) {
                return main.findViewById(id);
            }
        }
        return null;
    }

    /** The gift panel's view while it shows, or null. */
    static View panel(MainActivity main) {
        for (Fragment f : TestStart.shown(main).getChildFragmentManager().getFragments()) {
            if (f instanceof GiftPanel && ((GiftPanel) f).getDialog() != null && ((GiftPanel) f).getDialog().isShowing()) {
                return ((GiftPanel) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    /** The stream light's sender and gift name apart, both on its banner, which is not the room's size. */
    private static boolean lightApart(MainActivity main) {
        TestStart.laidOut(main.getWindow().getDecorView(), false);
        View light = TestStart.find(main.getWindow().getDecorView(), TextView.class, "送 玫瑰");
        while (light.findViewById(com.yy.lite.plugin.live.R.id.streamlight_bg) == null) {
            light = (View) light.getParent();
        }
        Rect banner = TestStart.rect(light.findViewById(com.yy.lite.plugin.live.R.id.streamlight_bg));
        Rect sender = TestStart.rect(light.findViewById(com.yy.lite.plugin.live.R.id.general_nickName_item));
        Rect gift = TestStart.rect(light.findViewById(com.yy.lite.plugin.live.R.id.general_giftName_item));
        return !Rect.intersects(sender, gift) && banner.contains(sender) && banner.contains(gift) && banner.width() < 1080;
    }

    /** How many shown text views under root hold the text. */
    static int lines(View root, String text) {
        if (root instanceof TextView) {
            return root.isShown() && ((TextView) root).getText().toString().contains(text) ? 1 : 0;
        }
        int n = 0;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            n += lines(((android.view.ViewGroup) root).getChildAt(i), text);
        }
        return n;
    }
}
