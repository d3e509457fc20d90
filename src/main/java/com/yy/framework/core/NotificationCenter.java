package com.yy.framework.core;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The process-wide notification center. Listeners register for notification ids; a notification
 * is delivered to the listeners registered for its id, and to no others.
 * <p>
 * Listeners are held weakly (see {@link TaggedWeakReference}): registering does not keep a
 * listener alive, and entries of collected listeners are dropped.
 * <p>
 * {@link #sendNotification} and {@link #notify(Notification2)} deliver on the caller's thread
 * before returning. {@link #post} and {@link #postNotification} deliver on the main thread: at
 * once when called there, otherwise queued on the main looper.
 * <p>
 * The other names of each method are the same call.
 */
public class NotificationCenter {

    private static final AtomicInteger sIdCounter = new AtomicInteger(0);

    public static final NotificationCenter instance = new NotificationCenter();

    private final Map<Integer, List<TaggedWeakReference>> mListeners = new HashMap<>();
    private final ReferenceQueue<NotificationListener> mCollected = new ReferenceQueue<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static NotificationCenter getInstance() {
        return instance;
    }

    public static NotificationCenter instance() {
        return instance;
    }

    public static NotificationCenter getDefault() {
        return instance;
    }

    public static NotificationCenter inst() {
        return instance;
    }

    public static NotificationCenter get() {
        return instance;
    }

    public static NotificationCenter ensure() {
        return instance;
    }

    /** A new notification id, unique in this process (ids start at 1). */
    public static int nextId() {
        return sIdCounter.incrementAndGet();
    }

    public static int generateId() {
        return nextId();
    }

    public static int nextNotificationId() {
        return nextId();
    }

    /** Declares notification ids ahead of any registration for them. */
    public void registerIds(int[] ids) {
        synchronized (mListeners) {
            for (int id : ids) {
                listenersOf(id);
            }
        }
    }

    public void registerNotifyIds(int... ids) {
        registerIds(ids);
    }

    /** Registers the listener for the id; registering it twice for one id has no further effect. */
    public void addObserver(int id, NotificationListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mListeners) {
            purgeCollected();
            List<TaggedWeakReference> list = listenersOf(id);
            for (TaggedWeakReference ref : list) {
                if (ref.get() == listener) {
                    return;
                }
            }
            list.add(new TaggedWeakReference(listener, id, mCollected));
        }
    }

    public void removeObserver(int id, NotificationListener listener) {
        synchronized (mListeners) {
            purgeCollected();
            List<TaggedWeakReference> list = mListeners.get(id);
            if (list == null) {
                return;
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).get() == listener) {
                    list.remove(i);
                }
            }
        }
    }

    public void registerNotification(int id, NotificationListener listener) {
        addObserver(id, listener);
    }

    public void registerObserver(int id, NotificationListener listener) {
        addObserver(id, listener);
    }

    public void registerListener(int id, NotificationListener listener) {
        addObserver(id, listener);
    }

    public void addListener(int id, NotificationListener listener) {
        addObserver(id, listener);
    }

    public void register(int id, NotificationListener listener) {
        addObserver(id, listener);
    }

    public void unregisterNotification(int id, NotificationListener listener) {
        removeObserver(id, listener);
    }

    public void unregisterObserver(int id, NotificationListener listener) {
        removeObserver(id, listener);
    }

    public void unregisterListener(int id, NotificationListener listener) {
        removeObserver(id, listener);
    }

    public void removeListener(int id, NotificationListener listener) {
        removeObserver(id, listener);
    }

    public void unregister(int id, NotificationListener listener) {
        removeObserver(id, listener);
    }

    /** Delivers the notification to the listeners of its id on this thread. */
    public void sendNotification(Notification2 notification) {
        if (notification == null) {
            return;
        }
        notification.settlePayload();
        List<NotificationListener> targets = new ArrayList<>();
        synchronized (mListeners) {
            purgeCollected();
            List<TaggedWeakReference> list = mListeners.get(notification.id);
            if (list != null) {
                for (TaggedWeakReference ref : list) {
                    NotificationListener listener = ref.get();
                    if (listener != null) {
                        targets.add(listener);
                    }
                }
            }
        }
        for (NotificationListener listener : targets) {
            listener.notify(notification);
        }
    }

    public void notify(Notification2 notification) {
        sendNotification(notification);
    }

    /** Delivers the notification to the listeners of its id on the main thread. */
    public void post(final Notification2 notification) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sendNotification(notification);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendNotification(notification);
                }
            });
        }
    }

    public void postNotification(Notification2 notification) {
        post(notification);
    }

    private List<TaggedWeakReference> listenersOf(int id) {
        List<TaggedWeakReference> list = mListeners.get(id);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(id, list);
        }
        return list;
    }

    /** Drops the entries whose listeners were collected. Call holding mListeners. */
    private void purgeCollected() {
        Reference<? extends NotificationListener> ref;
        while ((ref = mCollected.poll()) != null) {
            List<TaggedWeakReference> list = mListeners.get(((TaggedWeakReference) ref).getKey());
            if (list != null) {
                list.remove(ref);
            }
        }
    }
}
