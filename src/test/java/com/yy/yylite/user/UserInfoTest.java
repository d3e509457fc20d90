package com.yy.yylite.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.IDatabaseService;
import com.yy.appbase.user.UserInfo;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationListener;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs;

import com.yy.yylite.TestStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 18, user info: the routed user service (/user/UserController) answers a profile request from the profile
 * the database service (/database/DatabaseService, on Room) keeps, and a kept profile's update
 * leaves what it does not carry as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    private final List<RequestDetailUserInfoEventArgs> answers = new CopyOnWriteArrayList<>();
    private IDatabaseService database;
    /** Held here: the notification center keeps its listeners weakly. */
    private final NotificationListener userListener = new NotificationListener() {
        @Override
        public void notify(Notification2 notification) {
            if (notification.obj instanceof RequestDetailUserInfoEventArgs) {
                answers.add((RequestDetailUserInfoEventArgs) notification.obj);
            }
        }
    };

    @Before
    public void setUp() {
        TestStart.start();
        database = RouterServiceManager.INSTANCE.getDatabaseService();
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.USER, userListener);
    }

    private static UserInfo user(long uid, String nick, String icon) {
        UserInfo info = new UserInfo();
        info.userId = uid;
        info.nickName = nick;
        info.iconUrl = icon;
        info.updateTime = System.currentTimeMillis();
        return info;
    }

    /** As the app does, off the main thread: Room refuses queries on it. */
    private static void onWorker(Runnable task) throws InterruptedException {
        Thread worker = new Thread(task);
        worker.start();
        worker.join();
    }

    @Test
    public void profileIsAnsweredFromTheKeptCopy() throws InterruptedException {
        onWorker(() -> database.saveDetailUserInfo(user(4242L, "Mei", "https://img.example/mei.jpg")));

        RouterServiceManager.INSTANCE.getUserService().requestDetailUserInfo(4242L, false);
        for (int i = 0; i < 3000 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, answers.size());
        RequestDetailUserInfoEventArgs answer = answers.get(0);
        assertEquals(4242L, answer.getUserId());
        assertTrue(answer.isLocalData());
        assertEquals("Mei", answer.getInfo().nickName);
    }

    @Test
    public void updateWithoutIconKeepsTheKeptIcon() throws InterruptedException {
        UserInfo[] kept = new UserInfo[1];
        onWorker(() -> {
            database.saveDetailUserInfo(user(5151L, "Old", "https://img.example/old.jpg"));
            database.saveDetailUserInfo(user(5151L, "New", ""));
            kept[0] = database.queryDetailUserInfo(5151L);
        });
        assertNotNull(kept[0]);
        assertEquals("New", kept[0].nickName);
        assertEquals("https://img.example/old.jpg", kept[0].iconUrl);
    }
}
