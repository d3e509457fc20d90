/*
 * Immutable event holding an anchor uid, a boolean result and an EntContextV2. The context is kept
 * by reference, not copied, so changes to that object show through getContext.
 */
package com.yy.appbase.subscribe.event;

import com.yy.yyprotocol.base.v2.EntContextV2;

public class SubscribeResultWithContextEventArgs {

    private final long anchorUid;
    private final boolean result;
    private final EntContextV2 context;

    public SubscribeResultWithContextEventArgs(long anchorUid, boolean result, EntContextV2 context) {
        this.anchorUid = anchorUid;
        this.result = result;
        this.context = context;
    }

    public long getAnchorUid() {
        return anchorUid;
    }

    public boolean isResult() {
        return result;
    }

    public EntContextV2 getContext() {
        return context;
    }
}
