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

    private static class RecordingListener implements NotificationListener {
        final List<Notification2> received = new ArrayList<>();

        @Override
        public void notify(Notification2 notification) {
            received.add(notification);
        }
    }

    @Test
    public void deliversOnlyToListenersOfTheNotificationId() {
        int idA = NotificationCenter.nextId();
        int idB = NotificationCenter.nextId();
        RecordingListener listenerA = new RecordingListener();
        RecordingListener listenerB = new RecordingListener();
        NotificationCenter center = NotificationCenter.getInstance();
        center.addObserver(idA, listenerA);
        center.addObserver(idB, listenerB);

        Object payload = new Object();
        center.sendNotification(Notification2.obtain(idA, payload));

        assertEquals(1, listenerA.received.size());
        assertEquals(idA, listenerA.received.get(0).id);
        assertSame(payload, listenerA.received.get(0).obj);
        assertTrue(listenerB.received.isEmpty());
    }

    @Test
    public void removedListenerReceivesNothing() {
        int id = NotificationCenter.nextId();
        RecordingListener listener = new RecordingListener();
        NotificationCenter center = NotificationCenter.getInstance();
        center.addObserver(id, listener);
        center.removeObserver(id, listener);

        center.post(Notification2.obtain(id));

        assertTrue(listener.received.isEmpty());
    }
}
