package com.yy.yylite.module.multiline;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Maps each item type to its view binder, in the order the subclass registers them: the position of
 * a type is the index of its binder in getBinders(). Registering a type again replaces its binder.
 */
public abstract class BaseViewHolderMapping {

    private final List<Integer> mTypes = new ArrayList<>();
    private final List<ItemViewBinder> mBinders = new ArrayList<>();

    public BaseViewHolderMapping(IMultiLinePresenter currentPresenter) {
        init(currentPresenter);
    }

    protected abstract void init(IMultiLinePresenter currentPresenter);

    protected void register(int type, ItemViewBinder binder) {
        int index = mTypes.indexOf(type);
        if (index >= 0) {
            mBinders.set(index, binder);
        } else {
            mTypes.add(type);
            mBinders.add(binder);
        }
    }

    public ItemViewBinder[] getBinders() {
        return mBinders.toArray(new ItemViewBinder[0]);
    }

    /** The position of the binder registered for type, or -1. */
    public int getPosition(int type) {
        return mTypes.indexOf(type);
    }

    /** The binder at position, or null outside the registered range. */
    public Object getViewHolderInfo(int position) {
        return position >= 0 && position < mBinders.size() ? mBinders.get(position) : null;
    }
}
