/*
 * An AppBarLayout behavior that stops the scrolling child's nested scroll when the child and the
 * app bar both sit at a limit. This keeps a drag or fling from feeding more scroll at that edge.
 * onNestedPreScroll runs judgeCancelPreScroll first and skips the default handling when it
 * cancels. onNestedScroll cancels on positive leftover scroll and on one negative case.
 * cancelTargetScroll picks the stop call the target supports, passing type and dy to an INestChild
 * such as NestScrollRecyclerView so it can also halt its inner list.
 */
package com.yy.appbase.behavior

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild2
import com.google.android.material.appbar.AppBarLayout
import java.lang.reflect.Field

/**
 * AppBarLayout Behavior
 */
class YYAppBarLayoutBehavior(context: Context, attrs: AttributeSet) : AppBarLayout.Behavior(context, attrs) {

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        ev.actionMasked
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    private fun getFlingRunnableField() : Field {
        //获取AppbarLayout behavior 滑动定时器任务
        return try {
            javaClass.superclass.superclass.getDeclaredField("mFlingRunnable")
        } catch (e : NoSuchFieldException) {
            javaClass.superclass.superclass.superclass.getDeclaredField("flingRunnable")
        }
    }

    private fun getScrollerField() : Field {
        //获取AppbarLayout behavior 滑动器 OverScroller
        return try {
            javaClass.superclass.superclass.getDeclaredField("mScroller")
        } catch (e : NoSuchFieldException) {
            javaClass.superclass.superclass.superclass.getDeclaredField("scroller")
        }
    }

    private fun stopAppbarLayoutFling(appBarLayout : AppBarLayout) {
        try {
            val flingRunnableField =  getFlingRunnableField()
            val scrollerField = getScrollerField()
            flingRunnableField.isAccessible = true
            scrollerField.isAccessible = true

            val runnable = flingRunnableField.get(this) as? Runnable
            val scroller = scrollerField.get(this) as? OverScroller
            if (runnable != null) {
                   log("remove the flingRunnable")
                   appBarLayout.removeCallbacks(runnable)
                   flingRunnableField.set(this, null)
            }
            if (scroller != null) {
                log("abort the scroll")
                if (!scroller.isFinished)
                    scroller.abortAnimation()
            }
        } catch (e : NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels and returns true in two cases. One is dy < 0 with the target at its top and the bar
     * fully expanded (offset 0). The other is dy > 0 with the target at its end and the bar fully
     * collapsed, e.g. totalScrollRange 300 with offset -300. Otherwise it returns false and stops
     * nothing.
     */
    private fun judgeCancelPreScroll(parent: CoordinatorLayout, abl: AppBarLayout, target: View, type: Int, dy : Int) : Boolean {
        if (dy < 0 && !target.canScrollVertically(-1) && topAndBottomOffset == 0) {
           log(" can not scroll bottom , cancel target scroll ")
           cancelTargetScroll(parent, abl, target, type, dy)
           return true
       }
        if (dy > 0 && !target.canScrollVertically(1) && Math.abs(topAndBottomOffset) == abl.totalScrollRange) {
            log(" can not scroll up , cancel target scroll ")
            cancelTargetScroll(parent, abl, target, type, dy)
            return true
        }
       return false
   }

    private fun cancelTargetScroll(parent: CoordinatorLayout, abl: AppBarLayout, target: View, type: Int, dy: Int) {
        log(" cancelTargetScroll ")
        // INestChild is checked before NestedScrollingChild2 because NestScrollRecyclerView,
        // through NestedScrollView, is both and must also receive dy. A plain View is stopped only
        // on API 21+, without a type.
        if (target is INestChild) {
            (target as INestChild).stopNestedScrollSelf(type, dy)
        } else if (target is NestedScrollingChild2) {
            (target as NestedScrollingChild2).stopNestedScroll(type)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            target.stopNestedScroll();
        }
    }

    override fun onStartNestedScroll(parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        var b  = super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
        log("onStartNestedScroll -- directTargetChild=${directTargetChild}, target=$target , b=$b , type=$type")
        return b
    }
    
    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        log("onNestedPreScroll-- dy=$dy , type=$type,  target=$target")
        // we must judge whether scroll to the bottom
       if (judgeCancelPreScroll(coordinatorLayout, child, target, type, dy)) {
           return
       }
        //change the header visibility
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        log("onNestedPreScroll-- dyComused=${consumed[1]} ")
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        log(" onNestedScroll -- dyConsumed=$dyConsumed , dyUnconsumed=$dyUnconsumed , topAndBottomOffset=${topAndBottomOffset} , abl.totalScrollRange=${child.getTotalScrollRange()} ,  can scroll bottom =${target.canScrollVertically(-1)} ,  can scroll up=${target.canScrollVertically(1)}")
        // With the bar fully collapsed and the target still able to move toward its top, negative
        // leftover scroll stops the target instead of reaching the default behavior.
        if (dyUnconsumed < 0 && target.canScrollVertically(-1) && Math.abs(topAndBottomOffset) == child.totalScrollRange) {
            cancelTargetScroll(coordinatorLayout, child, target, type, dyUnconsumed)
            return
        }
        // Positive leftover is never handed to the default behavior; the target's nested scroll is
        // stopped instead.
        if (dyUnconsumed > 0) {
            cancelTargetScroll(coordinatorLayout, child, target, type, dyUnconsumed)
            return
        }
        // Reached only for zero leftover, or negative leftover when the first check did not match.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, abl: AppBarLayout, target: View, type: Int) {
        log("onStopNestedScroll---: type=${type}, target=${target}")
        super.onStopNestedScroll(coordinatorLayout, abl, target, type)
    }
}
