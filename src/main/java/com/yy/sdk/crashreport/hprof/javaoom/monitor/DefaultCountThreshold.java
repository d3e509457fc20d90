/*
 * Count-based threshold with the same fixed settings as CountThreshold: enabled, range 0 to 800,
 * and three samples at 15000 ms intervals.
 */
package com.yy.sdk.crashreport.hprof.javaoom.monitor;

public class DefaultCountThreshold implements Threshold {
    private static final int INTERVAL_MS=15000;
    private static final  int SAMPLE_COUNT=3;
    private static final int MAX_VALUE=800;
    @Override
    public ThresholdValueType getThresholdType() {
        return ThresholdValueType.COUNT;
    }

    @Override
    public float getMaxValue() {
        // The upper bound of 800 is kept separately from CountThreshold's copy, so changing one
        // does not change the other.
        return MAX_VALUE;
    }

    @Override
    public float getMinValue() {
        return 0;
    }

    @Override
    public int getSampleCount() {
        return SAMPLE_COUNT;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getIntervalMs() {
        return INTERVAL_MS;
    }
}
