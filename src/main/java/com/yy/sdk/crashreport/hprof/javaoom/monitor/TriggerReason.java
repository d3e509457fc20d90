package com.yy.sdk.crashreport.hprof.javaoom.monitor;

/**
 * Why a monitor triggered: which monitor and the value that passed its threshold.
 */
public class TriggerReason {
    public final MonitorType type;
    public final float value;

    public TriggerReason(MonitorType type, float value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        return "TriggerReason{" + type + ", value=" + value + "}";
    }
}
