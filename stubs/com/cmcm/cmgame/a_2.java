// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.a_2, called members only.
package com.cmcm.cmgame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.cmcm.cmgame.callback.GameListCallback;
import com.cmcm.cmgame.common.dialog.GameQuitDialog2;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game SDK's entry: init with the app's data, the game list (from the data file
 * {@value #GAME_LIST} beside this class, on the class path), starting an H5 game, and the
 * callbacks that tell the host what the player does. A game is played in the browser; when the
 * player comes back to any of the app's activities, the SDK's quit dialog asks whether to quit, and
 * once the game is left its play time is reported.
 */
public final class a_2 {
    static final String GAME_LIST = "cmgame_game_list.json";
    public static final String ACTION_GAME_STATE = "cmgamesdk_game_state";

    private static Application application;
    private static com.cmcm.cmgame.gamedata.a_2 initData;
    private static IImageLoader imageLoader;
    private static List<GameInfo> games;

    private static c_2 clickCallback;
    private static IGamePlayTimeCallback playTimeCallback;
    private static d_2 exitInfoCallback;
    private static e_2 accountCallback;
    private static f_2 listReadyCallback;
    private static g_2 adActionCallback;
    private static com.cmcm.cmgame.g.a_2 stateCallback;

    private static GameInfo playing;
    private static long playStartedAt;
    private static GameQuitDialog2 quitDialog;

    private a_2() {}

    /** Init; later calls replace the data and the image loader. */
    public static void a(Application app, com.cmcm.cmgame.gamedata.a_2 info, IImageLoader loader) {
        if (application != app) {
            app.registerActivityLifecycleCallbacks(new ReturnWatcher());
        }
        application = app;
        games = null;
        initData = info;
        imageLoader = loader;
    }

    public static Application application() { return application; }

    public static IImageLoader imageLoader() { return imageLoader; }

    /** Readies the SDK for a first game: reads the game list. */
    public static void b() {
        gameList();
    }

    /** The game list, read once from the data file; empty before init or when the file is unreadable. */
    static synchronized List<GameInfo> gameList() {
        if (games == null && application != null) {
            try (Reader reader = new InputStreamReader(a_2.class.getResourceAsStream(GAME_LIST), StandardCharsets.UTF_8)) {
                List<GameInfo> read = new Gson().fromJson(reader, new TypeToken<List<GameInfo>>() {}.getType());
                games = read != null ? read : new ArrayList<GameInfo>();
            } catch (Exception e) {
                return Collections.emptyList();
            }
        }
        return games != null ? games : Collections.<GameInfo>emptyList();
    }

    /** Hands the game list to the callback on the main thread, or a failure when there is none. */
    public static void a(final GameListCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<GameInfo> list = gameList();
            if (list.isEmpty()) {
                callback.onFailed(new IllegalStateException(application == null ? "game sdk not initialised" : "no game list"));
            } else {
                callback.onSuccess(new ArrayList<>(list), true);
            }
        });
    }

    public static GameInfo findGame(String gameId) {
        for (GameInfo game : gameList()) {
            if (game.getGameId().equals(gameId)) {
                return game;
            }
        }
        return null;
    }

    /** A click on a game of the list: tells the click callback and starts the game. */
    static void onGameClick(GameInfo game) {
        if (clickCallback != null) {
            clickCallback.gameClickCallback(game.getName(), game.getGameId());
        }
        b(game.getGameId());
    }

    /** Starts the H5 game with this id; an unknown id or one without a page starts nothing. */
    public static boolean b(String gameId) {
        GameInfo game = findGame(gameId);
        if (application == null || game == null || game.getGameUrl().isEmpty()) {
            return false;
        }
        open(game);
        playing = game;
        playStartedAt = SystemClock.elapsedRealtime();
        notifyState(game, "start", 0);
        return true;
    }

    /** Opens the game's page in the browser. */
    private static void open(GameInfo game) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(game.getGameUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /**
     * The player is back in the app from the game: the game's quit dialog asks whether to quit, and
     * recommends the other games of the list. Quitting ends the game; a recommended game ends it and
     * starts that one; cancelling goes back to the game's page.
     */
    static void askToQuit(Activity activity) {
        final GameInfo game = playing;
        if (game == null || quitDialog != null) {
            return;
        }
        List<String> others = new ArrayList<>();
        for (GameInfo other : gameList()) {
            if (!other.getGameId().equals(game.getGameId())) {
                others.add(other.getGameId());
            }
        }
        quitDialog = new GameQuitDialog2(activity, 1, others, game.getName(), "", new GameQuitDialog2.QuitDialogListener() {
            @Override
            public void onQuit() {
                quitDialog = null;
                onGameLeft();
            }

            @Override
            public void onGameSelected(String gameId) {
                quitDialog = null;
                onGameLeft();
                b(gameId);
            }

            @Override
            public void onCancel() {
                quitDialog = null;
                // after the dialog's other calls of this tap: a recommended game tapped ends this one
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (playing == game) {
                        open(game);
                    }
                });
            }
        });
        final GameQuitDialog2 shown = quitDialog;
        shown.setOnDismissListener(d -> quitDialog = quitDialog == shown ? null : quitDialog);
        shown.show();
    }

    /** Ends the game being played: reports its play time, exit info and state. */
    static void onGameLeft() {
        GameInfo game = playing;
        if (game == null) {
            return;
        }
        playing = null;
        int seconds = (int) ((SystemClock.elapsedRealtime() - playStartedAt) / 1000);
        if (playTimeCallback != null) {
            playTimeCallback.gamePlayTimeCallback(game.getGameId(), seconds);
        }
        if (exitInfoCallback != null) {
            try {
                exitInfoCallback.gameExitInfoCallback(new JSONObject().put("gameId", game.getGameId())
                        .put("gameName", game.getName()).put("playTime", seconds).toString());
            } catch (JSONException ignored) {
                // the values are plain strings and numbers
            }
        }
        notifyState(game, "exit", seconds);
    }

    private static void notifyState(GameInfo game, String state, long playTime) {
        if (stateCallback != null) {
            stateCallback.onGameStateChanged(game.getGameId(), state);
        }
        Intent intent = new Intent(ACTION_GAME_STATE)
                .putExtra("game_id", game.getGameId())
                .putExtra("game_name", game.getName())
                .putExtra("game_type", game.getShowType())
                .putExtra("game_state", state)
                .putExtra("play_time", playTime);
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
    }

    static void notifyListReady() {
        if (listReadyCallback != null) {
            listReadyCallback.onGameListReady();
        }
    }

    public static void a(c_2 callback) { clickCallback = callback; }
    public static void a(IGamePlayTimeCallback callback) { playTimeCallback = callback; }
    public static void a(d_2 callback) { exitInfoCallback = callback; }
    public static void a(e_2 callback) { accountCallback = callback; }

    /** Whether the host takes the game account that the SDK's login gives. */
    public static boolean takesAccount() { return accountCallback != null; }
    public static void a(f_2 callback) { listReadyCallback = callback; }
    public static void a(g_2 callback) { adActionCallback = callback; }
    public static void a(com.cmcm.cmgame.g.a_2 callback) { stateCallback = callback; }

    /** Drops the click callback. */
    public static void e() { clickCallback = null; }
    /** Drops the play-time callback. */
    public static void f() { playTimeCallback = null; }
    /** Drops the exit-info callback. */
    public static void g() { exitInfoCallback = null; }
    /** Drops the account callback. */
    public static void h() { accountCallback = null; }
    /** Drops the list-ready callback. */
    public static void i() { listReadyCallback = null; }
    /** Drops the ad-action callback. */
    public static void j() { adActionCallback = null; }

    /** When the player is back in one of the app's activities, the game asks whether to quit. */
    private static final class ReturnWatcher implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityResumed(Activity activity) { askToQuit(activity); }
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }
}
