/*
 * Creates the value through create() on the first get and returns that cached value afterwards. If
 * create() returns null, it is called again on the next get.
 */
package com.yy.yylite.player.utils;

public abstract class LazyValue<T> {
    private T value;

    public synchronized final T get() {
        if (this.value == null) {
            synchronized (LazyValue.class) {
                if (this.value == null) {
                    this.value = create();
                }
            }
        }
        return this.value;
    }

    protected abstract T create();
}
