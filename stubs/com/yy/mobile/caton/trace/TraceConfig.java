// A stand-in for the caton (UI stall) monitor SDK's TraceConfig: the trace settings in use,
// of which the app reads only the base name of the trace files.
package com.yy.mobile.caton.trace;

public class TraceConfig {
    /** The settings in use. */
    public static final TraceConfig config = new TraceConfig("caton");

    /** Base name of the trace, syslog and zip files the monitor writes. */
    public final String fileName;

    public TraceConfig(String fileName) {
        this.fileName = fileName;
    }
}
