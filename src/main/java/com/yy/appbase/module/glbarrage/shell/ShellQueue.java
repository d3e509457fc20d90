package com.yy.appbase.module.glbarrage.shell;

import java.util.LinkedList;

/**
 * First in, first out queue of the powder waiting to be fired. Powder is offered from the UI
 * thread and taken on the GL thread, so every call is synchronized.
 */
public class ShellQueue {
    private final LinkedList<GunPowder> mQueue = new LinkedList<>();

    public synchronized void offer(GunPowder powder) {
        if (powder != null) {
            mQueue.offer(powder);
        }
    }

    public synchronized GunPowder poll() {
        return mQueue.poll();
    }

    public synchronized void clear() {
        mQueue.clear();
    }

    public synchronized int size() {
        return mQueue.size();
    }
}
