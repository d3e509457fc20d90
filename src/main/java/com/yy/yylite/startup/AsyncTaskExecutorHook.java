/*
 * Swaps the executor that AsyncTask uses by default for one that hands every task to
 * YYTaskExecutor, so AsyncTask work runs on the app's own threads.
 */
package com.yy.yylite.startup;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.ReflectionHelper;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.concurrent.Executor;

/**
 * class for replacing for the default executor of asynctask.
 * 
 * <p>
 * <b>功能: </b> 修改AsyncTask默认的线程池
 * 
 * <p>
 * <b>使用: </b>
 * <li>AsyncTaskExecutorHook.installExecutor</li>
 */
public class AsyncTaskExecutorHook {
	
	public static void installExecutor() {
		// A do-nothing task is built only to have an instance for the reflective call; it is never
		// executed.
		AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				return null;
			}
		};
		ReflectionHelper.invokeObjectMethod(task, "setDefaultExecutor",
				new Class<?>[] { Executor.class }, new Object[] { new Executor() {

					@Override
					public void execute(@NonNull Runnable command) {
						YYTaskExecutor.execute(command);
						// Logging happens only in debuggable builds, after the command has been
						// handed over.
						if (RuntimeContext.sIsDebuggable) {
							MLog.debug("ExecutorAdapter AsyncTask", "commnad" + command);
						}
					}
				} });
	}
}
