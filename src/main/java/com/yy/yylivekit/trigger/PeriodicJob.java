package com.yy.yylivekit.trigger;

/**
 * 定时任务
 */
public class PeriodicJob<T> {

    /**
     * 上次触发时间
     * 若从未触发（刚启动等情况）， lastFireTime = 0
     */
    long lastFireTime;

    /**
     * 下次任务将触发时间（本地时钟）
     * 若从未触发（刚启动等情况）， nextFireTime = 0
     */
    long nextFireTime;

    /**
     * 创建时间，同时用作任务的标识
     */
    public final long createdAt = System.currentTimeMillis();

    /**
     * 触发间隔时间，ms
     */
    public long interval;

    /**
     * 任务是否自动重复
     */
    public final boolean autoRepeat;

    public enum State {
        Idle, // 空闲，在等待下一次 trigger。
        Firing, // 正在执行 JobAction。
    }

    /**
     * Not set in this class, so it is null until assigned; toString then prints state=null.
     */
    public State state;

    boolean cancelled = false;

    public final JobCondition condition;

    public final JobAction action;

    public final T payload;


    public PeriodicJob(long intervalMs, T payload, boolean onceJob, JobCondition condition, JobAction action) {
        this.interval = intervalMs;
        this.condition = condition;
        this.action = action;
        this.payload = payload;
        this.autoRepeat = onceJob;
    }

    /**
     * 创建一个不自动重复、条件始终满足的任务
     */
    public PeriodicJob(long intervalMs, T payload, JobAction action) {
        // The condition always passes, so only the interval gates firing.
        this(intervalMs, payload, false, new PeriodicJob.JobCondition() {
            @Override
            public Boolean check() {
                return true;
            }
        }, action);
    }


    /**
     * 标记任务为已取消
     */
    public void cancel() {
        // Only sets the flag; an action already executing is not interrupted here.
        cancelled = true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PeriodicJob<?> triggerJob = (PeriodicJob<?>) o;

        // Equality rests only on creation time, so two jobs built in the same millisecond compare
        // equal regardless of payload or interval.
        return createdAt == triggerJob.createdAt;
    }

    @Override
    public int hashCode() {
        // Same folding as Long.hashCode, keeping hashCode consistent with equals; for createdAt =
        // 2^32 + 5 the high word 1 XOR low word 5 gives 4.
        return (int) (createdAt ^ (createdAt >>> 32));
    }

    public interface JobCondition {
        /**
         * Job 是否可以执行
         */
        Boolean check();
    }


    public interface JobCallback {
    /**
     * 任务执行结果的回调
     * @param job The Triggerable Job we generated.
     * @param result 执行结果
     */
        void onResult(PeriodicJob job, Boolean result);
    }

    public interface JobAction<T> {
        /**
         * Do me when the given interval is about to expire.
         * @param job existing Triggerable
         * @param callback callback to report the result of this execution
         */
         void execute(PeriodicJob job, PeriodicJob.JobCallback callback);
    }

    @Override
    public String toString() {
        return "PeriodicJob{" +
                "id=" + createdAt +
                ", autoRepeat=" + autoRepeat +
                ", state=" + state +
                '}';
    }
}
