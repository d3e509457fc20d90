/*
 * Each test drives one TaskExecutor or YYTaskExecutor entry point and checks when, and on which
 * thread, its work runs. Main-thread posts are checked by advancing the main looper's clock.
 * Background work is awaited with CountDownLatch timeouts, and callbacks posted back to the main
 * thread are reached with TestStart.until. The last test fills the shared pool's core threads with
 * blocked tasks before queueing more.
 */
package com.yy.base.taskexecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The task executor's rules. The pool is sized from the cpu core count, which HardwareUtils caches
 * in SettingFlags: the app (its LiteApplication) opens those preferences as it is created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class TaskExecutorTest {

    @Test
    public void postToMainThreadRunsOnTheMainThreadAfterTheDelay() {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        TaskExecutor.postToMainThread(() -> ranOn.set(Thread.currentThread()), 500);

        // At 499 ms of the 500 ms delay the task must not have run yet. One more millisecond
        // reaches the deadline and runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(null, ranOn.get());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertSame(Looper.getMainLooper().getThread(), ranOn.get());
    }

    @Test
    public void executeRunsTheTaskInTheBackgroundThenTheCallbackOnTheMainThread() throws Exception {
        AtomicReference<Thread> taskThread = new AtomicReference<>();
        AtomicReference<Thread> callbackThread = new AtomicReference<>();
        CountDownLatch taskDone = new CountDownLatch(1);

        // The task counts the latch down from its own thread, so the await below proves it
        // finished within five seconds.
        TaskExecutor.execute(() -> {
            taskThread.set(Thread.currentThread());
            taskDone.countDown();
        }, () -> callbackThread.set(Thread.currentThread()));

        assertTrue(taskDone.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), taskThread.get());

        // The callback is posted after the task returns; run the main looper until it arrives.
        TestStart.until(() -> callbackThread.get() != null, Duration.ZERO, Duration.ofSeconds(5));
        assertSame(Looper.getMainLooper().getThread(), callbackThread.get());
    }

    @Test
    public void removeTaskCancelsADelayedBackgroundTask() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        Runnable task = ran::countDown;
        // The task is delayed by 300 ms and removed at once. Waiting 600 ms, twice the delay,
        // gives it ample time to have run if the removal had not taken effect.
        TaskExecutor.execute(task, 300);
        TaskExecutor.removeTask(task);

        assertFalse(ran.await(600, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aQueueGoesOnAfterATaskThatThrows() throws Exception {
        // The second task can count down only if the exception thrown by the first does not stop
        // the queue from running later tasks.
        IQueueTaskExecutor queue = YYTaskExecutor.createAQueueExcuter();
        CountDownLatch next = new CountDownLatch(1);
        queue.execute(() -> {
            throw new IllegalStateException("a failing task");
        }, 0);
        queue.execute(next::countDown, 0);

        assertTrue(next.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void aTaskQueuedBesideAnImageLoadRuns() throws Exception {
        // The pool is the one Glide loads images on (YYGlideModule): with every worker busy, an
        // image load's task waits in its queue, and a task executed then waits beside it.
        FifoPriorityThreadPoolExecutor pool = YYTaskExecutor.getThreadPool();
        CountDownLatch busy = new CountDownLatch(pool.getCorePoolSize());
        CountDownLatch release = new CountDownLatch(1);
        // Queues one blocking task per core thread. busy reaches zero only when every core thread
        // holds one, so any later task has to queue.
        for (int i = 0; i < pool.getCorePoolSize(); i++) {
            YYTaskExecutor.execute(() -> {
                busy.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, which catching InterruptedException clears.
                    Thread.currentThread().interrupt();
                }
            });
        }
        assertTrue(busy.await(10, TimeUnit.SECONDS));
        CountDownLatch ran = new CountDownLatch(2);
        // One task goes straight to the pool, as an image load would, and one goes through
        // YYTaskExecutor. Both wait in the queue until release frees the workers.
        pool.submit(ran::countDown);
        YYTaskExecutor.execute(ran::countDown);
        release.countDown();

        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
