/*
 * Base class for work queued on TaskScheduler: a subclass supplies execute(), and the scheduler
 * stamps each task with an order number so that compareTo sorts the queue by that number, lowest
 * first.
 */
package com.yy.sdk.report.task;

/**
 * 提交的任务，抽象机制.
 */
public abstract class Task implements Comparable{

    //任务名称
    protected String name = "";

    //优先级
    private int order;

    @Override
    public int compareTo(Object o) {
        //FIFO
        return this.compareOrder((Task) o);
    }

    public Task(){

    }

    public Task(String name) {
        this.name = name;
    }

    public int compareOrder(Task o){
        return this.order - o.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder(){
        return this.order;
    }

    public String getName(){
        return this.name;
    }
    public void setName(String name){
        this.name = name;
    }

    public abstract void execute();

    /**
     * TaskScheduler.shutdown calls this for each task still queued instead of running it; the
     * default does nothing.
     */
    public void onCancel() {
        //override here.
    }

}
