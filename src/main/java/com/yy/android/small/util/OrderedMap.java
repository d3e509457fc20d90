package com.yy.android.small.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A map that keeps its values in the order they were first added; safe to use from several
 * threads.
 */
public class OrderedMap<K, V> {
    private final LinkedHashMap<K, V> map = new LinkedHashMap<>();

    /** Adds or replaces the value of key (a replaced value keeps its place). */
    public synchronized void add(K key, V value) {
        map.put(key, value);
    }

    public synchronized void addAll(OrderedMap<K, V> other) {
        if (other == null || other == this) {
            return;
        }
        synchronized (other) {
            map.putAll(other.map);
        }
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized boolean contains(K key) {
        return map.containsKey(key);
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }

    /** A copy of the values, in order. */
    public synchronized List<V> getList() {
        return new ArrayList<>(map.values());
    }

    public synchronized int size() {
        return map.size();
    }
}
