package com.yy.framework.core;

/**
 * Message ids of the {@link MsgDispatcher} under the names the pay and setting windows use; those
 * also in {@link EventIds} are the same id.
 */
public class MsgDef {

    public static final int PAY_QUERY_BALANCE = EventIds.PAY_QUERY_BALANCE;
    public static final int SHOW_ENV_SETTING = NotificationCenter.nextId();
}
