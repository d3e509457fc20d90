// Stand-in for the push SDK's fake-notification control (com.yy.pushsvc.FackManager): keeps the
// config the app sets.
package com.yy.pushsvc;

public class FackManager {
    private static final FackManager INSTANCE = new FackManager();

    private FakeNotificationConfig mConfig;

    public static FackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setFackConfig(FakeNotificationConfig config) {
        mConfig = config;
    }

    public synchronized FakeNotificationConfig getFackConfig() {
        return mConfig;
    }
}
