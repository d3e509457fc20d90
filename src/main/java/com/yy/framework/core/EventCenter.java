package com.yy.framework.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The event bus of the web and live pages: observers register for event ids, and an event reaches
 * the observers registered for its id and no others. {@link #sendNotification} delivers on the
 * caller's thread; {@link #post} on the main thread (at once when called there). The other names
 * of each method are the same call.
 */
public class EventCenter {

    private static final EventCenter sInstance = new EventCenter();

    private final Map<Integer, List<NotificationObserver>> mObservers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static EventCenter getInstance() {
        return sInstance;
    }

    /** Registers the observer for the id; a second registration for the same id is ignored. */
    public void register(int id, NotificationObserver observer) {
        if (observer == null) {
            return;
        }
        synchronized (mObservers) {
            List<NotificationObserver> list = mObservers.get(id);
            if (list == null) {
                list = new ArrayList<>();
                mObservers.put(id, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public void registerObserver(int id, NotificationObserver observer) {
        register(id, observer);
    }

    public void registerListener(int id, NotificationObserver observer) {
        register(id, observer);
    }

    public void unregister(int id, NotificationObserver observer) {
        synchronized (mObservers) {
            List<NotificationObserver> list = mObservers.get(id);
            if (list != null) {
                list.remove(observer);
            }
        }
    }

    public void unregisterObserver(int id, NotificationObserver observer) {
        unregister(id, observer);
    }

    public void sendNotification(EventIdFactory event) {
        if (event == null) {
            return;
        }
        event.settlePayload();
        List<NotificationObserver> targets;
        synchronized (mObservers) {
            List<NotificationObserver> list = mObservers.get(event.id);
            if (list == null) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        for (NotificationObserver observer : targets) {
            observer.onNotify(event);
        }
    }

    public void post(final EventIdFactory event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sendNotification(event);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendNotification(event);
                }
            });
        }
    }
}
