/*
 * Keeps registered monitors in an insertion-ordered list and owns one EventDispatcher. startAll
 * hands the whole list to the dispatcher, and stopAll stops each monitor and then the dispatcher.
 * startMonitor and stopMonitor act on a single monitor directly and touch neither the list nor the
 * dispatcher.
 */
package com.yy.sdk.crashreport.hprof.javaoom.monitor;

import java.util.ArrayList;
import java.util.List;

public class MonitorManager {
    private List<Monitor> monitors;
    private EventDispatcher dispatcher;

    public MonitorManager() {
        monitors = new ArrayList<>();
        dispatcher = new EventDispatcher();
    }


    public void startAll() {
        dispatcher.start(monitors);
    }

    public void stopAll() {
        for (Monitor monitor : monitors) {
            monitor.stop();
        }
        dispatcher.stop();
    }

    public void startMonitor(Monitor monitor) {
        monitor.start();
    }

    public void stopMonitor(Monitor monitor) {
        monitor.stop();
    }

    public void addMonitor(Monitor monitor) {
        // Duplicates are not rejected: a monitor added twice appears twice in the list given to
        // the dispatcher and is stopped twice by stopAll.
        monitors.add(monitor);
    }
    public void removeMonitor(Monitor monitor){
        // ArrayList.remove removes only the first equal entry, so a monitor added twice stays
        // registered once.
        monitors.remove(monitor);
    }
    public void addTriggerListener(TriggerListener listener) {
        dispatcher.addTriggerListener(listener);
    }
}
