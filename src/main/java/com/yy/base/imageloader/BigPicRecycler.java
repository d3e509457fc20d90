/*
 * On Android versions below N, listens to activity lifecycle events to free large bitmaps held by
 * backgrounded activities. When an activity stops, a task is posted to the main thread 5000 ms
 * later. It walks the decor view tree and asks the IRecycler to free each RecycleImageView bitmap
 * at or above a size threshold, marking those views with the yy_bigpic_recycled tag. On resume,
 * the pending task for that activity is cancelled and the tree is walked again. The IRecycler then
 * restores tagged views whose drawable is now null. sRunnables links the pending tasks to their
 * activities so resume and destroy can find them.
 */
package com.yy.base.imageloader;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.yy.base.env.RuntimeContext;
import com.yy.base.image.RecycleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.taskexecutor.YYTaskExecutor.RunnableEx;
import com.yy.lite.framework.R;

import java.util.ArrayList;

/**
 * 超过一定尺寸的大图在activity执行onStop（延迟5秒）以后通过IRecycler回收，并将imageView标记，
 * 当Activity切回前台的时候，根据标记通过IRecycler恢复回收的图片。
 */
public class BigPicRecycler {

    /**
     * When false, no recycling walk runs; a resume can still recover views if the decor view was
     * marked earlier.
     */
    private static volatile boolean sBigImageAutoRecycle = true;

    /**
     * Scales the base size threshold computed in recycleBigPicIfNeed(ImageView).
     */
    private static volatile int sBigRecycleSizeMultiplier = 5;//回收阈值的倍数

    private static IRecycler sRecycler;

    /**
     * Pending delayed tasks, each carrying its activity as arg. It is read and changed from the
     * lifecycle callbacks and from the tasks themselves.
     */
    private static final ArrayList<RunnableEx> sRunnables = new ArrayList<>(12);

    public static void init(Application application, IRecycler recycler) {
        // On N and later no callbacks are registered and sRecycler stays unset, so nothing is
        // recycled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { //7.0以上 不启用
            sRecycler = recycler;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {

                    // The loop breaks right after removing a task. Continuing a for-each over a
                    // list just changed would throw ConcurrentModificationException.
                    for (RunnableEx runnable : sRunnables) {
                        if (runnable.getArg() == activity) {
                            YYTaskExecutor.removeRunnableFromMainThread(runnable);
                            sRunnables.remove(runnable);
                            break;
                        }
                    }
                    // Recovery runs whether or not a pending task was found and cancelled.
                    recoveryBigPicIfNeed(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    RunnableEx runnableEx = new RunnableEx() {
                        @Override
                        public void run() {
                            if (getArg() instanceof Activity) {
                                recycleBigPicIfNeed((Activity) getArg());
                            }
                            // A task that has run removes itself so resume and destroy no longer
                            // see it.
                            sRunnables.remove(this);
                        }
                    };
                    runnableEx.setArg(activity);
                    sRunnables.add(runnableEx);
                    // If the activity resumes within these 5000 ms, onActivityResumed cancels the
                    // task and nothing is recycled.
                    YYTaskExecutor.postToMainThread(runnableEx, 5000);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Cancels the pending task so the views of a destroyed activity are never
                    // walked.
                    for (RunnableEx runnable : sRunnables) {
                        if (runnable.getArg() == activity) {
                            YYTaskExecutor.removeRunnableFromMainThread(runnable);
                            sRunnables.remove(runnable);
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Both values take effect on the next recycle walk; they are volatile for cross-thread
     * visibility.
     */
    public static void updateParams(boolean switchValue, int bigRecycleSizeMultiplier) {
        sBigImageAutoRecycle = switchValue;
        sBigRecycleSizeMultiplier = bigRecycleSizeMultiplier;
    }

    private static void recycleBigPicIfNeed(Activity activity) {
        if (!sBigImageAutoRecycle || activity == null) {
            return;
        }
        if (RuntimeContext.sIsDebuggable && ImageLoader.sDebugSwitch && !MLog.isLogLevelAboveDebug()) {
            MLog.debug("BigPicRecycler", "recycleBigPic activity:" + activity.toString());
        }
        View view = activity.getWindow().getDecorView();
        if (view instanceof ViewGroup) {
            recycleBigPicIfNeed(((ViewGroup) view));
            // The decor view is marked as recycled even when no image in it met the threshold.
            view.setTag(R.id.yy_bigpic_recycled, true);
        }
    }

    private static void recoveryBigPicIfNeed(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getWindow().getDecorView();
        if (view instanceof ViewGroup) {
            boolean recycled = false;
            if (view.getTag(R.id.yy_bigpic_recycled) instanceof Boolean) {
                recycled = (boolean) view.getTag(R.id.yy_bigpic_recycled);
            }
            // Individual views are still restored only if their own tag says they were recycled.
            if (recycled || sBigImageAutoRecycle) {
                if (RuntimeContext.sIsDebuggable && ImageLoader.sDebugSwitch && !MLog.isLogLevelAboveDebug()) {
                    MLog.debug("BigPicRecycler", "recovery:" + activity.toString());
                }
                recoveryBigPicIfNeed(((ViewGroup) view));
                view.setTag(R.id.yy_bigpic_recycled, false);
            }
        }
    }

    private static void recycleBigPicIfNeed(ViewGroup group) {
        int count = group.getChildCount();
        View view;
        for (int i = 0; i < count; i++) {
            view = group.getChildAt(i);
            if (view != null) {
                if (view instanceof ViewGroup) {
                    recycleBigPicIfNeed(((ViewGroup) view));
                } else if (view instanceof ImageView) {
                    recycleBigPicIfNeed(((ImageView) view));
                }
            }
        }
    }

    private static void recycleBigPicIfNeed(ImageView imageView) {
        if (imageView == null || !(imageView instanceof RecycleImageView)) {
            return;
        }
        RecycleImageView recycleImageView = (RecycleImageView) imageView;
        Drawable drawable = recycleImageView.getImageDrawableInner();
        // GifDrawables are never recycled.
        if (drawable != null && !(drawable instanceof GifDrawable)) {
            Bitmap bitmap = ImageLoader.getBitmapFromCustomDrawable(drawable);
            float imageSize;
            // Base threshold: if the configured precision area is under 360*480*4.5 = 777600, the
            // base is 360*480*0.45 = 77760, which equals 10% of 777600. Otherwise it is 10% of the
            // area. Example: 1080x1920 gives 2073600, a base of 207360, times 5 gives 1036800.
            float imageSize1 = ImageConfig.fullImageConfig().getImagePrecision().getHeight() * ImageConfig.fullImageConfig().getImagePrecision().getWidth();
            if (imageSize1 < 360 * 480 * 4.5f) {
                imageSize = 360 * 480 * 0.45f;
            } else {
                imageSize = 0.1f * imageSize1;
            }
            imageSize *= sBigRecycleSizeMultiplier;
            // The same variable is reused here for the bitmap's size, which is compared with the
            // threshold.
            imageSize1 = ImageUtil.getBitmapSize(bitmap);
            // A view is tagged only when the bitmap reaches the threshold and the recycler reports
            // success, so recovery touches only views that were really freed.
            if (imageSize1 >= imageSize && sRecycler != null && sRecycler.recycle(recycleImageView)) {
                recycleImageView.setTag(R.id.yy_bigpic_recycled, true);
                MLog.info("BigPicRecycler", "recycle imageView:" + recycleImageView.toString());
            }
        }
    }

    private static void recoveryBigPicIfNeed(ViewGroup group) {
        int count = group.getChildCount();
        View view;
        for (int i = 0; i < count; i++) {
            view = group.getChildAt(i);
            if (view != null) {
                if (view instanceof ViewGroup) {
                    recoveryBigPicIfNeed(((ViewGroup) view));
                } else if (view instanceof ImageView) {
                    recoveryBigPicIfNeed(((ImageView) view));
                }
            }
        }
    }

    private static void recoveryBigPicIfNeed(ImageView imageView) {
        if (imageView == null || !(imageView instanceof RecycleImageView)) {
            return;
        }
        RecycleImageView recycleImageView = (RecycleImageView) imageView;
        Drawable drawable = recycleImageView.getImageDrawableInner();
        // A non-null drawable means the image is present, so there is nothing to restore and the
        // tag is left as it is.
        if (drawable != null) {
            return;
        }
        boolean recycled = false;
        if (imageView.getTag(R.id.yy_bigpic_recycled) instanceof Boolean) {
            recycled = (boolean) imageView.getTag(R.id.yy_bigpic_recycled);
        }
        // The recovery result is not checked; the tag is cleared regardless.
        if (recycled && sRecycler != null) {
            sRecycler.recovery(recycleImageView);
            imageView.setTag(R.id.yy_bigpic_recycled, false);
            MLog.info("BigPicRecycler", "recovery imageView:" + recycleImageView.toString());
        }
    }
}
