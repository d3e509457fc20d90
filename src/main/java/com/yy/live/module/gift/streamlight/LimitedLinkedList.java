/*
 * Linked list whose add, addFirst, addLast and indexed add do nothing once the size reaches the
 * limit, which is 1000 unless set otherwise. isReachLimit reports that state.
 */
package com.yy.live.module.gift.streamlight;

import java.util.Collection;
import java.util.LinkedList;

/**
 * 长度限制LinkList， 默认1000
 */
public class LimitedLinkedList<E> extends LinkedList<E>  {
    private static final int LIMIT = 1000;
    private long limit = LIMIT;

    public LimitedLinkedList() {
        super();
    }

    public LimitedLinkedList(long limit) {
        super();
        this.limit = limit;
    }

    public LimitedLinkedList(Collection<E> collection) {
        super(collection);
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
    public boolean add(E object) {
        // Returns false instead of throwing when the list is full.
        if (size() < limit) {
            return super.add(object);
        }

        return false;
    }

    @Override
    public void addFirst(E object) {
        // Silently does nothing when full, since the void signature cannot report it.
        if (size() < limit) {
            super.addFirst(object);
        }
    }

    @Override
    public void add(int index, E object) {
        if (size() < limit) {
            super.add(index, object);
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        if (collection == null) {
            return false;
        }

        // Bulk adds are all-or-nothing and need the sum strictly below the limit. For example,
        // with limit 1000 and size 998, adding 2 gives 1000 and is refused, though two single adds
        // would fit.
        int total = collection.size() + size();
        if (total < limit) {
            return super.addAll(collection);
        }
        return false;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        if (collection == null) {
            return false;
        }

        // The same strict all-or-nothing rule applies when inserting at a given index.
        int total = collection.size() + size();
        if (total < limit) {
            return super.addAll(index, collection);
        }
        return false;
    }

    @Override
    public void addLast(E object) {
        if (size() < limit) {
            super.addLast(object);
        }
    }
}
