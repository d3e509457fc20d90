/*
 * Delivers PlayerMessages to registered listeners on the main thread through a single enum
 * instance. post and postDelayed dispatch at once when called on the main looper; otherwise they
 * hop onto it through the main handler. Dispatch copies the listener set and asks each listener
 * shouldHandle. A matching listener gets handleMessage inline for sync messages, or scheduled on
 * the main handler after the delay. Sync messages return to the PlayerMessage pool once every
 * listener has returned, so listeners must not keep them; async messages are not recycled here.
 */
package tv.athena.live.streamaudience.audience.play.playermessage;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import tv.athena.live.streambase.log.StreamLog;

public enum PlayerMessageCenter {
    INSTANCE;

    private static final String TAG = "PlayerMessageCenter";
    /**
     * Dummy map value: the map serves only as a concurrent set of listeners, so registering the
     * same listener twice keeps a single entry.
     */
    private static final Object PRESENT = new Object();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Map<MessageListener, Object> listeners = new ConcurrentHashMap<>();
    private ReentrantReadWriteLock mLock = new ReentrantReadWriteLock(true);

    public void post(PlayerMessage playerMessage) {
        postDelayed(playerMessage, 0);
    }

    public void postDelayed(final PlayerMessage message, final long delayMillis) {
        if (message == null) {
            StreamLog.info(TAG, "post: null message");
            return;
        }
        // On either path the delay affects only async listener calls; sync messages are handled as
        // soon as dispatch runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            StreamLog.debugFormatted(TAG, "post message:%d direct", message.what);
            loopAndNotify(message, delayMillis);
        } else {
            // startTime lets the log show how long the hop onto the main thread took before
            // dispatch began.
            final long startTime = System.currentTimeMillis();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    StreamLog.debugFormatted(TAG, "post message:%d consume:%d", message.what, System.currentTimeMillis() - startTime);
                    loopAndNotify(message, delayMillis);
                }
            });
        }
    }

    public void register(MessageListener l) {
        if (l == null) {
            return;
        }
        mLock.writeLock().lock();
        listeners.put(l, PRESENT);
        mLock.writeLock().unlock();
    }

    public void unRegister(MessageListener l) {
        if (l == null) {
            return;
        }
        mLock.writeLock().lock();
        listeners.remove(l);
        mLock.writeLock().unlock();
    }

    private void loopAndNotify(final PlayerMessage message, final long delayMillis) {

        // The read lock is held only while the listeners are copied, so a listener may call
        // register or unRegister from handleMessage without blocking this thread.
        mLock.readLock().lock();
        List<MessageListener> snapshot = new ArrayList<>(listeners.keySet());
        mLock.readLock().unlock();
        for (final MessageListener listener : snapshot) {
            if (listener.shouldHandle(message)) {
                if (message.sync) {
                    listener.handleMessage(message);
                } else {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.handleMessage(message);
                        }
                    }, delayMillis);
                }
            }
        }
        if (message.sync) {
            message.recycle();
        }
    }


    public interface MessageListener {
        boolean shouldHandle(PlayerMessage message);

        void handleMessage(PlayerMessage message);
    }


}
