/*
 * Assigns three SDK event ids from EventIds2 and, when the class initializes, registers the first
 * and the third with the NotificationCenter singleton.
 */
package com.yy.mobile.sdkwrapper;

import com.yy.framework.core.EventIds2;
import com.yy.framework.core.NotificationCenter;

public class SdkEventIds {

    public static final int EVENT_ID_FIRST = EventIds2.idFourteenth;
    public static final int EVENT_ID_SECOND = EventIds2.idFifteenth;
    public static final int EVENT_ID_THIRD = EventIds2.idSixteenth;

    static {
        NotificationCenter.getInstance().registerIds(new int[]{
                SdkEventIds.EVENT_ID_FIRST,
                SdkEventIds.EVENT_ID_THIRD
        });
    }

}
