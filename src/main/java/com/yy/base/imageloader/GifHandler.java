/*
 * init registers lifecycle callbacks: stopping an activity sets the pause tag on its decor view,
 * and resuming clears it and walks the tree to restart waiting GIFs. Stopping hides nothing by
 * itself. invalidateDrawable hides a visible GIF and marks it waiting when needPauseGif finds a
 * paused ancestor. invalidateDrawable, onDraw and restartGif show a waiting GIF once no ancestor
 * is paused. onVisibilityChanged drops the waiting mark when the view is not VISIBLE. The
 * stopGif(ViewGroup) and restartGif(ViewGroup) methods let callers pause or resume a subtree
 * directly.
 */
package com.yy.base.imageloader;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.yy.base.image.RecycleImageView;
import com.yy.lite.framework.R;

/**
 * Pauses and restarts GifDrawables through view tags: yy_gif_auto_pause_id true on an ancestor
 * pauses its subtree, and yy_gif_set_visible on an image view marks a drawable waiting to be shown
 * again.
 */
public class GifHandler {

    private final static String TAG = "GifHandler";

    private static IRecycler sRecycler;

    public static void init(final Application application, final IRecycler recycler){
        sRecycler = recycler;
        // Each call registers a new set of callbacks.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                restartGif(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                stopGif(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private static void stopGif(Activity activity){
        //只打暂停标记，由needPauseGif根据标记判断是否暂停
        View view = activity.getWindow().getDecorView();
        if(view instanceof ViewGroup){
            view.setTag(R.id.yy_gif_auto_pause_id, true);
        }
    }

    /**
     * 提供主动关闭gif的自动刷新功能
     */
    public static void stopGif(ViewGroup group){
        if(group == null){
            return;
        }
        group.setTag(R.id.yy_gif_auto_pause_id, true);
    }

    private static void restartGif(Activity activity){
        View view = activity.getWindow().getDecorView();
        if(view instanceof ViewGroup){
            // The decor's own tag is cleared before the walk, or needPauseGif would still report a
            // pause for every descendant.
            view.setTag(R.id.yy_gif_auto_pause_id, false);
            restartGif(((ViewGroup) view));
        }
    }

    /**
     * Returns true only when a waiting GifDrawable was restarted; the waiting tag is cleared
     * before setVisible.
     */
    private static boolean restartGif(ImageView imageView){
        if(imageView == null){
            return false;
        }
        if(!(imageView instanceof RecycleImageView)){
            return false;
        }
        boolean visible = false;
        if(imageView.getTag(R.id.yy_gif_set_visible) instanceof Boolean){
            visible = (boolean) imageView.getTag(R.id.yy_gif_set_visible);
        }
        if(!visible){
            return false;
        }
        RecycleImageView recycleImageView = (RecycleImageView) imageView;
        // Another ancestor may still carry a pause tag; the view then stays marked waiting.
        if(needPauseGif(recycleImageView)){
            return false;
        }
        Drawable drawable = recycleImageView.getImageDrawableInner();
        if(drawable instanceof GifDrawable){
            imageView.setTag(R.id.yy_gif_set_visible, false);
            // restart=true asks the drawable to behave as if newly shown.
            drawable.setVisible(true, true);
            return true;
        }
        return false;
    }

    /**
     * 清除暂停标记并重启容器内被暂停的gif，可供外部主动调用
     */
    public static void restartGif(ViewGroup group){
        if(group == null){
            return;
        }
        // Every nested group's pause tag is cleared too, including one paused earlier through
        // stopGif(ViewGroup).
        group.setTag(R.id.yy_gif_auto_pause_id, false);
        int count = group.getChildCount();
        View view;
        for (int i = 0; i < count; i++) {
            view = group.getChildAt(i);
            if (view == null) {
                continue;
            }
            if (view instanceof ViewGroup) {
                restartGif(((ViewGroup) view));
            } else if (view instanceof ImageView) {
                restartGif(((ImageView) view));
            }
        }
    }

    public static void onImageDrawableUpdated(ImageView imageView, Drawable drawable) {
    }

    /**
     * Run at draw time to show a waiting GIF as soon as no ancestor is paused.
     */
    public static void onDraw(RecycleImageView recycleImageView, Drawable drawable){
        if(recycleImageView == null){
            return;
        }
        if(!(drawable instanceof GifDrawable)){
            return;
        }
        boolean visible = false;
        if(recycleImageView.getTag(R.id.yy_gif_set_visible) instanceof Boolean){
            visible = (boolean) recycleImageView.getTag(R.id.yy_gif_set_visible);
        }
        if(!visible){
            return;
        }
        if(drawable.isVisible()){ //如果已经可见了，就把标记移除。
            recycleImageView.setTag(R.id.yy_gif_set_visible, false);
            return;
        }
        // The waiting mark is kept while paused, so a later onDraw or restart can try again.
        if(needPauseGif(recycleImageView)){
            return;
        }
        recycleImageView.setTag(R.id.yy_gif_set_visible, false);
        drawable.setVisible(true, true);
    }

    public static void invalidateDrawable(RecycleImageView imageView, Drawable drawable){
        if(imageView == null){
            return;
        }
        if(drawable == null || !(drawable instanceof GifDrawable)){
            return;
        }
        if(drawable.isVisible()){
            // A visible GIF under a paused ancestor is hidden without restart and marked waiting.
            // Otherwise any stale waiting mark is cleared.
            if(needPauseGif(imageView)){
                drawable.setVisible(false, false);
                imageView.setTag(R.id.yy_gif_set_visible, true);
            }else{
                imageView.setTag(R.id.yy_gif_set_visible, false);
            }
        }else{
            boolean visible = false;
            if(imageView.getTag(R.id.yy_gif_set_visible) instanceof Boolean){
                visible = (boolean) imageView.getTag(R.id.yy_gif_set_visible);
            }
            //如果有待恢复标记，判断一下根容器是否可以刷新。如果可以刷新，刷新!
            if(visible && !needPauseGif(imageView)){
                imageView.setTag(R.id.yy_gif_set_visible, false);
                drawable.setVisible(true, true);
            }
        }
    }

    /**
     * A view that is not VISIBLE loses its waiting mark, so restartGif and onDraw will not show
     * its GIF. imageView must not be null.
     */
    public static void onVisibilityChanged(RecycleImageView imageView, int visibility) {
        if(visibility != View.VISIBLE){
            imageView.setTag(R.id.yy_gif_set_visible, false);
        }
    }

    /**
     * Walks up the parents. It returns true when the view has no parent or when any ancestor group
     * has the pause tag set to true. It returns false only on reaching a parent that is not a
     * ViewGroup with no true tag on the way. Example: under a decor view tagged true by stopGif,
     * the answer is true.
     */
    private static boolean needPauseGif(RecycleImageView recycleImageView){
        if(recycleImageView == null){
            return false;
        }
        boolean needPause = true;//默认不开启gif.
        ViewParent viewParent = recycleImageView.getParent();
        if(viewParent == null){
            return needPause;
        }
        do{
            //到达非ViewGroup的根节点且途中没有暂停标记，不需要暂停
            if(!(viewParent instanceof ViewGroup)){
                return false;
            }
            ViewGroup group = (ViewGroup) viewParent;
            if(group.getTag(R.id.yy_gif_auto_pause_id) instanceof Boolean
                    && (boolean) group.getTag(R.id.yy_gif_auto_pause_id)){
                return needPause;
            }
            viewParent = viewParent.getParent();
        }while (viewParent != null);
        return needPause;
    }
}
