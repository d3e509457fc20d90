package com.yy.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A Handler whose methods annotated with {@link MessageHandler} receive the protocol events of
 * their message id, on the handler's looper. A message's obj is the event; of the methods of one
 * id, those whose parameter type accepts the event are called.
 */
public class YYHandler extends Handler {
    private static final String TAG = "YYHandler";
    private static final int NO_ID = Integer.MIN_VALUE;

    private final SparseArray<List<Method>> handlers = new SparseArray<>();

    /**
     * Marks a method that takes the event of message id {@code message}.
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface MessageHandler {
        int message() default NO_ID;
    }

    public YYHandler(Looper looper) {
        super(looper);
        for (Class<?> c = getClass(); c != null && c != YYHandler.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                MessageHandler a = m.getAnnotation(MessageHandler.class);
                if (a == null || m.getParameterTypes().length != 1) {
                    continue;
                }
                int id = a.message();
                if (id == NO_ID) {
                    continue;
                }
                m.setAccessible(true);
                List<Method> list = handlers.get(id);
                if (list == null) {
                    list = new ArrayList<>();
                    handlers.put(id, list);
                }
                list.add(m);
            }
        }
    }

    /** Whether a method of this handler takes the events of id. */
    public boolean canHandleMessage(int id) {
        return handlers.get(id) != null;
    }

    @Override
    public void handleMessage(Message msg) {
        List<Method> list = handlers.get(msg.what);
        if (list == null) {
            return;
        }
        for (Method m : list) {
            Class<?> type = m.getParameterTypes()[0];
            if (msg.obj != null && !type.isInstance(msg.obj)) {
                continue;
            }
            try {
                m.invoke(this, msg.obj);
            } catch (Exception e) {
                Log.e(TAG, "handler " + m.getName() + " of message " + msg.what + " failed", e);
            }
        }
    }
}
