/*
 * Routes Runnables to dispatchers looked up by an integer index, most of them Android Handlers on
 * the main thread or on HandlerThreads the bus starts. getInstance gives a shared bus.
 * registerThread and registerHandler set or replace the dispatcher at an index, and post,
 * postDelayed, postAtTime and removeCallbacks forward to whichever dispatcher that index holds.
 * runOrPost runs the task inline when the caller is already on that dispatcher's looper.
 */
package com.yy.framework.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 消息总线
 */
public class MessageBus {

	public static final int modeZero = 0;
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final int modeThree = 3;
    public static final int modeFour = 4;
    public static final int modeFive = 5;
    public static final int modeSix = 6;
    public static final int modeSeven = 7;

	/**
	 * nextRequestId pre-increments, so the first id it returns is 10000001. Because it is static
	 * synchronized, concurrent callers get distinct values.
	 */
	public static int requestCounter = 10000000;

	static Object instanceLock = new Object();
	static volatile MessageBus instance = null;

	private ConcurrentHashMap<Integer, Dispatcher> handlers = new ConcurrentHashMap<Integer, Dispatcher>();
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 5, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	private String busName;

    public MessageBus(String busName) {
		this.busName = busName;
		// Every bus starts with a main-looper dispatcher under modeOne, so posts to that index
		// work without registering.
		handlers.put(modeOne, new HandlerDispatcher(new Handler(Looper.getMainLooper())));
	}

	/**
	 * Double-checked locking: instance is volatile, so a thread reading it outside the lock sees a
	 * fully built bus. The shared bus is named "JB", which shows up in its thread names.
	 */
	public final static MessageBus getInstance() {
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new MessageBus("JB");
				}
			}
		}
		return instance;
	}

    /**
     * 用于请求返回值
     * @return
     */
    public static synchronized int nextRequestId() {
        return ++requestCounter;
    }

    // 以下和线程有关
    /**
     * 为线程分配anIndex
     * @param anIndex
     * @param aName
     */
	public void registerThread(int anIndex, String aName) {
		HandlerThread thread = new HandlerThread("Bus(" + busName + "):" + aName);
		// The thread must be started before the dispatcher is built, because
		// HandlerThread.getLooper returns null for a thread that is not alive. For a started
		// thread, it waits until the looper exists.
		thread.start();
		handlers.put(anIndex, new HandlerDispatcher(thread));
	}

	public void registerHandler(int anIndex, Handler handler) {
		handlers.put(anIndex, new HandlerDispatcher(handler));
	}

	public void unregister(int anIndex) {
		handlers.remove(anIndex);
	}

    /**
     * 获取handler
     * @param anIndex
     * @return
     */
	public Dispatcher getHandler(int anIndex) {
		return handlers.get(anIndex);
	}

	/**
	 * getHandler returns null for an unregistered index, so these forwarding methods throw
	 * NullPointerException there, whereas runOrPost returns false.
	 */
	public final boolean post(int anIndex, Runnable runnable) {
		return getHandler(anIndex).post(runnable);
	}

	public final boolean postDelayed(int anIndex, Runnable runnable, long delayTime) {
		return getHandler(anIndex).postDelayed(runnable, delayTime);
	}

	public final boolean postAtTime(int anIndex, Runnable runnable, long uptimeMillis) {
		return getHandler(anIndex).postAtTime(runnable, uptimeMillis);
	}

	public final void removeCallbacks(int anIndex, Runnable runnable, Object obj) {
		getHandler(anIndex).removeCallbacks(runnable, obj);
	}

    /*
     * 如果当前线程就是该handler的线程,则直接执行,否则加入队列中
     */
	public final boolean runOrPost(int anIndex, final Runnable runnable) {
	    Dispatcher handler = handlers.get(anIndex);
	    if (handler != null) {
            if (handler instanceof HandlerDispatcher) {
                HandlerDispatcher hd = (HandlerDispatcher) handler;
                // When the loopers match, the task runs synchronously before this method returns,
                // ahead of anything already queued on that looper.
                if (Looper.myLooper() == hd.getLooper()) {
                    runnable.run();
                    return true;
                } else {
                    handler.post(runnable);
                    return true;
                }
            } else {
                handler.post(runnable);
                return true;
            }
	    }
		return false;
	}

	public interface Dispatcher {
		boolean post(Runnable r);

		boolean postDelayed(Runnable r, long delayMillis);

		boolean postAtTime(Runnable r, long uptimeMillis);

		void removeCallbacks(Runnable r, Object token);
	}

	public static class HandlerDispatcher implements Dispatcher {
		private Handler handler;
		private HandlerThread thread;

		public HandlerDispatcher(Handler handler) {
			this.handler = handler;
		}

		public HandlerDispatcher(HandlerThread thread) {
			this.thread = thread;
			this.handler = new Handler(thread.getLooper());
		}

		@Override
		public boolean post(Runnable r) {
			return handler.post(r);
		}

		@Override
		public boolean postDelayed(Runnable r, long delayMillis) {
			return handler.postDelayed(r, delayMillis);
		}

		@Override
		public boolean postAtTime(Runnable r, long uptimeMillis) {
			return handler.postAtTime(r, uptimeMillis);
		}

		public Looper getLooper() {
            return handler.getLooper();
        }

		@Override
		public void removeCallbacks(Runnable r, Object token) {
			handler.removeCallbacks(r, token);
		}
	}

	/**
	 * Sends every task straight to the pool with execute. Delays and times are not applied,
	 * removeCallbacks does nothing, and the methods return true unless execute throws.
	 */
	public static class ExecutorDispatcher implements Dispatcher {
		private ThreadPoolExecutor executor;

		public ExecutorDispatcher(ThreadPoolExecutor executor) {
			this.executor = executor;
		}

		@Override
		public boolean post(Runnable r) {
			executor.execute(r);
			return true;
		}

		@Override
		public boolean postDelayed(Runnable r, long delayMillis) {
			executor.execute(r);
			return true;
		}

		@Override
		public boolean postAtTime(Runnable r, long uptimeMillis) {
			executor.execute(r);
			return true;
		}

		@Override
		public void removeCallbacks(Runnable r, Object token) {
		}
	}

}
