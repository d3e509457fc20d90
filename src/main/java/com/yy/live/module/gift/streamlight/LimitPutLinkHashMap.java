/*
 * Insertion-ordered map whose put is ignored once the size reaches the limit, which is 1000 unless
 * set otherwise.
 */
package com.yy.live.module.gift.streamlight;

import java.util.LinkedHashMap;

/**
 * 线性插入Map， 默认限制最大条数1000
 */
public class LimitPutLinkHashMap<E, V> extends LinkedHashMap<E, V> {
    private static final int LIMIT = 1000;
    private long limit = LIMIT;

    public LimitPutLinkHashMap() {
        super();
    }

    public LimitPutLinkHashMap(long limit) {
        super();
        this.limit = limit;
    }

    /**
     * Size是否超出限制的范围
     */
    public boolean isReachLimit() {
        return (size() >= limit);
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    @Override
    public V put(E key, V value) {
        // At the limit even an existing key is not updated, and null is returned as for a fresh
        // insert; for example, with limit 2 and two entries, put returns null and changes nothing.
        if (size() < limit) {
            V o = super.put(key, value);
            return o;
        }

        return null;
    }


}
