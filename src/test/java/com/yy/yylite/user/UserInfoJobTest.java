package com.yy.yylite.user;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.yy.appbase.service.IUserService;
import com.yy.appbase.user.UserInfo;
import com.yy.router.RouterServiceManager;
import com.yy.udbauth.AuthServer;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Job 18 from the program's start: once a phone is signed in, the my page asks for the signed-in
 * user's profile; the user info server's stand-in answers and the user service keeps it (its cache
 * and the database); a change of the profile, sent as the profile editor sends it, comes back from
 * the server and is kept in both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class UserInfoJobTest {

    /** The profile the database keeps, read off the main thread as the app does (Room refuses it). */
    private static UserInfo kept(long uid) {
        UserInfo[] kept = new UserInfo[1];
        Thread worker = new Thread(() -> kept[0] = RouterServiceManager.INSTANCE.getDatabaseService().queryDetailUserInfo(uid));
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return kept[0];
    }

    @Test
    public void theSignedInUsersProfileIsFetchedKeptAndUpdated() throws Exception {
        MainActivity main = TestStart.fromLauncher();
        TestStart.protocolReady();
        String phone = "13900000018";
        TestStart.signIn(phone);
        long uid = AuthServer.uidOf(phone);
        IUserService users = RouterServiceManager.INSTANCE.getUserService();

        TestStart.tap(TestStart.find(main.getWindow().getDecorView(), TextView.class, "我的"));
        TestStart.until(() -> users.getCacheLoginUserInfo() != null && kept(uid) != null);
        assertEquals(uid, users.getCacheLoginUserInfo().userId);
        assertEquals(uid, kept(uid).yyId);

        Map<Integer, byte[]> nick = new HashMap<>();
        nick.put(2, "Mei".getBytes());
        users.requestEditUser(nick);
        TestStart.until(() -> "Mei".equals(users.getCacheLoginUserInfo().nickName) && "Mei".equals(kept(uid).nickName));
    }
}
