/*
 * Single-method callback that receives one value of type T.
 */
package tv.athena.live.streamaudience.audience.filter;

/**
 * 消费者
 */
public interface Consumer<T> {
    void accept(T data);
}
