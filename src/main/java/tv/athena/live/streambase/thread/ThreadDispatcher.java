package tv.athena.live.streambase.thread;

/**
 * Decides the thread a piece of work runs on.
 */
public interface ThreadDispatcher {
    void dispatch(Runnable runnable);
}
