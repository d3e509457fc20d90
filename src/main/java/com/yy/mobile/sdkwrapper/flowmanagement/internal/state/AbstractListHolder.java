/*
 * Keeps an ordered list without duplicates for subclasses: add ignores an element already present
 * by equals, and remove drops the first match.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.state;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 数据兼容类
 */
public abstract class AbstractListHolder<T> {

    private List<T> mList = new ArrayList<>();

    protected void add(T t) {
        if (!mList.contains(t)) {
            mList.add(t);
        }
    }

    protected void remove(T t) {
        mList.remove(t);
    }

    /**
     * Returns the backing list itself, so changes made through it skip the duplicate check in add.
     */
    protected List<T> getList() {
        return mList;
    }
}
