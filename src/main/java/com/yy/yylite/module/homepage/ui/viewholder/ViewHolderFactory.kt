/*
 * Decides how a list item's view holder is built for a type. Lifecycle factories registered at
 * runtime are tried first, then the older factory, and finally the placeholder wrapper.
 * Registration runs on the UI thread and posts to a LiveData that wrapper holders observe, so they
 * can swap in the real holder. getCount and indexOf give each type a slot: old types come first,
 * then registered types in key order, then one count for unknown types.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.util.SparseArray
import android.view.ViewGroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.yy.base.logger.KLog
import com.yy.base.utils.runOnUiThread
import com.yy.yylite.baseapi.homepage.viewholder.ILifecycleViewHolderFactory
import com.yy.yylite.baseapi.homepage.viewholder.IViewHolder

object ViewHolderFactory {

    /**
     * Makes init run its body only once; the object's own init block calls it when the object is
     * first loaded.
     */
    @Volatile
    private var isInit: Boolean = false

    private val mLifecycleViewHolderFactories: SparseArray<ILifecycleViewHolderFactory<*>> = SparseArray<ILifecycleViewHolderFactory<*>>()
    private val mViewHolderUpdateMapLiveData = MutableLiveData<Unit>()

    //老版ViewHolderFactory，新工厂未注册该类型时使用
    private val mOldViewHolderFactory = OldViewHolderFactory()

    private val mUndefinedWrapperViewHolderFactory = UndefinedWrapperViewHolderFactory()

    init {
        init()
    }

    fun getCount(): Int {

        // The extra 1 counts a slot for types that neither factory knows.
        return mOldViewHolderFactory.getCount() +
                mLifecycleViewHolderFactories.size() + 1
    }

    fun viewHolderMapUpdateLiveData(): LiveData<Unit> = mViewHolderUpdateMapLiveData

    fun getLifecycleFactoryOrNull(holderType: Int): ILifecycleViewHolderFactory<*>? {
        return mLifecycleViewHolderFactories.get(holderType)
    }

    fun createViewHolder(viewGroup: ViewGroup, holderType: Int,
                         viewHolderCallback: IViewHolderCallback?): IViewHolder {

        KLog.i(TAG) {
            "create view holder: $holderType"
        }

        //检查新的ViewHolderFactory
        getLifecycleFactoryOrNull(holderType)?.let {
            // The lifecycle owner comes from the callback and may be null.
            return it.createViewHolder(viewGroup, viewHolderCallback?.fragmentLifeCycleOwner)
        }

        // The old factory returns null for types it does not handle, and those types get the
        // placeholder wrapper.
        return mOldViewHolderFactory.createViewHolder(viewGroup, holderType, viewHolderCallback)
                ?: mUndefinedWrapperViewHolderFactory.createViewHolder(holderType, viewGroup, viewHolderCallback?.fragmentLifeCycleOwner)
    }

    fun indexOf(type: Int): Int {

        val index = mOldViewHolderFactory.indexOf(type)

        if (index < 0) {

            val newIndex = mLifecycleViewHolderFactories.indexOfKey(type)
            return if (newIndex < 0) {

                getCount()
            } else {
                // SparseArray keys are kept sorted, so registered types follow the old ones in key
                // order; for example, with 5 old types and keys {100, 200}, type 200 gives 1 + 5 =
                // 6.
                newIndex + mOldViewHolderFactory.getCount()
            }
        }

        return index
    }

    fun init() {

        if (isInit) {
            return
        }

        isInit = true

        mOldViewHolderFactory.init()
    }

    fun registerHolderFactory(holderType: Int, factory: ILifecycleViewHolderFactory<*>) {

        // LiveData.value may only be set on the main thread, and the map change happens in the
        // same block so observers see it.
        runOnUiThread {
            mLifecycleViewHolderFactories.put(holderType, factory)
            mViewHolderUpdateMapLiveData.value = Unit
        }
    }

    private const val TAG = "ViewHolderFactory"
}
