/*
 * Allocates a framework event id for pay notifications when the class loads.
 */
package com.yy.yylite.pay.msg;

import com.yy.framework.core.EventIds2;

public class PayNotificationDef {
    public static final int PAY = EventIds2.nextId();
}
