/*
 * Fixed byte-based threshold. Values run from 0 up to 100 units of OomConstants.ByteUnits.UNIT and
 * are sampled three times at 5000 ms intervals. isEnabled returns false, so a monitor that checks
 * it should skip byte-based monitoring.
 */
package com.yy.sdk.crashreport.hprof.javaoom.monitor;

import com.yy.sdk.crashreport.hprof.javaoom.common.OomConstants;

public class ByteThreshold implements Threshold {
    private static final int SCALE = 100;
    private static final int SAMPLE_COUNT=3;
    private static final int INTERVAL_MS=5000;
    @Override
    public float getMaxValue() {
        // Multiplies the shared byte unit by SCALE, so the ceiling is 100 of those units.
        return OomConstants.ByteUnits.UNIT*SCALE;
    }

    @Override
    public ThresholdValueType getThresholdType() {
        return ThresholdValueType.BYTES;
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
        return false;
    }

    @Override
    public int getIntervalMs() {
        return INTERVAL_MS;
    }
}
