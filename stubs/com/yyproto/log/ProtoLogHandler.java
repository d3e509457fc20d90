// Stand-in for the protocol SDK's log sink (com.yyproto.log.ProtoLogHandler): where its log lines go.
package com.yyproto.log;

public interface ProtoLogHandler {
    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void errorWithThrowable(String tag, String msg, Throwable e);
}
