package tv.athena.live.streambase.trigger;

/**
 * How a job is run: whether each tick is logged, and the name it is logged under.
 */
public class JobConfig {
    public final boolean logTicks;
    public final String name;

    public JobConfig(boolean logTicks, String name) {
        this.logTicks = logTicks;
        this.name = name;
    }
}
