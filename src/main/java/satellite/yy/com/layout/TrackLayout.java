/*
 * A FrameLayout that, on each first-finger press it receives, walks the whole view tree from the
 * root. It collects the visible views under the touch point and swaps their click listeners for
 * tracking delegates, so the click that follows gets reported. Plain views are rewrapped after
 * reading their listener through reflection on View's listener holder. AdapterViews get an
 * ItemClickDelegate for item clicks. The static touch listener also receives every touch this
 * layout handles, before the hit test runs.
 */
package satellite.yy.com.layout;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.ArrayList;

import satellite.yy.log.Logger;

public class TrackLayout extends FrameLayout {
    private Rect rect = new Rect();

    public interface TouchListener {
        void onTouch(MotionEvent ev);
    }

    /**
     * Static, so every TrackLayout shares one listener. It is read on each touch and may be null.
     */
    public static TouchListener mTrackListener;

    public TrackLayout(@NonNull Context context) {
        super(context);
    }

    public TrackLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev != null) {
            Logger.debug("TrackLayout", "#mTrackListener = " + mTrackListener);
            if (mTrackListener != null) {
                mTrackListener.onTouch(ev);
            }
            // ACTION_MASK strips the pointer-index bits. Only the first finger's ACTION_DOWN
            // triggers wrapping, so the delegates are in place before the matching ACTION_UP fires
            // the click.
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                View rootView = getRootView();
                ArrayList<View> hitViews = findHitView(rootView, (int) ev.getX(), (int) ev.getY());
                for (View view : hitViews) {

                    if (view instanceof AdapterView) {
                        wrapItemClick((AdapterView) view, ev);
                    } else {
                        wrapClick(view, ev);
                    }
                }
            }
        }
        // Tracking never changes whether the touch is consumed; the base class decides that.
        return super.onTouchEvent(ev);
    }

    /**
     * An AdapterView adds itself and then its hit children. Any other ViewGroup contributes only
     * its hit descendants, and a leaf counts only if it is clickable. Hidden views, views away
     * from the point and non-clickable leaves all yield an empty list.
     */
    private ArrayList<View> findHitView(View rootView, int x, int y) {
        ArrayList<View> views = new ArrayList<>();
        int visibility = rootView.getVisibility();
        if (visibility == View.VISIBLE && isHitView(rootView, x, y)) {
            if (rootView instanceof AdapterView) {
                views.add(rootView);
                findHitViewsInGroup((ViewGroup) rootView, x, y, views);
            } else if (rootView instanceof ViewGroup) {
                findHitViewsInGroup((ViewGroup) rootView, x, y, views);
            } else {
                if (rootView.isClickable()) {
                    views.add(rootView);
                }
            }
        }
        return views;
    }

    /**
     * 遍历viewGroup下所有层级的view，收集命中的可点击view
     */
    private void findHitViewsInGroup(ViewGroup parent, int x, int y, ArrayList<View> views) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            ArrayList<View> tempViews = findHitView(child, x, y);
            // A child that yields nothing is still added if it is itself visible, clickable and
            // hit. For example, a clickable LinearLayout holding only non-clickable TextViews
            // returns empty from findHitView and is added here.
            if (!tempViews.isEmpty()) {
                views.addAll(tempViews);
            } else {
                int visibility = child.getVisibility();
                if (visibility == View.VISIBLE && child.isClickable() && isHitView(child, x, y)) {
                    views.add(child);
                }
            }
        }
    }

    /**
     * Writes into the shared rect field, so the result reflects only this call and must be used
     * right away.
     */
    private boolean isHitView(View target, int x, int y) {
        target.getGlobalVisibleRect(rect);
        return rect.contains(x, y);
    }


    /**
     * 对自身的view.onClick进行代理
     * 不处理AutoCompleteTextView
     */
    private void wrapClick(View target, MotionEvent ev) {
        if (target instanceof AutoCompleteTextView) {
            return;
        }
        // hasOnClickListeners 需要 API 15
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && target.hasOnClickListeners()) {
            //采用反射，获取View.OnClickListener ，是否是代理对象并且替换
            try {
                // mListenerInfo is a private field of View. If a platform lacks it, the exception
                // is printed and the listener stays as it was.
                Field field = View.class.getDeclaredField("mListenerInfo");
                field.setAccessible(true);
                Object listenerInfo = field.get(target);
                Field field1 = listenerInfo.getClass().getDeclaredField("mOnClickListener");
                Object object = field1.get(listenerInfo);

                // Skipping listeners that are already ClickDelegates keeps repeated touches from
                // stacking wrappers around the same listener.
                if (!(object instanceof ClickDelegate) && object instanceof View.OnClickListener) {
                    View.OnClickListener onClickListener = (View.OnClickListener) object;
                    target.setOnClickListener(new ClickDelegate(onClickListener));
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();

            }
        }
    }


    /**
     * 对AdapterView的OnItemClickListener 代理，这里采用了构造代理对象方式
     */

    private void wrapItemClick(AdapterView adapterView, MotionEvent ev) {
        AdapterView.OnItemClickListener onItemClickListener = adapterView.getOnItemClickListener();
        // Wraps the current listener, even a null one, unless it is already a delegate. Some
        // AdapterView subclasses, such as Spinner, reject setOnItemClickListener with a
        // RuntimeException, which is caught below.
        if (!(onItemClickListener instanceof ItemClickDelegate)) {
            ItemClickDelegate itemClickListener = new ItemClickDelegate(onItemClickListener);
            try {
                adapterView.setOnItemClickListener(itemClickListener);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
