/*
 * Stands in for a list item whose type has no registered factory yet, showing an empty container
 * until a real holder can be built. When a lifecycle owner is given, it observes the registry's
 * update signal, and on the first signal where a factory exists for its type it creates the real
 * holder and puts that holder's view into the container. From then on, bind and exposure calls are
 * passed to the real holder. Calls that arrived before the swap are recorded in fields and
 * replayed right after it. Without a lifecycle owner nothing is observed, so the holder stays a
 * placeholder.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.yy.yylite.baseapi.data.BaseLineData
import com.yy.yylite.baseapi.homepage.viewholder.IViewHolder
import com.yy.yylite.baseapi.util.isOnScreen

import tv.athena.klog.api.KLog

/**
 * Placeholder view holder for a type with no registered factory yet; once a lifecycle factory
 * for the type is registered, the real view holder is created and put into the container.
 */
class UndefinedWrapperViewHolder(private val mHolderType: Int, private val mContainer: ViewGroup,
                                 private val mLifecycleOwner: LifecycleOwner?)
    : IViewHolder(mContainer) {

    companion object {
        private const val TAG = "UndefinedViewHolder"
    }

    /**
     * The real holder, or null until the first successful swap; once it is set, the observer
     * ignores all later updates.
     */
    private var mExplicitViewHolder: IViewHolder? = null


    private var mLineData: BaseLineData? = null

    /**
     * -1 means no bind has happened yet; this is only written while no real holder exists, so the
     * replay uses the last position bound before the swap.
     */
    private var mPosition = -1

    private var mExposeIndex = -1

    init {
        mLifecycleOwner?.let {
            ViewHolderFactory.viewHolderMapUpdateLiveData().observe(it, Observer {
                // Ensures the swap happens at most once, even though every later registration of
                // any type fires this observer again.
                if (mExplicitViewHolder != null) return@Observer
                ViewHolderFactory.getLifecycleFactoryOrNull(mHolderType)?.let { factory ->

                    factory.createViewHolder(mContainer, mLifecycleOwner)?.let { holder ->

                        mContainer.removeAllViews()
                        // Removing the old children first leaves the container with the real
                        // holder's view as its only child.
                        mContainer.addView(holder.itemView)

                        setMExplicitViewHolder(holder)
                        KLog.i(TAG) {
                            "get explicit view holder: $holder"
                        }

                        // Replays only a bind that already happened; for example, if the item was
                        // bound at position 3 before the factory was registered, the real holder
                        // is bound at 3 now.
                        if (mPosition >= 0 && mLineData != null) {

                            KLog.i(TAG) {
                                "do bind immediately: $mPosition, $mExposeIndex"
                            }

                            holder.doBindViewHolder(mLineData, mPosition)
                            // A recorded exposure is replayed only while the container is on
                            // screen, so an item that has scrolled away is not reported.
                            if (mExposeIndex >= 0 && mContainer.isOnScreen()) {

                                holder.onExposure(mExposeIndex)
                            }
                        }
                    }

                }
            })
        }

    }

    /**
     * Uses the real holder's view when there is one, and otherwise falls back to the base
     * implementation.
     */
    override fun getItemView(parent: ViewGroup): View {
        KLog.d(TAG) {
            "getItemView, explicit view holder: $mExplicitViewHolder"
        }
        var itemView: View? = null
        mExplicitViewHolder?.let {
            itemView = it.getItemView(parent)
        }
        return itemView ?: super.getItemView(parent)
    }

    override fun doBindViewHolder(lineData: BaseLineData?, position: Int) {
        KLog.d(TAG) {
            "doBindViewHolder, explicit view holder: $mExplicitViewHolder"
        }
        // The data is stored on every call so that a swap can rebind with the latest data.
        mLineData = lineData
        if (mExplicitViewHolder != null) {
            mExplicitViewHolder?.doBindViewHolder(lineData, position)
        } else {
            mPosition = position
        }
    }

    override fun onExposure(index: Int) {
        KLog.d(TAG) {
            "onExpose, index: $index, explicit view holder: $mExplicitViewHolder"
        }
        // The index is stored so the swap can replay it.
        mExposeIndex = index
        mExplicitViewHolder?.onExposure(index)
    }

    override fun getType() = mHolderType

    private fun setMExplicitViewHolder(value: IViewHolder?) {

        value?.let {
            KLog.i(TAG) {
                "set explicit view holder: $value"
            }
        }

        mExplicitViewHolder = value
    }
}
