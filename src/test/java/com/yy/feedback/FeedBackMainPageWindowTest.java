package com.yy.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.feedback.R;
import com.google.gson.JsonObject;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.login.ui.LoginWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 22: from the program's start, the my page's login entry and the phone login window's password
 * login open the login window, whose "can't log in" link opens the feedback main
 * page (through the navigation service and the routed feedback service), which lists the kinds of
 * feedback of the feedback server's stand-in; a picked kind opens the submit page with its
 * questions, and a question picked there, with a photo ticked in the device's album, what the user
 * writes and a contact, reaches the feedback server, which takes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class FeedBackMainPageWindowTest {

    @Test
    public void aKindsQuestionIsPickedAndTheWrittenFeedbackIsTaken() throws Exception {
        MainActivity main = TestStart.fromLauncherOn(TestStart::onFeedbackServer);
        View screen = main.getWindow().getDecorView();
        TestStart.tap(TestStart.find(screen, TextView.class, "我的"));
        TestStart.tap(TestStart.find(screen, TextView.class, "登录领新人红包"));
        TestStart.tap(TestStart.shown(main).requireView().findViewById(com.yy.yylite.login.R.id.mLoginByPasswd));
        LoginWindow login = (LoginWindow) TestStart.shown(main);
        TestStart.tap(login.requireView().findViewById(com.yy.yylite.login.R.id.mCantLogin));
        FeedBackMainPageWindow mainPage = (FeedBackMainPageWindow) TestStart.shown(main);
        ListView list = mainPage.requireView().findViewById(R.id.mFeedbackContentList);
        TestStart.until(() -> list.getAdapter().getCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        assertEquals("1. 账号问题", ((TextView) list.getChildAt(0).findViewById(R.id.feedback_suggest_text)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View page = TestStart.shown(main).requireView();
        TestStart.until(() -> TestStart.find(page, TextView.class, "无法登录") != null);
        TestStart.tap(TestStart.find(page, TextView.class, "无法登录"));
        // A photo of the device's album, ticked in the album's grid, shows on the form.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.picture = TestStart.picture("IMG_0001.jpg").getPath();
        TestStart.tap(page.findViewById(R.id.iv_add));
        TestStart.until(() -> TestStart.shown(main) instanceof FeedbackTakePhotoWindow);
        ListView albums = TestStart.shown(main).requireView().findViewById(R.id.feedback_albums_show);
        TestStart.until(() -> albums.getAdapter().getCount() > 0);
        TestStart.laidOut(main.getWindow().getDecorView(), false);
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        TestStart.until(() -> TestStart.shown(main) instanceof FeedBackPickPhotoWindow);
        View grid = TestStart.shown(main).requireView();
        TestStart.until(() -> ((ListView) grid.findViewById(R.id.feedback_albums_show)).getAdapter().getCount() > 0);
        // A tap on the photo's tick box (the box itself takes it: the cell's own tap does nothing).
        TestStart.find(TestStart.laidOut(main.getWindow().getDecorView(), false), CheckBox.class, null).performClick();
        assertEquals("1/1", ((TextView) grid.findViewById(R.id.pick_photo_count)).getText().toString());
        TestStart.tap(grid.findViewById(R.id.pick_photo_complete));
        TestStart.until(() -> TestStart.shown(main) instanceof FeedbackSubmitWindow && page.findViewById(R.id.rl_image).isShown());
        TestStart.laidOut(main.getWindow().getDecorView(), false);
        assertTrue("the form is " + page.findViewById(R.id.txt_commit).getWidth() + " wide", page.findViewById(R.id.txt_commit).getWidth() > 1000);
        ((EditText) page.findViewById(R.id.edt_suggest)).setText("收不到短信验证码，换了号码也一样");
        ((EditText) page.findViewById(R.id.edt_contact)).setText("qq 20231108");
        page.findViewById(R.id.txt_commit).performClick();

        TestStart.until(() -> !TestStart.feedbackServer.taken().isEmpty());
        JsonObject taken = TestStart.feedbackServer.taken().get(0);
        assertEquals("#账号问题#无法登录收不到短信验证码，换了号码也一样", taken.get("feedback").getAsString());
        assertEquals("qq 20231108", taken.get("contactInfo").getAsString());
        assertTrue(taken.get("photo").getAsString().endsWith(".jpg"));
    }

    /** The device's gallery (the media store's images): one picture, in its album "Camera". */
    public static class Gallery extends ContentProvider {
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? picture
                        : projection[i].equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera" : 1;
            }
            rows.addRow(row);
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
