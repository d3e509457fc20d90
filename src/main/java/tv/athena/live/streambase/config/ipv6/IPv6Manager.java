/*
 * Process-wide holder of the IP stack value. setIpStack stores the value and forwards it to the
 * proto session module, and getIpStackName turns the stored value into a short label that is also
 * logged.
 */
package tv.athena.live.streambase.config.ipv6;

import com.yyproto.api.ProtoManager;
import com.yyproto.api.ProtoRequests;

import tv.athena.live.streambase.log.StreamLog;

public class IPv6Manager {

    private static final String TAG = "IPv6Manager";

    private long ipStack;

    private IPv6Manager() {
    }

    public static IPv6Manager getInstance() {
        return Holder.instance;
    }


    public void setIpStack(long stack) {
        StreamLog.infoFormatted(TAG, "liveSetUserIpStack called with, from %d to %d", ipStack, stack);
        ipStack = stack;
        ProtoRequests.SetIpStackRequest ipStackReq = new ProtoRequests.SetIpStackRequest();
        // The long is narrowed to int, so only its low 32 bits reach the request.
        ipStackReq.ipStack = (int) stack;
        ProtoManager.getInstance().getSessionModule().sendRequest(ipStackReq);
    }

    public String getIpStackName() {
        // Any value other than 2 or 3 is reported as v4, including the initial 0.
        String stack = "v4";
        if (2L == ipStack) {
            stack = "v6";
        } else if (3L == ipStack) {
            stack = "both";
        }

        StreamLog.infoFormatted(TAG, "liveGetUserIpStackStr: %s", stack);
        return stack;
    }

    private static class Holder {
        private static final IPv6Manager instance = new IPv6Manager();
    }

}
