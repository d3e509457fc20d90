package com.yy.yylite;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.time.Duration;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import org.robolectric.shadows.ShadowDialog;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.android.small.launcher.ApkLauncher;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.yy.yylite.module.homepage.avpage.AVPage;

import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import standin.content.ContentServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** The tests' steps: the program's start from its launcher, the user's taps and looks, and a wait that fails. */
public final class TestStart {
    private TestStart() {
    }

    /**
     * The program's own start, under the manifest's LiteApplication (the test's @Config): the launcher
     * activity, its policy dialog confirmed with the launch permissions granted, then the main activity
     * it routes to, with the home page on its navigation host.
     */
    public static MainActivity fromLauncher() {
        return fromLauncher(null);
    }

    /** The program's start as above, with the intent that opened the launcher (a link, a push). */
    public static MainActivity fromLauncher(Intent launcher) {
        return main(launcherRoutesOn(launcher));
    }

    /** The main activity's controller, of the last start. */
    private static org.robolectric.android.controller.ActivityController<MainActivity> mainController;

    /** The launcher activity's controller, of the last start. */
    private static org.robolectric.android.controller.ActivityController<LaunchActivity> launchController;

    /** The main activity the launcher routes on with the intent given, built and shown. */
    private static MainActivity main(Intent next) {
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return mainController.get();
    }

    /**
     * The user leaves the app (its main activity stopped) for the milliseconds given, then comes
     * back to it. The launcher, which finished as it routed, was stopped by the system by then.
     */
    public static void awayFor(long millis) throws InterruptedException {
        if (launchController.get().isFinishing()) {
            launchController.pause().stop().destroy();
        }
        mainController.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
        mainController.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A dialog-styled screen comes over the main activity and goes: it is paused and resumed, never stopped. */
    public static void pausedAndResumed() {
        mainController.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity (opened by the intent given, or none) with its policy dialog confirmed (launch permissions granted): the intent it routes on with. */
    private static Intent launcherRoutesOn(Intent launcher) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launchController = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    /** The window on the main activity's navigation host. */
    public static Fragment shown(MainActivity main) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The activity the program started last. Once the plugin framework is set up (on its own thread,
     * after the policy is confirmed), its launcher wraps the host's instrumentation and hands each
     * start on to it: the start is recorded there, not on the wrapper.
     */
    public static Intent nextStarted() {
        Instrumentation current = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        Instrumentation host = current.getClass().getName().startsWith(ApkLauncher.class.getName())
                ? ReflectionHelpers.getStaticField(ApkLauncher.class, "sHostInstrumentation") : current;
        return ReflectionHelpers.callInstanceMethod(Shadow.extract(host), "getNextStartedActivity");
    }

    /** The first shown view of the type under root (with the text given, for a text view), or null. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((android.widget.TextView) root).getText().toString()))
                && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on the view, or on the nearest view around it that takes taps (a row, a tab). */
    public static void tap(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The main looper runs what is due until the given real time has passed since the given moment:
     * the app's guards against a second tap (or a second opening) read the real clock
     * (System.currentTimeMillis), and what a test does in the looper's time takes less real time
     * than a user's hand.
     */
    public static void realTimePassed(long since, long millis) {
        until(() -> System.currentTimeMillis() - since > millis, Duration.ZERO, Duration.ofMillis(millis + 1000));
    }

    /** A tap on the view once the given real time has passed since the given moment (realTimePassed). */
    public static void tapAfter(long since, long millis, View view) {
        realTimePassed(since, millis);
        tap(view);
    }

    /**
     * The start's deferred work going on until the protocol stack is up: the startup's idle stage
     * (3 s after the start) has YlkInitTask start the login and service protocols on its own thread.
     */
    public static void protocolReady() {
        until(SdkInitializer.Companion::isInitialized, Duration.ofMillis(100), Duration.ofSeconds(20));
    }

    /** The content server's stand-in that fromLauncherOnContentServer started. */
    public static ContentServer contentServer;

    /**
     * The program's start as in fromLauncher, with the content server's stand-in
     * (stubs/standin/content) on loopback: once the start's env init (run on the background pool
     * after the policy answer) has set the app's url settings, they are pointed at the stand-in,
     * before the main activity builds the home page.
     */
    public static MainActivity fromLauncherOnContentServer() throws IOException {
        return fromLauncherOn(TestStart::onContentServer);
    }

    /** A setting of the app's url settings (onContentServer, onUpdateServer, ...). */
    public interface Pointing {
        void point() throws IOException;
    }

    /**
     * The program's start as in fromLauncher, with the url settings pointed at stand-ins (after the
     * start's env init) before the main activity is built.
     */
    public static MainActivity fromLauncherOn(Pointing pointing) throws IOException {
        Intent next = launcherRoutesOn(null);
        pointing.point();
        return main(next);
    }

    /** Whether a thread is in the method of the class (simple name) now. */
    private static boolean running(String className, String method) {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().endsWith("." + className) && frame.getMethodName().equals(method)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the main looper, its clock a little on each turn, until the condition holds (answers of
     * the loopback servers arrive on other threads); fails after thirty seconds, so that a machine
     * under load, which turns the looper fewer times a second, still reaches what the clock needs.
     */
    public static void until(BooleanSupplier condition) {
        until(condition, Duration.ofMillis(20), Duration.ofSeconds(30));
    }

    /**
     * Runs the main looper, its clock on by step each turn (zero: only what is due now), with a few
     * real milliseconds between turns for the work of other threads, until the condition holds;
     * fails once the bound of real time has passed without it.
     */
    public static void until(BooleanSupplier condition, Duration step, Duration bound) {
        long deadline = System.nanoTime() + bound.toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("not reached in " + bound);
            }
            shadowOf(Looper.getMainLooper()).idleFor(step);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until the start's env init (on the background pool after the policy
     * answer) has set the app's url settings, so that a test may point one at a stand-in.
     */
    public static void envSettled() {
        until(() -> "apptest.3g.yy.com".equals(EnvUriSetting.Dev.getIdxDomain()) && !running("EnvSettings", "init"));
    }

    /**
     * The content server's stand-in (stubs/standin/content) started on loopback, and the app's url
     * settings pointed at it once the start's env init (run on the background pool after the policy
     * answer) has set them: to be called before the main activity builds the home page.
     */
    public static void onContentServer() throws IOException {
        envSettled();
        contentServer = ContentServer.start();
        String base = contentServer.base();
        UrlSettings.LIVING_NAV_INFO = base + "/" + EnvUriSetting.getUriAppType() + "/live_navs";
        UrlSettings.VIDEO_NAV_INFO = base + "/" + EnvUriSetting.getUriAppType() + "/video_navs";
        UrlSettings.LOLLIPOP_HOME_PAGE = base;
        UrlSettings.LOLLIPOP_MOBILE_LIVE = base;
        UrlSettings.LOLLIPOP_LIVING = base;
        UrlSettings.QUERY_YY_COMMAND_FROM_SID = base + "/code/get";
        UrlSettings.LIVE_SOCIAL_NEARBY = base + "/social/" + EnvUriSetting.getUriAppType() + "/near2/idx";
        com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider.LIVE_CHANNEL_RECOMMEND_URL = base + "/speed/channel/recommend";
        UriProvider.SEARCH_HOT_TAG = base + "/search/hot";
        UriProvider.SEARCH_HINT_HOT_WORDS = base + "/speed/rubiks/search/hot";
        UriProvider.SEARCH_TAB = base + "/tab";
        UriProvider.SEARCH_ASSOCIATE = base + "/associate_search";
        UriProvider.SEARCH_GAME_DATA = base + "/associate_search";
        UriProvider.SEARCH_RESULT = base + "/homepage_search";
    }

    /** The update server's stand-in (stubs/standin/update), the update check and the force list pointed at it (after envSettled). */
    public static void onUpdateServer() throws IOException {
        envSettled();
        String base = standin.update.UpdateServer.start();
        UriProvider.CHECK_FOR_UPDATE = base + "/check4update";
        UriProvider.FORCE_UPDATE_CHECK_URL = base + "/api/1/forceversion/getAll";
    }

    /** The feedback server's stand-in that onFeedbackServer started. */
    public static standin.feedback.FeedbackServer feedbackServer;

    /** The feedback server's stand-in (stubs/standin/feedback), the feedback kinds and posts pointed at it (after envSettled). */
    public static void onFeedbackServer() throws IOException {
        envSettled();
        feedbackServer = standin.feedback.FeedbackServer.start();
        UriProvider.FEEDBACK_CLASS_URL = feedbackServer.base() + "/feedback/feedback.json";
        UriProvider.FEEDBACK_POST_NEW_URL = feedbackServer.base() + "/userFeedbackSec";
    }

    /** The ad config server's stand-in (stubs/standin/ad), the ad middleware's config urls pointed at it (after envSettled). */
    public static void onAdConfigServer() throws IOException {
        envSettled();
        com.yy.middleware.ad.adconfig.AdConfigRepository.TEST_CONFIG_URL = standin.ad.AdConfigServer.start();
        com.yy.middleware.ad.adconfig.AdConfigRepository.CONFIG_URL = com.yy.middleware.ad.adconfig.AdConfigRepository.TEST_CONFIG_URL;
    }

    /** The page of the home page's bottom tab with the tag given ("video", "live"), under root, or null. */
    public static AVPage tabPage(View root, String tab) {
        if (root instanceof AVPage && tab.equals(((AVPage) root).getPageTag())) {
            return (AVPage) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                AVPage found = tabPage(((android.view.ViewGroup) root).getChildAt(i), tab);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list of the selected nav of that tab's page, laid out tall enough for all its rows, or null. */
    public static RecyclerView tabList(MainActivity main, String tab) {
        AVPage page = tabPage(main.getWindow().getDecorView(), tab);
        View current = page == null || page.currentPage() == null ? null : (View) page.currentPage();
        RecyclerView recycler = current == null ? null : find(current, RecyclerView.class, null);
        if (recycler != null) {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 8000);
        }
        return recycler;
    }

    /**
     * The live room as a viewer enters it: the live tab of the bottom bar, then a tap on the first
     * channel of its list (the start must be fromLauncherOnContentServer's).
     */
    public static Fragment intoRoom(MainActivity main) {
        return intoRoom(main, null);
    }

    /** When intoRoom last tapped a channel (real clock). */
    private static long lastRoomTap;

    /**
     * The live room as intoRoom(main) enters it, by a tap on the channel of that name (null: the
     * first). The navigation's gotoLiveChannel (first commit) drops an opening within 300 ms of real
     * time of the last, so the tap waits that out (realTimePassed) as a user's hand would.
     */
    public static Fragment intoRoom(MainActivity main, String name) {
        ((android.view.ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(1).performClick();
        until(() -> channel(main, name) != null);
        realTimePassed(lastRoomTap, 300);
        channel(main, name).performClick();
        lastRoomTap = System.currentTimeMillis();
        until(() -> shown(main) instanceof com.yy.live.module.channel.LiveChannelFragment);
        return shown(main);
    }

    /** The item of the channel of that name (null: the first) in the live tab's list, laid out, or null. */
    private static View channel(MainActivity main, String name) {
        RecyclerView list = tabList(main, "live");
        View item = list == null || name == null ? list : find(list, android.widget.TextView.class, name);
        while (item != null && item != list && item.findViewById(R.id.living_common_container) == null) {
            item = (View) item.getParent();
        }
        return item == null ? null : item.findViewById(R.id.living_common_container);
    }

    /**
     * The phone signed in through the routed login service, by the code that the account server's
     * stand-in sends it (once the protocol stack is up).
     */
    public static void signIn(String phone) {
        com.yy.lite.bizapiwrapper.appbase.service.ILoginService login =
                com.yy.router.RouterServiceManager.INSTANCE.getLoginService();
        login.reqServerSendSmsDown(phone);
        login.loginByMobileAndSms(phone, com.yy.udbauth.AuthServer.smsCodeOf(phone));
        until(login::isLogined);
    }

    /**
     * The account's order server stand-in (stubs/standin/account) on loopback, with the url
     * settings' phone-bind query, the report's picture upload and the head upload pointed at it (after the start's
     * env init: envSettled).
     */
    public static void orderServer() throws IOException {
        String base = standin.account.OrderServer.start();
        UrlSettings.UDB_PHONE_BIND_STATE_URL = base + "/order/mobile/getAuthApplyCapable.action";
        com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.LinkUriProvider.REPORT_PIC_UPLOAD = base + "/order/uploadPhotoWithBucket.action";
        UriProvider.UPLOAD_HDLOGO_URL = base + "/hdlogo";
    }

    /**
     * The program's start on the content server, then a tap on the live tab of the main bottom bar
     * and on the channel of that name in its live list: the room the program opens for it
     * (through /live/LiveController and gotoLiveChannel), once its window is shown.
     */
    public static MainActivity inRoomOf(String name) throws IOException {
        MainActivity main = fromLauncherOnContentServer();
        intoRoom(main, name);
        return main;
    }

    /**
     * The texts of the text views with the id in the first list of the type (a RecyclerView, a
     * ListView) shown under root, the list laid out whole first; empty while there is none.
     */
    public static java.util.List<String> listTexts(View root, Class<? extends android.view.ViewGroup> type, int id) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        View list = root == null ? null : find(root, type, null);
        if (list != null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);
            collectTexts(list, id, texts);
        }
        return texts;
    }

    private static void collectTexts(View view, int id, java.util.List<String> texts) {
        if (view.getId() == id) {
            texts.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    /**
     * The device turned to the orientation qualifier ("land", "port"): the main activity handles the
     * change itself (its manifest's configChanges), so the system gives it the new configuration.
     */
    public static void turn(MainActivity main, String orientation) {
        RuntimeEnvironment.setQualifiers("+" + orientation);
        android.content.res.Configuration config = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        main.getResources().updateConfiguration(config, main.getResources().getDisplayMetrics());
        main.onConfigurationChanged(new android.content.res.Configuration(config));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The live tab's page, opened from the bottom bar, once the content server's five live navs are in. */
    public static AVPage liveTab(MainActivity main) {
        ((android.view.ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(1).performClick();
        until(() -> tabPage(main.getWindow().getDecorView(), "live") != null
                && tabPage(main.getWindow().getDecorView(), "live").getNavList().size() == 5);
        return tabPage(main.getWindow().getDecorView(), "live");
    }

    /**
     * The video page that a tap below the picture of the video with that title (its end, after an
     * interactive video's tag) opens from the first tab's list (the start must be
     * fromLauncherOnContentServer's).
     */
    public static Fragment openVideo(MainActivity main, String title) {
        until(() -> videoRow(main, title) != null);
        videoRow(main, title).findViewById(R.id.video_bottom_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown(main);
    }

    /** The row of the first tab's list whose video has that title, laid out, or null. */
    private static View videoRow(MainActivity main, String title) {
        RecyclerView list = tabList(main, "video");
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            android.widget.TextView name = list.getChildAt(i).findViewById(R.id.mTitle);
            if (name != null && name.getText().toString().endsWith(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The screen as AppStartTest draws it: the view laid out at 1080 wide and 1920 high (a dialog's
     * decor, wrapped, at most that high); returns the view.
     */
    public static View laidOut(View screen, boolean dialog) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, screen.getMeasuredHeight());
        return screen;
    }

    /** The top (or, with bottom, the bottom) of the view on its laid out screen. */
    public static int y(View view, boolean bottom) {
        return bottom ? rect(view).bottom : rect(view).top;
    }

    /** The view's bounds on its laid out screen. */
    public static android.graphics.Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Where the view draws on its laid out screen: a text view's first line of text, an image
     * view's picture as scaled (its padded box while it has none).
     */
    public static android.graphics.Rect drawn(View view) {
        android.graphics.Rect at = rect(view);
        if (view instanceof android.widget.TextView) {
            android.widget.TextView text = (android.widget.TextView) view;
            int left = at.left + text.getCompoundPaddingLeft() + (int) text.getLayout().getLineLeft(0);
            int top = at.top + text.getExtendedPaddingTop();
            return new android.graphics.Rect(left, top, left + (int) text.getLayout().getLineWidth(0), top + text.getLayout().getLineBottom(0));
        }
        android.widget.ImageView image = (android.widget.ImageView) view;
        android.graphics.RectF picture = image.getDrawable() == null
                ? new android.graphics.RectF(0, 0, image.getWidth() - image.getPaddingLeft() - image.getPaddingRight(), image.getHeight() - image.getPaddingTop() - image.getPaddingBottom())
                : new android.graphics.RectF(image.getDrawable().getBounds());
        if (image.getDrawable() != null) {
            image.getImageMatrix().mapRect(picture);
        }
        picture.offset(at.left + image.getPaddingLeft(), at.top + image.getPaddingTop());
        return new android.graphics.Rect(Math.round(picture.left), Math.round(picture.top), Math.round(picture.right), Math.round(picture.bottom));
    }

    /** The device's active network: a connected wifi. */
    public static void onWifi() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    /**
     * The app of that package installed on the device: the share and pay SDKs' stand-ins act only
     * for a client that is (WeChat: com.tencent.mm).
     */
    public static void install(String packageName) {
        android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /**
     * The local clock put at noon of the run's day (the default time zone chosen for it): for jobs
     * whose rules read the hour or the day (the teenager mode's night lock, a day's period).
     */
    public static void atNoon() {
        int hour = (int) (System.currentTimeMillis() / 3_600_000L % 24);
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+d", 12 - hour)));
    }

    /**
     * Whether the view draws an opaque colour of its own: the first background of it or of the
     * view drawn last in it, one in another (a window's content lies over its status bar spacer).
     */
    public static boolean opaque(View view) {
        View v = view;
        while (v.getBackground() == null && v instanceof android.view.ViewGroup && ((android.view.ViewGroup) v).getChildCount() > 0) {
            v = ((android.view.ViewGroup) v).getChildAt(((android.view.ViewGroup) v).getChildCount() - 1);
        }
        return android.graphics.Color.alpha(colour(v.getBackground())) == 255;
    }

    /** The colour of a solid background (a colour or a shape), else transparent. */
    private static int colour(android.graphics.drawable.Drawable background) {
        if (background instanceof android.graphics.drawable.ColorDrawable) {
            return ((android.graphics.drawable.ColorDrawable) background).getColor();
        }
        if (background instanceof android.graphics.drawable.GradientDrawable && ((android.graphics.drawable.GradientDrawable) background).getColor() != null) {
            return ((android.graphics.drawable.GradientDrawable) background).getColor().getDefaultColor();
        }
        return android.graphics.Color.TRANSPARENT;
    }

    /**
     * The contrast (1 to 21, as WCAG counts it) of the colour on what shows behind the view: the
     * backgrounds of it and the views around it, over a white window.
     */
    public static double contrast(int colour, View view) {
        int behind = android.graphics.Color.TRANSPARENT;
        for (View v = view; v != null && android.graphics.Color.alpha(behind) < 255; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            behind = androidx.core.graphics.ColorUtils.compositeColors(behind, colour(v.getBackground()));
        }
        return androidx.core.graphics.ColorUtils.calculateContrast(colour, androidx.core.graphics.ColorUtils.compositeColors(behind, android.graphics.Color.WHITE));
    }

    /**
     * A picture on the device (a 400x300 JPEG of one colour), by that name in the app's pictures
     * folder: what the album or the system's picker offers.
     */
    public static java.io.File picture(String name) throws IOException {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
