/*
 * Runs submitted tasks one at a time on a background thread. submit stamps each task with an
 * increasing sequence number and puts it into a priority queue. A single TaskWorker, running on a
 * one-thread executor, drains that queue, so tasks run in submission order. If the queue classes
 * cannot be loaded, submit hands the task to a handler thread instead. shutdown stops the worker
 * and cancels whatever is still queued.
 */
package com.yy.sdk.report.task;

import android.os.HandlerThread;

import com.yy.sdk.log.Logger;
import com.yy.sdk.report.handler.TaskQueueHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步任务执行器，被全局持有。
 */
public class TaskScheduler {

    /**
     * 工作线程个数，1个，保证任务按序执行.
     */
    private final int poolSize = 1;

    /**
     * One worker per pool thread, and all of them share the same queue.
     */
    private TaskWorker workers[] = new TaskWorker[poolSize];

    private PriorityBlockingQueue<Task> queue;

    private ExecutorService executor;

    //--------------------------
    private AtomicInteger sequence = new AtomicInteger();

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static TaskScheduler instance;

    private TaskQueueHandler fallbackHandler;

    public static TaskScheduler getInstance(){
        if(instance == null){
            instance = new TaskScheduler();
        }
        return instance;
    }

    public TaskScheduler(){
        // NoClassDefFoundError is caught so construction still returns; any field not yet assigned
        // at that point stays null.
        try{
            queue = new PriorityBlockingQueue<Task>();
            executor = Executors.newFixedThreadPool(poolSize);
            for (int i = 0; i < poolSize; i++) {
                workers[i] = new TaskWorker(queue);
                executor.execute(workers[i]);
            }
        }catch (NoClassDefFoundError error){
            error.printStackTrace();
        }
    }

    /**
     * task提交.
     * @param task
     */
    public boolean submit(Task task){
        try{
            // The order comes from a counter that only grows, so compareOrder takes the earliest
            // submission first; tasks submitted as 1, 2, 3 run in that order.
            task.setOrder(sequence.incrementAndGet());
            // The priority queue is unbounded, so add returns true here.
            return queue.add(task);
        }catch (NoClassDefFoundError error){
            error.printStackTrace();
            Logger.error("report error:%s",error.getMessage());

            // The fallback handler thread is created on the first failure and reused afterwards;
            // the task is handed to it, a message is posted 50 ms later, and submit returns false.
            if(fallbackHandler == null){
                HandlerThread thread = new HandlerThread("AlternateHandler");
                thread.start();
                fallbackHandler =  new TaskQueueHandler(thread.getLooper());
            }
            fallbackHandler.addTask(task);
            fallbackHandler.sendEmptyMessageDelayed(0,50);
        }


        return false;
    }

    /**
     * 任务执行器器关闭方法.
     * 外部直接调用.
     */
    public void shutdown() {
        Logger.debug("engine is stoped.");
        try{
            // Workers are flagged to stop before the executor interrupts them, because a worker
            // exits only when it is interrupted with its flag already set.
            if (workers != null) {
                for (TaskWorker worker : workers) {
                    worker.stop();
                }
                workers = null;
            }

            // executor.shutdown() does not stop a worker blocked in take(). The worker returns
            // only when interrupted after stop(), so shutdownNow() is used.
            if (executor != null && !executor.isShutdown()) {
                executor.shutdownNow();
                executor = null;
            }

            // Tasks left in the queue are drained and get onCancel instead of running.
            if (queue != null) {
                Task task;
                while ((task = queue.poll()) != null) {
                    task.onCancel();
                }
            }
        }catch (NoClassDefFoundError error){
            error.printStackTrace();
        }

    }
}
