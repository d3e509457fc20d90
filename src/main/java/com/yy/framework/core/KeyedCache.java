/*
 * Keeps values per key in memory, loads misses through a Loader and, when maxSize is positive,
 * evicts the least recently used entry. Every lookup goes through obtain. Under one lock it checks
 * the refs index; on a miss with autoCreate it stores a supplied or loaded value, appends its node
 * to an LruList and drops any trimmed node from both structures. Loader hooks hear about hits,
 * puts, evictions and clears, and the static acquire overloads register each new cache in a shared
 * registry.
 */
package com.yy.framework.core;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class KeyedCache {

    public static ConcurrentHashMap<String, KeyedCache> registry = new ConcurrentHashMap<String, KeyedCache>();

    /**
     * Always builds a new cache and puts it in registry, which replaces any cache already
     * registered under the same key; an existing cache is never returned.
     */
    public static KeyedCache acquire(String key, long expireTime, int maxSize, Loader loader) {
        KeyedCache kc = new KeyedCache();
        kc.key = key;
        kc.loader = loader;
        kc.expireTime = expireTime;
        kc.maxSize = maxSize;
        registry.put(key, kc);
        return kc;
    }

    public static KeyedCache acquire(String key, long expireTime, Loader loader) {
        return acquire(key, expireTime, 0, loader);
    }

    public static KeyedCache acquire(String key, int maxSize, Loader loader) {
        return acquire(key, 0, maxSize, loader);
    }

    /**
     * The literal 0 selects the int overload, so this sets maxSize 0, which addAndTrim treats as
     * no size limit.
     */
    public static KeyedCache acquire(String key, Loader loader) {
        return acquire(key, 0, loader);
    }

    /**
     * obtain fills this in. When the key was absent and nothing was created, value and entry stay
     * null, so the flag methods would throw.
     */
    public static class Result2 {
        public Object value;
        public boolean created;
        public Entry entry;

        public <T> T valueAs(Class<T> cls) {
            return cls.cast(value);
        }

        /**
         * hasFlag needs every bit of the mask set: with flags 6 (binary 110), hasFlag(2) is true
         * and hasFlag(3) is false.
         */
        public boolean hasFlag(int flag) {
            return KeyedCache.hasFlags(entry.flags, flag);
        }

        public void setFlag(int flag) {
            entry.flags = (int)KeyedCache.orFlags(entry.flags, flag);
        }

        public void clearFlag(int flag) {
            entry.flags = (int)KeyedCache.clearFlags(entry.flags, flag);
        }
    }

    public static abstract class Loader {
        public abstract Object load(Object key);

        public void onClear() {
        }

        public void onPut(Object key, Object value) {
        }

        public void onPut(Object key, Object value, LruList.Node<Entry> node) {
        }

        public void onRemove(Object key, Object value) {
        }
    }

    public static class Entry {
        public Object key;
        public Object value;
        public int flags;
    }

    public String key;
    public boolean autoCreate = true;
    public Loader loader;
    public Object lock = new Object();
    public long expireTime = 0;
    public int maxSize = 0;
    public int hitCount;
    public int accessCount;

    /**
     * refs maps each key to its node in lru. obtain adds to and evicts from both together, and
     * clear resets both.
     */
    private HashMap<Object, LruList.Node<Entry>> refs = new HashMap<Object, LruList.Node<Entry>>();
    private LruList<Entry> lru = new LruList<Entry>();

    private static long orFlags(long flags, long mask) {
        return flags | mask;
    }

    private static long clearFlags(long flags, long mask) {
        return flags & ~mask;
    }

    private static boolean hasFlags(long flags, long mask) {
        return (flags & mask) == mask;
    }

    /**
     * A circular doubly linked ring around one sentinel, so no link is ever null. appendNode
     * inserts just before the sentinel, so sentinel.next holds the least recently used node, which
     * is the one trimmed first.
     */
    public static class LruList<T> {
        public static class Node<ET> {
            public ET value;
            public Node<ET> next;
            public Node<ET> prev;
        }

        public static <T> Node<T> newNode(T value) {
            Node<T> n = new Node<T>();
            n.value = value;
            return n;
        }
        public static <T> void moveToFront(LruList<T> list, Node<T> node) {
            list.remove(node);
            list.appendNode(node);
        }
        /**
         * Trims at most one node per call, and only when maxSize > 0. Example: with maxSize 2
         * holding A and B, appending C makes size 3, so A, at first(), is unlinked and returned.
         */
        public static <T> Node<T> addAndTrim(LruList<T> list, Node<T> node, int maxSize) {
            list.appendNode(node);
            if (list.size() > maxSize && maxSize > 0) {
                Node<T> removed = list.first();
                list.remove(removed);
                return removed;
            }
            return null;
        }
        private static <T> void linkAfter(Node<T> a, Node<T> b) {
            b.prev = a;
            b.next = a.next;
            a.next.prev = b;
            a.next = b;
        }
        private static <T> void linkBefore(Node<T> a, Node<T> b) {
            b.next = a;
            b.prev = a.prev;
            a.prev.next = b;
            a.prev = b;
        }

        public int size = 0;
        public Node<T> sentinel = new Node<T>();

        public LruList() {
            sentinel.value = null;
            sentinel.next = sentinel;
            sentinel.prev = sentinel;
        }

        public int size() {
            return size;
        }

        public Node<T> addFirstValue(T value) {
            Node<T> node = newNode(value);
            appendNode(node);
            return node;
        }
        public void appendNode(Node<T> node) {
            linkBefore(sentinel, node);
            size++;
        }
        public Node<T> addLastValue(T value) {
            Node<T> node = newNode(value);
            prependNode(node);
            return node;
        }
        public void prependNode(Node<T> node) {
            linkAfter(sentinel, node);
            size++;
        }
        public void remove(Node<T> node) {
            if (node == sentinel)
                return;
            node.next.prev = node.prev;
            node.prev.next = node.next;
            --size;
        }
        public Node<T> first() {
            if (size == 0)
                return null;
            return sentinel.next;
        }
        public Node<T> last() {
            if (size == 0)
                return null;
            return sentinel.prev;
        }
    }

    public Result2 acquire(Object key, boolean autoCreate) {
        return obtain(key, null, autoCreate);
    }

    public Object get(Object key) {
        return getValue(key, autoCreate);
    }

    public Object getValue(Object key, boolean autoCreate) {
        return acquire(key, autoCreate).value;
    }

    public boolean contains(Object key) {
        synchronized (lock) {
            return refs.containsKey(key);
        }
    }

    /**
     * Swaps in a fresh list instead of unlinking each node, and onClear runs while the lock is
     * held.
     */
    public void clear() {
        synchronized (lock) {
            refs.clear();
            lru = new LruList<Entry>();
            loader.onClear();
        }
    }

    /**
     * Always creates on a miss. onPut runs outside the lock, and only when the resulting value is
     * not the hint object: for example, on a hit that finds a different stored value, or when a
     * null hint leads to a non-null loaded value.
     */
    public Result2 acquire(Object key, Object valueHint) {
        Result2 result = obtain(key, valueHint, true);
        if (result.value != valueHint) {
            loader.onPut(key, result.value);
        }
        return result;
    }

    private Result2 obtain(Object key, Object valueHint, boolean autoCreate) {
        synchronized (lock) {
            // Every call counts an access and each hit also counts, so 3 hits in 4 calls leave
            // hitCount 3 and accessCount 4.
            accessCount++;
            Result2 cr = new Result2();
            cr.created = false;
            LruList.Node<Entry> ptr = refs.get(key);
            if (ptr != null) {
                hitCount++;
                loader.onPut(key, ptr.value.value, ptr);
            }
            if (ptr == null && autoCreate) {
                ptr = LruList.newNode(new Entry());
                ptr.value.key = key;
                if (valueHint != null) {
                    ptr.value.value = valueHint;
                } else {
                    // load runs while the lock is held, so other callers of this cache wait for
                    // it. Its result is stored even if it is null.
                    ptr.value.value = loader.load(key);
                }
                refs.put(key, ptr);
                LruList.Node<Entry> removed = LruList.addAndTrim(lru, ptr, maxSize);
                if (removed != null) {
                    // 被淘汰的节点也要从索引中移除
                    refs.remove(removed.value.key);
                    loader.onRemove(removed.value.key, removed.value.value);
                }
                cr.created = true;
            }
            if (ptr != null) {
                cr.entry = ptr.value;
                cr.value = ptr.value.value;
                // A node created in this call was just appended at the recent end, so only hits
                // need moving.
                if (!cr.created) {
                    LruList.moveToFront(lru, ptr);
                }
            }
            return cr;
        }
    }
}
