package com.yy.yylite.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.IDatabaseService;
import com.yy.appbase.user.UserInfo;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationListener;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 18's rules once the program has started: the routed user service (/user/UserController)
 * answers a profile request from the profile the database service (/database/DatabaseService, on
 * Room) keeps, and a kept profile's update leaves what it does not carry as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class UserInfoTest {
    private final List<RequestDetailUserInfoEventArgs> answers = new CopyOnWriteArrayList<>();
    /** Held here: the notification center keeps its listeners weakly. */
    private final NotificationListener userListener = new NotificationListener() {
        @Override
        public void notify(Notification2 notification) {
            if (notification.obj instanceof RequestDetailUserInfoEventArgs) {
                answers.add((RequestDetailUserInfoEventArgs) notification.obj);
            }
        }
    };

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

    /** The answer for that user, or null. */
    private RequestDetailUserInfoEventArgs answerFor(long uid) {
        for (RequestDetailUserInfoEventArgs answer : answers) {
            if (answer.getUserId() == uid) {
                return answer;
            }
        }
        return null;
    }

    @Test
    public void aKeptProfileAnswersTheRequestAndAnUpdateKeepsWhatItLacks() throws InterruptedException {
        TestStart.fromLauncher();
        IDatabaseService database = RouterServiceManager.INSTANCE.getDatabaseService();
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.USER, userListener);

        onWorker(() -> database.saveDetailUserInfo(user(4242L, "Mei", "https://img.example/mei.jpg")));
        RouterServiceManager.INSTANCE.getUserService().requestDetailUserInfo(4242L, false);
        TestStart.until(() -> answerFor(4242L) != null);
        assertTrue(answerFor(4242L).isLocalData());
        assertEquals("Mei", answerFor(4242L).getInfo().nickName);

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
