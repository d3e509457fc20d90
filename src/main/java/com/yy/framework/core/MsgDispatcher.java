package com.yy.framework.core;

import android.os.Message;

import java.util.ArrayList;

/**
 * Delivers {@link Message}s by their {@code what} to the listeners that subscribed to it through
 * {@link Listener#messages()}.
 */
public interface MsgDispatcher {

    interface Listener {
        /** The message ids this listener takes; null or empty takes none. */
        ArrayList<Integer> messages();

        void handleMessage(Message msg);

        Object handleMessageSync(Message msg);
    }

    void registerListener(Listener listener);

    void unregisterListener(Listener listener);

    void removeMessages(int what);

    boolean sendMessage(Message message);

    boolean sendMessageDelayed(Message message, long delayMillis);

    boolean sendEmptyMessage(int what);

    boolean sendMessageWithArgs(int what, int arg1, int arg2);

    boolean sendMessageWithArgsAndObject(int what, int arg1, int arg2, Object obj);

    Object sendMessageSync(Message message);

    Object sendEmptyMessageSync(int what);

    Object sendMessageSyncWithObject(int what, Object obj);

    Object sendMessageSyncWithArgs(int what, int arg1, int arg2);
}
