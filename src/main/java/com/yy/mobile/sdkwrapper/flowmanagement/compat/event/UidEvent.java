/*
 * Mutable event carrying a single uid in a public field.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.compat.event;

public class UidEvent {
    public long uid;

    public UidEvent(long uid) {
        this.uid = uid;
    }
}
