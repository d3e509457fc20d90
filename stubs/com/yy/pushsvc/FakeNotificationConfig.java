// Stand-in for the push SDK's fake-notification settings (com.yy.pushsvc.FakeNotificationConfig):
// no notification arrives here, so FackManager has nothing to act on and the settings are not kept.
package com.yy.pushsvc;

public class FakeNotificationConfig {

    public FakeNotificationConfig(boolean enable, boolean testEnv, boolean enableDelay, int maxDelayDuration) {
    }
}
