/*
 * Percent-based threshold whose range, sample count and interval all come from the constructor.
 * Its type is fixed to PERCENT by a final getter, and it is always enabled.
 */
package com.yy.sdk.crashreport.hprof.javaoom.monitor;

public class PercentThreshold implements Threshold {
    private float maxValue;
    private float minValue;
    private int sampleCount;
    private int intervalMs;

    /**
     * Stores the arguments unchanged; there is no check that min is below max or that the count
     * and interval are positive.
     */
    public PercentThreshold(float max_percent, float min_percent, int percent_sample_scount, int percent_interval) {
        maxValue = max_percent;
        minValue = min_percent;
        sampleCount = percent_sample_scount;
        intervalMs = percent_interval;

    }

    @Override
    public float getMaxValue() {
        return maxValue;
    }

    @Override
    public float getMinValue() {
        return minValue;
    }

    @Override
    public int getSampleCount() {
        return sampleCount;
    }

    /**
     * Declared final so that subclasses cannot change the value type away from PERCENT.
     */
    @Override
    public final ThresholdValueType getThresholdType() {
        return ThresholdValueType.PERCENT;
    }

    @Override
    public int getIntervalMs() {
        return intervalMs;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
