/*
 * A process-wide singleton that runs automated testers by type, with an enabled flag kept in
 * default preferences. runTester stops and drops every tester, makes sure a window listener
 * exists, creates the requested tester and starts it with the given arguments. updateChannels
 * rebuilds the channel list from home-page rows and hands it to an existing channel tester. The
 * listener stops all testers and drops its state when the idSecond notification arrives.
 */
package com.yy.yylite.app.tester;

import com.yy.appbase.live.data.LineData;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultWindowController;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.yylite.module.homepage.model.livedata.DoubleItemInfo;
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc：自动化测试管理者
 */
public class TesterManager {

    /**
     * These type constants are also the keys of the testers map.
     */
    public static final int TYPE_CHANNEL_JOIN = 0;
    public static final int TYPE_NAV_BACK = 1;

    public static final String KEY_TEST_ENABLE = "key_test_enable";
    private BaseEnv env;

    /**
     * Created lazily with double-checked locking.
     */
    private static TesterManager instance;
    /**
     * Rebuilt by updateChannels. The channel tester copies it into its own pool when it starts.
     */
    private final List<JoinChannelData> joinChannels = new ArrayList<>();
    private TesterWindowListener windowListener;
    private boolean enabled = false;
    private Map<Integer, Tester> testers = new HashMap<>();

    private TesterManager() {
        // The enabled flag is read from preferences once, at construction; setEnabled then keeps
        // memory and preferences in step.
        enabled = loadEnabled();
    }

    public static TesterManager getInstance() {
        if (instance == null) {
            synchronized (TesterManager.class) {
                if (instance == null)
                    instance = new TesterManager();
            }
        }
        return instance;
    }

    public void onEnvReady(BaseEnv env) {

    }

    public void onStart() {

    }

    /**
     * Only rows whose data is a DoubleItemInfo contribute. Each row adds up to two channels, and
     * null items are skipped.
     */
    public void updateChannels(final List<LineData> lines) {
        if (lines == null || lines.isEmpty()) return;

        // The list is cleared only when new input is not empty, so a null or empty call keeps the
        // old channels.
        joinChannels.clear();
        for (LineData line : lines) {
            if (line == null) continue;
            if (line.data instanceof DoubleItemInfo) {
                HomeItemInfo itemInfo1 = ((DoubleItemInfo) line.data).first;
                HomeItemInfo itemInfo2 = ((DoubleItemInfo) line.data).second;
                if (itemInfo1 != null)
                    joinChannels.add(JoinChannelData.obtain(itemInfo1.sid,
                            itemInfo1.ssid, "",
                            String.valueOf(itemInfo1.tpl),
                            itemInfo1.type, null));
                if (itemInfo2 != null)
                    joinChannels.add(JoinChannelData.obtain(itemInfo2.sid,
                            itemInfo2.ssid, "",
                            String.valueOf(itemInfo2.tpl),
                            itemInfo2.type, null));
            }
        }
        // startChannelTester does nothing unless testing is enabled and a channel tester is
        // already in the map.
        startChannelTester();
    }

    public boolean loadEnabled() {
        return SharedPreferencesUtils.INSTANCE.getDefaultPrf().getBoolean(KEY_TEST_ENABLE, false);
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
        // Writes with apply, so the preference is saved in the background while the field changes
        // right away.
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean(KEY_TEST_ENABLE, enable).apply();
    }

    private void createTester(int type) {
        // Testers are built with the listener's environment, so nothing is created until
        // ensureWindowListener has run.
        if (windowListener == null) return;

        switch (type) {
            case TYPE_CHANNEL_JOIN:
                // put replaces any earlier tester of the same type. runTester has already stopped
                // and cleared the map, though.
                testers.put(TYPE_CHANNEL_JOIN, new ChannelJoinTester(windowListener.getEnvironment()));
                break;
            case TYPE_NAV_BACK:
                testers.put(TYPE_NAV_BACK, new NavBackTester(windowListener.getEnvironment()));
                break;
            default:
                break;
        }
    }

    private void startChannelTester() {
        if (!enabled) return;
        Tester channelTester = testers.get(TYPE_CHANNEL_JOIN);
        if (channelTester != null) {
            channelTester.start(joinChannels);
        }
    }

    public void runTester(int type, Object... args) {
        // The order matters: old testers are stopped and removed, the listener must exist before
        // createTester, and only then is the new tester started.
        stopAllTesters();
        ensureWindowListener();
        createTester(type);
        Tester tester = testers.get(type);
        if (tester != null) {
            tester.start(args);
        } else {
            // Unknown types get no tester, so the user sees a toast instead.
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "没有注册相关Tester", 0).show();
        }
    }

    private void ensureWindowListener() {
        if (windowListener == null) {
            // Created only once, until reset drops it, and it registers itself for notifications
            // in its constructor.
            windowListener = new TesterWindowListener(env);
            // Held weakly, so the listener does not keep the manager alive.
            windowListener.tester = new WeakReference<>(this);
        }
    }

    public void stopAllTesters() {
        if (testers == null || testers.isEmpty()) return;
        for (Tester tester : testers.values()) {
            if (tester != null)
                tester.stop();
        }
        // Stopped testers are removed, so a later runTester always creates a fresh one.
        testers.clear();
    }

    /**
     * Dropping the listener makes the next runTester create and register a new one.
     */
    private void reset() {
        joinChannels.clear();
        windowListener = null;
    }


    /**
     * A window controller used for its environment and for notifications.
     */
    private static class TesterWindowListener extends DefaultWindowController {

        private WeakReference<TesterManager> tester;

        public TesterWindowListener(BaseEnv env) {
            super(env);
            // It registers for both events, but only idSecond gets handling here beyond the base
            // class.
            NotificationCenter.getInstance().registerNotification(EventIds2.idSecond, this);
            NotificationCenter.getInstance().registerNotification(EventIds2.idThird, this);
        }

        @Override
        public void notify(Notification2 notification) {
            super.notify(notification);
            if (tester != null && tester.get() != null) {
                // On idSecond it stops all testers, clears the manager's channels and listener,
                // and then drops its own reference, so later notifications do nothing here.
                if (notification.id == EventIds2.idSecond) {
                    tester.get().stopAllTesters();
                    tester.get().reset();
                    tester.clear();
                    tester = null;
                }
            }
        }
    }
}
