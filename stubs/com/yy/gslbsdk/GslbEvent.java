// Stand-in for the HTTP DNS SDK's event hook (com.yy.gslbsdk.GslbEvent).
package com.yy.gslbsdk;

public class GslbEvent {
    /** Gets the service's log messages. */
    public interface MessageListener {
        void onMessage(String msg);
    }
}
