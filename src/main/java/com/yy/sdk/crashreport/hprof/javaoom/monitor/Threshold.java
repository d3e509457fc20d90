package com.yy.sdk.crashreport.hprof.javaoom.monitor;

public interface Threshold {

    /**
     * 获取阈值类型.
     *
     * @return 类型.
     */
    ThresholdValueType getThresholdType();

    /**
     * 获取最大阈值.
     *
     * @return 最大阈值.
     */
    float getMaxValue();

    /**
     * 获取最小阈值.
     *
     * @return 最小阈值.
     */
    float getMinValue();

    /**
     * 获取监控的样本数量.
     *
     * @return 样本数量.
     */
    int getSampleCount();
    /**
     * 是否开启该阈值方式的监控.
     *
     * @return 采样开关.
     */
    boolean isEnabled();
    /**
     * 获取采样的间隔.
     *
     * @return 采样间隔参数.
     */
    int getIntervalMs();

}
