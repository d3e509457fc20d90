/*
 * Event payload with no fields; its type alone signals the event.
 */
package com.yy.base.event;

/**
 * <p>
 *  解绑成功event
 */
public class CloseBindPhoneEventArgs {
    public CloseBindPhoneEventArgs() {
    }
}
