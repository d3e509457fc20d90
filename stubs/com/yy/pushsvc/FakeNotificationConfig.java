// Stand-in for the push SDK's fake-notification settings (com.yy.pushsvc.FakeNotificationConfig).
package com.yy.pushsvc;

public class FakeNotificationConfig {
    public final boolean enable;
    public final boolean testEnv;
    public final boolean enableDelay;
    /** Milliseconds. */
    public final int maxDelayDuration;

    public FakeNotificationConfig(boolean enable, boolean testEnv, boolean enableDelay, int maxDelayDuration) {
        this.enable = enable;
        this.testEnv = testEnv;
        this.enableDelay = enableDelay;
        this.maxDelayDuration = maxDelayDuration;
    }
}
