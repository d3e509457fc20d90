/*
 * Pairs a predicate with a handler; FilteredConsumer runs handle only after test passes.
 */
package tv.athena.live.streamaudience.audience.filter;

public interface FilterCallback<T> {

    boolean test(T data);

    /**
     * 满足条件的处理
     */
    void handle(T data);
}
