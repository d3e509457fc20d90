package com.yy.sdk.crashreport.hprof.javaoom.monitor;

public interface Monitor {

    /**
     * 设置阈值.
     *
     * @param threshold 阈值参数.
     */
    void setThreshold(Threshold threshold);

    /**
     * 当前监控器是否已经处于已触发状态.
     *
     * @return 是否触发.
     */
    boolean isTriggered();

    /**
     * 获取当前监控器的类型.
     *
     * @return 类型.
     */
    MonitorType getMonitorType();

    /**
     * 开启.
     */
    void start();

    /**
     * 关闭.
     */
    void stop();

    /**
     * 获取监控器的优先级.
     *
     * @return 优先级.
     */
    int getPriority();

    /**
     * 获取触发原因.
     */
    TriggerReason getTriggerReason();
}
