package tv.athena.live.streamaudience.utils;

import java.util.Collection;

/**
 * Hands one event to every listener of a collection, in the collection's order.
 */
public class CallbackHelper {

    /** Typed form, used by the Java players. */
    public interface EventCallback<T> {
        void onEvent(T handler);
    }

    /** Untyped form of the same helper, used by the Kotlin players (a listener arrives as Any). */
    public static class Untyped {
        public interface EventCallback {
            void onCallback(Object eventHandler);
        }

        public static int notify(Collection<?> handlers, EventCallback callback) {
            if (handlers == null || callback == null) {
                return 0;
            }
            int count = 0;
            for (Object handler : handlers) {
                callback.onCallback(handler);
                count++;
            }
            return count;
        }
    }

    /** Returns how many listeners got the event. */
    public static <T> int notify(Collection<T> handlers, EventCallback<T> callback) {
        if (handlers == null || callback == null) {
            return 0;
        }
        int count = 0;
        for (T handler : handlers) {
            callback.onEvent(handler);
            count++;
        }
        return count;
    }
}
