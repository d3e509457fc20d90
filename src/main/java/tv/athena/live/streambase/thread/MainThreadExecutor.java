package tv.athena.live.streambase.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: post (also named execute) always queues it, so it runs after the
 * caller returns; runOnMainThread runs it at once when already on the main thread.
 */
public final class MainThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void remove(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void execute(Runnable runnable) {
        post(runnable);
    }
}
