/*
 * Runs queued tasks one at a time on the given looper's thread. addTask only appends to a list,
 * and each handled message removes and executes the oldest task, so one message must be sent for
 * each task.
 */
package com.yy.sdk.report.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.yy.sdk.report.task.Task;

public class TaskQueueHandler extends Handler {
    List<Task> tasks = new ArrayList<Task>();

    public TaskQueueHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Task task = pollTask();
        if (task != null) {
            // Runs outside the list lock, so other threads can keep adding tasks in the meantime.
            task.execute();
        }
    }

    public synchronized void addTask(Task task) {
        tasks.add(task);
    }

    public synchronized Task pollTask() {
        Iterator<Task> it = tasks.iterator();
        if (it.hasNext()) {
            Task task = it.next();
            it.remove();
            return task;
        }
        return null;
    }
}
