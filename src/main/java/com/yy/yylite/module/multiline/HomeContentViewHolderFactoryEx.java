/*
 * Builds a binder lookup for one presenter. The constructor wraps the presenter weakly and hands
 * it to a new ViewBinderMappingEx, and every later call delegates to that mapping.
 */
package com.yy.yylite.module.multiline;

import com.yy.yylite.module.multiline.factory.ViewBinderMappingEx;

import java.lang.ref.WeakReference;

import me.drakeet.multitype.ItemViewBinder;

public class HomeContentViewHolderFactoryEx implements IViewBinderFactory {

    private static final String TAG = "HomeViewHolderFactoryEx";
    private static HomeContentViewHolderFactoryEx singleInstance;

    /**
     * A weak reference, so this factory does not on its own keep the presenter reachable.
     */
    private WeakReference<IMultiLinePresenter> mCallbackReference;
    private BaseViewHolderMapping mViewHolderMappingEx;

    private HomeContentViewHolderFactoryEx(IMultiLinePresenter presenter) {
        mCallbackReference = new WeakReference<>(presenter);
        // The constructor argument still holds the presenter at this point, so the weak lookup
        // returns it.
        mViewHolderMappingEx = createInstance(getCallback());
    }

    /**
     * Builds a new factory and mapping on every call; nothing is stored or reused.
     */
    public static HomeContentViewHolderFactoryEx getInstance(IMultiLinePresenter presenter) {
        return new HomeContentViewHolderFactoryEx(presenter);
    }

    private BaseViewHolderMapping createInstance(IMultiLinePresenter presenter) {
        return new ViewBinderMappingEx(presenter);
    }

    public ItemViewBinder[] getBinders() {
        return mViewHolderMappingEx.getBinders();
    }

    @Override
    public BaseViewBinder createViewBinder(int position) {
        // The mapping's result is cast, so an entry that is not a BaseViewBinder throws
        // ClassCastException here.
        return (BaseViewBinder) mViewHolderMappingEx.getViewHolderInfo(position);
    }

    @Override
    public int getPosition(int viewType) {
        return mViewHolderMappingEx.getPosition(viewType);
    }

    private IMultiLinePresenter getCallback() {
        return mCallbackReference.get();
    }
}
