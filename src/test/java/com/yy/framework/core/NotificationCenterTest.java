/*
 * Checks that NotificationCenter hands a Notification2 only to the listeners registered under its
 * id, passing the id and payload through unchanged. It also checks that a listener taken off with
 * removeObserver gets nothing. Each test draws fresh ids from nextId, so listeners left registered
 * on the shared instance by other tests cannot match.
 */
package com.yy.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

    /**
     * Keeps every notification it is given, in arrival order, for the assertions to inspect.
     */
    private static class RecordingListener implements NotificationListener {
        final List<Notification2> received = new ArrayList<>();

        @Override
        public void notify(Notification2 notification) {
            received.add(notification);
        }
    }

    /** Held here: the notification center keeps its listeners weakly. */
    private final RecordingListener listenerA = new RecordingListener();
    private final RecordingListener listenerB = new RecordingListener();

    @Test
    public void deliversOnlyToListenersOfTheNotificationId() {
        // Two distinct fresh ids, so listenerB can only receive something if routing ignores the
        // id.
        int idA = NotificationCenter.nextId();
        int idB = NotificationCenter.nextId();
        NotificationCenter center = NotificationCenter.getInstance();
        center.addObserver(idA, listenerA);
        center.addObserver(idB, listenerB);

        Object payload = new Object();
        // The assertions follow immediately, so this expects delivery before sendNotification
        // returns.
        center.sendNotification(Notification2.obtain(idA, payload));

        assertEquals(1, listenerA.received.size());
        assertEquals(idA, listenerA.received.get(0).id);
        assertSame(payload, listenerA.received.get(0).obj);
        assertTrue(listenerB.received.isEmpty());
    }

    @Test
    public void removedListenerReceivesNothing() {
        int id = NotificationCenter.nextId();
        NotificationCenter center = NotificationCenter.getInstance();
        center.addObserver(id, listenerA);
        // The listener is removed before anything is posted, so any delivery would mean the
        // removal did not take.
        center.removeObserver(id, listenerA);

        center.post(Notification2.obtain(id));

        assertTrue(listenerA.received.isEmpty());
    }
}
