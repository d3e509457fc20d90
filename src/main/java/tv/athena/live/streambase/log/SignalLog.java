/*
 * Process-wide helper that writes proto SDK log events through StreamLog.
 */
package tv.athena.live.streambase.log;

import com.yyproto.api.SdkEvents;
import com.yyproto.base.ProtoEvent;

public class SignalLog {
    public boolean printEnabled = false;

    private SignalLog() {
    }

    public void printSignal(ProtoEvent event) {

        // Only LogEvent carries a message to print; any other event, and null, is logged at error
        // level as a failure.
        if (event instanceof SdkEvents.LogEvent) {
            StreamLog.info("SignalLog", ((SdkEvents.LogEvent) event).message);
        } else {
            StreamLog.errorFormatted("SignalLog", "print signal failed, event: %s", event);
        }
    }

    private static class Holder {
        private static final SignalLog instance = new SignalLog();
    }

    public static SignalLog getInstance() {
        return Holder.instance;
    }
}
