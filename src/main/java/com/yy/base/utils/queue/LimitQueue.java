package com.yy.base.utils.queue;

import java.util.LinkedList;

/**
 * A queue that keeps at most limit items: adding to a full queue drops the oldest first.
 */
public class LimitQueue<E> extends LinkedList<E> {
    private final int mLimit;

    public LimitQueue(int limit) {
        mLimit = limit;
    }

    public int getLimit() {
        return mLimit;
    }

    @Override
    public boolean offer(E e) {
        return add(e);
    }

    @Override
    public boolean add(E e) {
        while (size() >= mLimit && !isEmpty()) {
            removeFirst();
        }
        return mLimit > 0 && super.add(e);
    }
}
