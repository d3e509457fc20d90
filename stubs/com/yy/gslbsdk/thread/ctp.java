// Stand-in for the HTTP DNS SDK's thread pool holder under its obfuscated name (com.yy.gslbsdk.thread.ctp).
package com.yy.gslbsdk.thread;

public class ctp {
    /** An executor the app may lend the service. */
    public interface cts {
        void execute(Runnable task);
    }
}
