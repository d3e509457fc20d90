package com.yy.yylite.module.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.yy.base.env.RuntimeContext;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.transform.BlurTransformation;
import com.yy.framework.core.MsgDispatcher;
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.profile.ProfileMsgId;
import com.yy.yylite.module.profile.ui.profilewindow.ProfileWindowV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 11: from the program's start a signed-in user opens his profile from the my page's head and
 * its editor from the title bar's edit icon; an empty nickname is refused, a new one and a gender
 * are saved and shown on the profile and the my page. The editor's home-town window (opened by the
 * navigation service's route that the editor's view model takes: no row of the editor leads to it)
 * lists the provinces of the bundled list, a tap on one lists its cities, and a tap on a city sends
 * the pair (names and ids) to the editor and returns to it. A GIF head takes the header's blur too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ProfileJobTest {

    /** The window shown once it is of the type, after a tap's answers have come. */
    private static <T extends Fragment> T shownAs(MainActivity main, Class<T> type) {
        TestStart.until(() -> type.isInstance(TestStart.shown(main)));
        return type.cast(TestStart.shown(main));
    }

    /** A tap on the view once the window's guard against a second tap within 250 ms has passed (a tap it drops starts it again). */
    private static void tapLater(View view) {
        TestStart.tapAfter(System.currentTimeMillis(), 250, view);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String row(View editor, int id) {
        return text(editor.findViewById(id), R.id.mValue);
    }

    private static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

    private static String city(ListView list, int index) {
        return text(list.getChildAt(index), R.id.item_name);
    }

    @Test
    public void editTheNicknameAndGenderFromTheMyPage() throws Exception {
        MainActivity main = TestStart.fromLauncherOn(() -> {
            TestStart.envSettled();
            TestStart.orderServer();
        });
        TestStart.protocolReady();
        // The editor's birthday row, tapped before any details of the user have come (none come
        // before the sign-in), opens its date picker.
        RouterServiceManager.INSTANCE.getNavigationService().goEditPersonalInfo(0, false);
        TestStart.tap(shownAs(main, EditProfileWindow.class).requireView().findViewById(R.id.mBirthDay));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        main.onBackPressed();
        TestStart.signIn("13900000111");
        View screen = main.getWindow().getDecorView();
        TestStart.tap(TestStart.find(screen, TextView.class, "我的"));
        TestStart.until(() -> screen.findViewById(R.id.mProfilePanelHead) != null);
        TestStart.tap(screen.findViewById(R.id.mProfilePanelHead));
        ProfileWindowV2 profile = shownAs(main, ProfileWindowV2.class);
        TestStart.tap(profile.requireView().findViewById(R.id.iv_more));
        View editor = shownAs(main, EditProfileWindow.class).requireView();
        assertNotNull("the editor's rows show their titles", TestStart.find(editor, TextView.class, "昵称"));

        // An empty nickname is refused and the save's loading ends with it.
        TestStart.tap(editor.findViewById(R.id.mNickname));
        InputTextWindow input = shownAs(main, InputTextWindow.class);
        ((TextView) input.requireView().findViewById(R.id.mInputEditTv)).setText("");
        TestStart.tap(input.requireView().findViewById(R.id.tv_right_button));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertNull("the loading stays", input.getParentFragmentManager().findFragmentByTag("loading"));
        ((TextView) input.requireView().findViewById(R.id.mInputEditTv)).setText("夜航船");
        tapLater(input.requireView().findViewById(R.id.tv_right_button));
        shownAs(main, EditProfileWindow.class);
        TestStart.until(() -> "夜航船".equals(row(editor, R.id.mNickname)));

        tapLater(editor.findViewById(R.id.mGender));
        TestStart.tap(shownAs(main, SelectGenderWindow.class).requireView().findViewById(R.id.male));
        shownAs(main, EditProfileWindow.class);
        TestStart.until(() -> "男".equals(row(editor, R.id.mGender)));

        // The head: a picture picked in the system's album, cropped and uploaded to the head
        // upload's stand-in (the order server's), whose urls the user's head then takes.
        tapLater(editor.findViewById(R.id.mPortrait));
        View head = TestStart.laidOut(shownAs(main, EditHeadWindow.class).requireView(), false);
        TextView album = TestStart.find(head, TextView.class, main.getString(R.string.str_profile_select_photo));
        assertTrue("the album's button shows", album.getHeight() > 0 && TestStart.y(album, true) <= 1920);
        assertNotNull(TestStart.find(head, TextView.class, main.getString(R.string.str_profile_take_photo)));
        TestStart.tap(album);
        Intent pick = TestStart.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The system's album answers the pick (request 239) with a picture of the device.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 239),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().setData(Uri.fromFile(TestStart.picture("head.jpg")))));
        View crop = shownAs(main, TakePhotoWindow.class).requireView();
        TestStart.laidOut(main.getWindow().getDecorView(), false);
        TestStart.tap(TestStart.find(crop, TextView.class, "选 取"));
        TestStart.until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(RouterServiceManager.INSTANCE.getUserService().getCacheLoginUserInfo().iconUrl_640_640.contains("/hdlogo/640/"));
        main.onBackPressed();
        shownAs(main, EditProfileWindow.class);

        // The home-town window, by the route of the editor's view model.
        final AtomicReference<Bundle> sent = new AtomicReference<>();
        AppBaseEnv.Companion.getAppBaseEnv().getMsgDispatcher().registerListener(new MsgDispatcher.Listener() {
            @Override
            public ArrayList<Integer> messages() {
                return new ArrayList<>(Collections.singletonList(ProfileMsgId.RESULT_SELECT_PROVINCE_CITY_WINDOW));
            }

            @Override
            public void handleMessage(Message msg) {
            }

            @Override
            public Object handleMessageSync(Message msg) {
                sent.set(msg.getData());
                return null;
            }
        });
        RouterServiceManager.INSTANCE.getNavigationService().gotoSelectProvinceCity();
        ListView list = shownAs(main, SelectProvinceCityWindow.class).requireView().findViewById(R.id.lv_province);
        layout(list);
        assertEquals(34, list.getAdapter().getCount());
        assertEquals("北京", city(list, 0));
        list.getChildAt(1).performClick();
        layout(list);
        assertEquals("和平", city(list, 0));
        assertEquals(2, list.getAdapter().getCount());
        list.getChildAt(1).performClick();
        shownAs(main, EditProfileWindow.class);
        assertNotNull("the city was not sent", sent.get());
        assertEquals("天津", sent.get().getString(SelectProvinceCityPresenterKt.KEY_SELECTED_PROVINCE_STR));
        assertEquals(12, sent.get().getInt(SelectProvinceCityPresenterKt.KEY_SELECTED_PROVINCE_INT));
        assertEquals("河西", sent.get().getString(SelectProvinceCityPresenterKt.KEY_SELECTED_CITY_STR));
        assertEquals(1202, sent.get().getInt(SelectProvinceCityPresenterKt.KEY_SELECTED_CITY_INT));

        // Back on the profile, then on the my page: the new nickname and gender show.
        main.onBackPressed();
        View shown = shownAs(main, ProfileWindowV2.class).requireView();
        TestStart.until(() -> "夜航船".equals(text(shown, R.id.nickNameHeader)));
        assertEquals(((GradientDrawable) main.getDrawable(R.drawable.bg_personal_page_male)).getColor().getDefaultColor(),
                ((GradientDrawable) shown.findViewById(R.id.ageViewContainer).getBackground()).getColor().getDefaultColor());
        main.onBackPressed();
        TestStart.until(() -> screen.findViewById(R.id.mProfilePanelNick) != null && "夜航船".equals(text(screen, R.id.mProfilePanelNick)));

        // A GIF head takes the profile header's blur, as ProfileWindow sets it, as a still one does
        // (on a phone above the low end, which shows GIFs as such).
        RuntimeContext.sPhoneType = RuntimeContext.PHONE_HIGH;
        File gif = new File(main.getCacheDir(), "head.gif");
        Files.write(gif.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw=="));
        AtomicBoolean blurred = new AtomicBoolean();
        ImageLoader.Builder.obtain(new ImageView(main), gif.getPath()).override(40, 40)
                .setTransform(new BlurTransformation(10f) {
                    @Override
                    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                        blurred.set(true);
                        return super.transform(pool, toTransform, outWidth, outHeight);
                    }
                }).load();
        TestStart.until(blurred::get);
    }
}
