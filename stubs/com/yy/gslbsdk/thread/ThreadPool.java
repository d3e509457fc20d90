// Stand-in for the HTTP DNS SDK's thread pool holder (obfuscated as com.yy.gslbsdk.thread.ctp).
package com.yy.gslbsdk.thread;

public class ThreadPool {
    /** An executor the app may lend the service. */
    public interface Executor {
        void execute(Runnable task);
    }
}
