/*
 * Glide module that configures image loading when Glide builds its instance. It sets the view tag
 * id on the first call, plugs in the bitmap pool and memory cache obtained from ImageLoader, and
 * creates an internal-storage disk cache of 41943040 bytes (40 × 1024 × 1024, so 40 MiB). It
 * routes resize work to the pool from YYTaskExecutor through an ExecutorService whose every method
 * forwards to that pool. Glide calls applyOptions with its builder before it creates its instance.
 */
package com.yy.base.env;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.yy.base.R;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 图片加载配置模块
 */
public class YYGlideModule implements GlideModule {

    /**
     * Static, so the tag id is set only on the first applyOptions call even if Glide is built
     * again; it becomes true even when setTagId throws, so a failed attempt is not retried.
     */
    private static boolean sHasSetTagId = false;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MLog.error(this, "-----------------------------YYGlideModule---------------------------------------");

        /**
         * 只需要执行一次即可
         * */
        if(!sHasSetTagId) {
            // Glide keeps its request on each target view under this resource id, leaving the
            // view's plain setTag for app code.
            int tagId = R.id.glide_target_id;
            try {
                ViewTarget.setTagId(tagId);
            } catch (Exception e) {
                MLog.error("YYGlideModule", e);
            }
            sHasSetTagId = true;
        }

        //设置bitmap对象缓存池
        builder.setBitmapPool(ImageLoader.getBitmapPool());
        //设置内存缓存
        builder.setMemoryCache(ImageLoader.getResourceCache());
        //设置磁盘缓存
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 41943040));
        // The anonymous service below delegates to this exact pool object, so lifecycle calls such
        // as shutdown or shutdownNow made through Glide act on the pool itself.
        final FifoPriorityThreadPoolExecutor sThreadPool = YYTaskExecutor.getThreadPool();
        // Each method is a one-line pass-through, so ordering, priority and rejection follow
        // FifoPriorityThreadPoolExecutor's own rules.
        builder.setResizeService(new ExecutorService() {
            @Override
            public void shutdown() {
                sThreadPool.shutdown();
            }

            @Override
            public List<Runnable> shutdownNow() {
                return sThreadPool.shutdownNow();
            }

            @Override
            public boolean isShutdown() {
                return sThreadPool.isShutdown();
            }

            @Override
            public boolean isTerminated() {
                return sThreadPool.isTerminated();
            }

            @Override
            public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
                return sThreadPool.awaitTermination(timeout, unit);
            }

            // The pool's own Future objects are returned unchanged.
            @Override
            public <T> Future<T> submit(Callable<T> task) {
                return sThreadPool.submit(task);
            }

            @Override
            public <T> Future<T> submit(Runnable task, T result) {
                return sThreadPool.submit(task, result);
            }

            @Override
            public Future<?> submit(Runnable task) {
                return sThreadPool.submit(task);
            }

            @Override
            public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
                return sThreadPool.invokeAll(tasks);
            }

            @Override
            public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
                return sThreadPool.invokeAll(tasks, timeout, unit);
            }

            @Override
            public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
                return sThreadPool.invokeAny(tasks);
            }

            @Override
            public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
                return sThreadPool.invokeAny(tasks, timeout, unit);
            }

            @Override
            public void execute(Runnable command) {
                sThreadPool.execute(command);
            }
        });
    }

    /**
     * Registers no extra components.
     */
    @Override
    public void registerComponents(Context context, Glide registry) {
    }
}
