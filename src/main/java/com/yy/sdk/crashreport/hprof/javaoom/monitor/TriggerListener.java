package com.yy.sdk.crashreport.hprof.javaoom.monitor;

public interface TriggerListener {

    /**
     * 触发回调.
     *
     * @param type   事务类型.
     * @param reason 触发所携带的相关的上报原因.
     * @return 是否接受后续工作.
     */
    boolean onTrigger(MonitorType type, TriggerReason reason);

}
