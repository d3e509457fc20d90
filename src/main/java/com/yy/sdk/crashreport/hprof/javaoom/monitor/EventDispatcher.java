/*
 * start stops any earlier check thread, sorts a copy of the monitors by descending getPriority,
 * starts each monitor, then polls isTriggered on a daemon thread. Listeners are held in a
 * copy-on-write list, so they can be added while the thread is iterating. stop interrupts the
 * thread, which ends it at its next sleep or loop check.
 */
package com.yy.sdk.crashreport.hprof.javaoom.monitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the monitors and checks them every second on a background thread, most important
 * (highest priority) first; the first one triggered is told to the listeners, and checking stops
 * when a listener takes it (returns true).
 */
public class EventDispatcher {
    private static final long CHECK_MS = 1000;
    private final List<TriggerListener> listeners = new CopyOnWriteArrayList<>();
    private Thread thread;

    public void addTriggerListener(TriggerListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public synchronized void start(List<Monitor> monitors) {
        // Stopping first means a second start leaves only one polling thread.
        stop();
        final List<Monitor> sorted = new ArrayList<>(monitors);
        Collections.sort(sorted, new Comparator<Monitor>() {
            @Override
            public int compare(Monitor a, Monitor b) {
                // Comparing b to a gives descending order: priorities 1, 5 and 3 are checked as 5,
                // 3, 1. Ties keep their input order because the sort is stable.
                return Integer.compare(b.getPriority(), a.getPriority());
            }
        });
        for (Monitor m : sorted) m.start();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    for (Monitor m : sorted) {
                        // A triggered monitor that no listener takes is reported again on every
                        // one-second pass, and lower-priority monitors are still checked in the
                        // same pass.
                        if (m.isTriggered() && dispatch(m)) return;
                    }
                    try {
                        Thread.sleep(CHECK_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "oom-monitor");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private boolean dispatch(Monitor monitor) {
        boolean taken = false;
        for (TriggerListener l : listeners) {
            // The non-short-circuit |= means every listener hears the trigger, even after one has
            // already taken it.
            taken |= l.onTrigger(monitor.getMonitorType(), monitor.getTriggerReason());
        }
        return taken;
    }
}
