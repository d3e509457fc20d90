// Stand-in for the push SDK's fake-notification control (com.yy.pushsvc.FackManager): no
// notification arrives here, so the config the app sets has nothing to act on.
package com.yy.pushsvc;

public class FackManager {
    private static final FackManager INSTANCE = new FackManager();

    public static FackManager getInstance() {
        return INSTANCE;
    }

    public void setFackConfig(FakeNotificationConfig config) {
    }
}
