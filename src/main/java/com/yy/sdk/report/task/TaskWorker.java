/*
 * Loop that runs on the scheduler's pool thread. It takes tasks from the shared priority queue,
 * lowest order first, and executes them until it is stopped.
 */
package com.yy.sdk.report.task;

import com.yy.sdk.log.Logger;

import java.util.concurrent.PriorityBlockingQueue;

public class TaskWorker implements Runnable{

    private PriorityBlockingQueue<Task> queue;

    private boolean quit;

    public TaskWorker(PriorityBlockingQueue<Task> queue){
        this.queue = queue;
    }

    /**
     * 后台线程执行，源源不断的从队列中取出task进行消费.
     */
    @Override
    public void run() {
        while(true){
            try {
                // take blocks while the queue is empty.
                Task task = queue.take();
                Logger.debug("Task Name:%s  Task Order:%d",task.getName(),task.getOrder());
                task.execute();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt ends the loop only after stop() has set quit; otherwise the worker
                // goes back to taking tasks.
                if(quit){
                    Logger.debug("app exit,quit thread pooll.");
                    return ;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        quit = true;
    }
}
