/*
 * Keeps one listener list and a main-looper Handler whose callback is this object. Asynchronous
 * sends go through the Handler, and handleMessage then fans each message out on the main thread.
 * Synchronous sends walk the same list on the caller's thread. Subscription is checked on every
 * delivery against each listener's messages().
 */
package com.yy.framework.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * {@link MsgDispatcher} on the main looper: asynchronous sends are queued on the main thread and
 * handed to every listener subscribed to the id; synchronous sends run on the caller's thread and
 * return the answer of the first subscribed listener that gives one.
 */
public class Dispatcher implements MsgDispatcher, Handler.Callback {

    /**
     * A copy-on-write list lets listeners register or unregister during a delivery loop; the loop
     * keeps iterating the snapshot it started with.
     */
    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Passing this as the callback routes every queued message to handleMessage below on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this);

    @Override
    public void registerListener(Listener listener) {
        // Null and repeat registrations are ignored, so a listener gets each message once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void removeMessages(int what) {
        // Only queued asynchronous messages with this id are dropped; synchronous sends never
        // enter the queue.
        mHandler.removeMessages(what);
    }

    @Override
    public boolean sendMessage(Message message) {
        return mHandler.sendMessage(message);
    }

    @Override
    public boolean sendMessageDelayed(Message message, long delayMillis) {
        return mHandler.sendMessageDelayed(message, delayMillis);
    }

    @Override
    public boolean sendEmptyMessage(int what) {
        return mHandler.sendEmptyMessage(what);
    }

    @Override
    public boolean sendMessageWithArgs(int what, int arg1, int arg2) {
        return mHandler.sendMessage(Message.obtain(null, what, arg1, arg2));
    }

    @Override
    public boolean sendMessageWithArgsAndObject(int what, int arg1, int arg2, Object obj) {
        return mHandler.sendMessage(Message.obtain(null, what, arg1, arg2, obj));
    }

    @Override
    public Object sendMessageSync(Message message) {
        for (Listener listener : mListeners) {
            // A subscribed listener that returns null passes the message on: if A answers null and
            // B answers "x", the result is "x"; it is null when no listener answers.
            if (subscribed(listener, message.what)) {
                Object result = listener.handleMessageSync(message);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public Object sendEmptyMessageSync(int what) {
        return sendMessageSync(Message.obtain(null, what));
    }

    @Override
    public Object sendMessageSyncWithObject(int what, Object obj) {
        return sendMessageSync(Message.obtain(null, what, obj));
    }

    @Override
    public Object sendMessageSyncWithArgs(int what, int arg1, int arg2) {
        return sendMessageSync(Message.obtain(null, what, arg1, arg2));
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = false;
        for (Listener listener : mListeners) {
            if (subscribed(listener, msg.what)) {
                listener.handleMessage(msg);
                handled = true;
            }
        }
        // False when no listener subscribed to the id.
        return handled;
    }

    private static boolean subscribed(Listener listener, int what) {
        // The ids are read at each delivery, so ids a listener adds after registering take effect
        // at once.
        ArrayList<Integer> ids = listener.messages();
        return ids != null && ids.contains(what);
    }
}
