/*
 * Scroll listener for a RecyclerView that toggles global image loading through ApiHolder as
 * scrolling changes state. Image loading resumes whenever scrolling stops. When built with
 * mPauseOnFling, loading pauses during settling, but only on phones RuntimeContext reports as
 * super low. After that decision, every state change goes to an optional secondary listener and
 * then to the external listener. Scroll offsets go only to the external listener.
 */
package com.yy.base.image

import androidx.recyclerview.widget.RecyclerView
import com.yy.base.env.RuntimeContext
import com.yy.lite.api.ApiHolder

class RecyclerViewPauseOnScrollListener @JvmOverloads constructor(private val mPauseOnScroll: Boolean,
    private val mPauseOnFling: Boolean,
    private val mExternalListener: RecyclerView.OnScrollListener? = null
) : RecyclerView.OnScrollListener() {
    private var mHiddoPoseListener: RecyclerView.OnScrollListener? = null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            // Resume runs on every idle transition, even when nothing was paused, so a pause from
            // settling never outlasts the scroll.
            RecyclerView.SCROLL_STATE_IDLE -> ApiHolder.getInstance().resumeImageLoad()
            // Image loading is only paused while flinging on very low-end phones
            RecyclerView.SCROLL_STATE_SETTLING -> if (mPauseOnFling) {
                if (RuntimeContext.isPhoneSuperLow()) {
                    ApiHolder.getInstance().pauseImageLoad()
                }
            }
        }

        // Forwarding comes after the pause or resume call, so both listeners observe the state
        // with image loading already adjusted.
        mHiddoPoseListener?.onScrollStateChanged(recyclerView, newState)
        mExternalListener?.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The secondary listener gets state changes only, never offsets.
        mExternalListener?.onScrolled(recyclerView, dx, dy)
    }

    /**
     * Replaces any earlier secondary listener; only one is held at a time.
     */
    fun setmHiddoPoseListener(mHiddoPoseListener: RecyclerView.OnScrollListener) {
        this.mHiddoPoseListener = mHiddoPoseListener
    }
}
