/*
 * A NestedScrollView that holds a RecyclerView somewhere below it and lets an outer behavior stop
 * both scrolls. It finds and caches the first RecyclerView on attach and on measure.
 * canScrollVertically then answers for the pair. stopNestedScrollSelf ends this view's nested
 * scroll, and for a fling also the RecyclerView's once it is at an edge. onNestedPreScroll later
 * restarts the link with the parent before passing pre-scroll upward.
 */
package com.yy.appbase.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Field

class NestScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr), INestChild {
    /**
     * First RecyclerView found depth-first; it is assigned only while null and never cleared, so
     * later layout changes don't replace it.
     */
    private var mRecyclerView: RecyclerView? = null
    /**
     * Lazily filled cache; while reflection finds nothing it stays null and is looked up again on
     * the next pre-scroll.
     */
    private var parentHelper: NestedScrollingParentHelper? = null
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findRecyclerView(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        findRecyclerView(this)
    }

    /**
     * Searches in child order, depth-first; the early return also ends sibling searches once a
     * nested call has set a match.
     */
    private fun findRecyclerView(parent: ViewGroup) {
        if (mRecyclerView != null) {
            return
        }
        for (i in 0 until parent.getChildCount()) {
            val child: View = parent.getChildAt(i)
            if (child is RecyclerView) {
                mRecyclerView = child
                break
            } else if (child is ViewGroup) {
                findRecyclerView(child)
            }
        }
    }

    override fun stopNestedScrollSelf(type: Int, dy: Int) {
        log("NestScrollRecyclerView -- stopNestedScrollSelf : type=$type")
        stopNestedScroll(type)
        // Only a fling (non-touch) stop checks the inner RecyclerView; a touch stop leaves it
        // alone.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            cancelRecyclerViewScroll(type, dy)
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        log("NestScrollRecyclerView -- onNestedPreScroll : type=$type , dy=$dy , target=$target")
        val parentHelper = getParentHelper()
        if (parentHelper != null) {
            // Re-registers with the nested-scrolling parent using the axes last accepted, since
            // stopNestedScrollSelf may have ended that link; if no parent accepts, super is
            // skipped and consumed stays as passed in.
            if (startNestedScroll(parentHelper.nestedScrollAxes, type)) {
                super.onNestedPreScroll(target, dx, dy, consumed, type)
            }
        } else {
            log("the parent helper is null")
        }
    }

    private fun cancelRecyclerViewScroll(type: Int, dy: Int) {
        if (mRecyclerView != null) {
            val mRecyclerView = mRecyclerView!!
            // The RecyclerView is stopped only when already at the edge in the direction of dy,
            // e.g. dy = -10 at its top or dy = 10 at its end.
            if (!mRecyclerView.canScrollVertically(-1) && dy < 0) {
                log("NestScrollRecyclerView -- cancelRecyclerViewScroll")
                ViewCompat.stopNestedScroll(mRecyclerView, type)
            } else if (!mRecyclerView.canScrollVertically(1) && dy > 0) {
                log("NestScrollRecyclerView -- cancelRecyclerViewScroll")
                ViewCompat.stopNestedScroll(mRecyclerView, type)
            }
        }
    }

    private fun getParentHelper(): NestedScrollingParentHelper? {
        if (parentHelper == null) {
            parentHelper = getSuperParentHelper()
        }
        return parentHelper
    }

    // Reads NestedScrollView's private parent helper via reflection
    private fun getSuperParentHelper(): NestedScrollingParentHelper? {
        try {
            val declaredField: Field = javaClass.superclass.getDeclaredField("mParentHelper")
            declaredField.setAccessible(true)
            val mParentHelper = declaredField.get(this)
            // Gives null when the field holds anything other than a NestedScrollingParentHelper.
            return if (mParentHelper !is NestedScrollingParentHelper) {
                null
            } else {
                mParentHelper
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
            return null
        }
    }

    override fun canScrollVertically(direction: Int): Boolean {
        val canScroll: Boolean = super.canScrollVertically(direction)
        val recyclerViewCanScroll = if (mRecyclerView != null) mRecyclerView!!.canScrollVertically(direction) else false
        log(" canScroll=$canScroll  recyclerViewCanScroll=$recyclerViewCanScroll direction=$direction")
        // True if either can move; e.g. direction = 1 with this view at its end but the
        // RecyclerView holding more rows gives true.
        return canScroll or recyclerViewCanScroll
    }
}
