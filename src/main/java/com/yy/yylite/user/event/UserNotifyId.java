/*
 * Allocates the USER_DB notification id from EventIds2 and registers it with NotificationCenter
 * when the class is initialised.
 */
package com.yy.yylite.user.event;

import com.yy.framework.core.EventIds2;
import com.yy.framework.core.NotificationCenter;

/**
 * 用户相关的通知id。
 */
public class UserNotifyId {
    public static final int USER_DB = EventIds2.nextId();

    // 向通知中心登记本类的通知id
    static {
        // Runs after USER_DB is assigned because static initialisers run in source order; if this
        // block moved above the field, it would register 0.
        NotificationCenter.getInstance().registerIds(new int[]{USER_DB});
    }
}
