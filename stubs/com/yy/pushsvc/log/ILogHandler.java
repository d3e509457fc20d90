// Stand-in for the push SDK's log sink (com.yy.pushsvc.log.ILogHandler): where the SDK's log lines go.
package com.yy.pushsvc.log;

public interface ILogHandler {
    void i(String msg);
}
